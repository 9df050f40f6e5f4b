package app.ads;

import d.e.b.b.a.a;
import d.e.b.b.a.l;

import zalsalia.all.language.voicetranslator.adsutils.AppOpenManager;

public class AppOpenAdCallback extends l {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Errors are ignored, so the showing flag and the stored ad stay as they are.
     */
    @Override
    public void b(a adError) {
    }

    @Override
    public void a() {
        // Drop the shown ad, clear the showing flag and fetch the next one.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    @Override
    public void c() {
        // isShowingAd is static, so every AppOpenManager sees the same flag.
        AppOpenManager.isShowingAd = true;
    }
}
