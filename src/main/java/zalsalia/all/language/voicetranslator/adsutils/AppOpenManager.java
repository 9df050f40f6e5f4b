package zalsalia.all.language.voicetranslator.adsutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdManager;
import app.ads.AppOpenAdCallback;
import app.ads.NativeAdLoader;

import zalsalia.all.language.voicetranslator.MyApplication;

/**
 * Keeps one app-open ad and shows it when an activity of the app starts. AppOpenAdCallback clears
 * it when it closes and fetches the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; this class only reads it.
     */
    public static boolean isShowingAd = false;
    public InterstitialAd appOpenAd;
    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registered before the first load finishes, so activity starts in the meantime find
        // appOpenAd null and show nothing.
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    /**
     * Loads only when installedFromPlayStore is set. A failed load leaves appOpenAd as it is.
     */
    public void fetchAd() {
        if (MyApplication.installedFromPlayStore) {
            InterstitialAd.load(application, AdManager.appOpenAdUnitId, NativeAdLoader.buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Only a successful load sets the field.
                    appOpenAd = interstitialAd;
                }
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Shows a loaded ad unless one is already showing.
        if (appOpenAd != null && !isShowingAd) {
            // The callback is attached right before each show, so whichever ad is shown reports
            // back to this manager.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            // Any start of an activity of the app can trigger this, including returning from
            // another screen, as long as an ad is loaded.
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
