// Stand-in for the Google Mobile Ads SDK (not served): wraps the app's native ad listener; deliver(ad)
// hands a loaded ad to it.
package d.e.b.b.g.a;

import com.google.android.gms.ads.nativead.NativeAd;

public class v90 {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public v90(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void deliver(u90 nativeAd) {
        listener.onNativeAdLoaded(nativeAd);
    }
}
