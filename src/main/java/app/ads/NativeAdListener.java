package app.ads;

import android.view.View;

import java.util.Date;

public class NativeAdListener implements d.e.b.b.a.c0.b_2.c_2 {

    public final NativeAdLoader loader;

    public NativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(d.e.b.b.a.c0.b_2 unifiedNativeAd) {
        // Stores the ad and its load time, so NativeAdLoader can reuse it within the hour.
        NativeAdLoader.nativeAd = unifiedNativeAd;
        NativeAdLoader.lastLoadTime = (new Date()).getTime();
        // Uses the loader's nativeAdView as it is now, which a later loadNativeAd call may already
        // have replaced.
        loader.nativeAdView.setVisibility(View.VISIBLE);

        NativeAdLoader.populateNativeAdView(unifiedNativeAd, loader.nativeAdView);
    }
}
