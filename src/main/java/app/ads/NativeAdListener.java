/*
 * Receives a loaded native ad and stores it with its load time in NativeAdLoader's static fields,
 * which allows reuse within the hour. It then shows and fills the template view of the loader it
 * was given.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Date;

public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdLoader loader;

    public NativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdLoader.nativeAd = nativeAd;
        NativeAdLoader.lastLoadTime = (new Date()).getTime();
        loader.nativeAdView.setVisibility(View.VISIBLE);

        NativeAdLoader.populateNativeAdView(nativeAd, loader.nativeAdView);
    }
}
