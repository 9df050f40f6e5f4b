/*
 * Sets up the app at process start: it initialises mobile ads, records whether the installer
 * package is com.android.vending, creates an AppOpenManager only in that case and initialises the
 * language name resolver. It also supplies the translation base URL.
 */
package zalsalia.all.language.voicetranslator;

import android.app.Application;

import app.ads.AdManager;
import app.util.LanguageNameResolver;

import zalsalia.all.language.voicetranslator.adsutils.AppOpenManager;

public class MyApplication extends Application {
    public static boolean installedFromPlayStore = false;

    @Override
    public void onCreate() {
        AdManager.initMobileAds(this);
        super.onCreate();

        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        // A null installer name, as for an app with no known installer, counts as not installed
        // from the store.
        installedFromPlayStore = installer != null && installer.equals("com.android.vending");

        if (installedFromPlayStore) new AppOpenManager(this);

        LanguageNameResolver.init();
    }

    /**
     * Base URL of the translation service, set by the system property translate.url.
     */
    public static String translateUrl() {
        return System.getProperty("translate.url", "https://translate.googleapis.com");
    }
}
