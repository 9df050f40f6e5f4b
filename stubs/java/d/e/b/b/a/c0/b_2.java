// Stand-in for the Google Mobile Ads SDK (not served): NativeAd, with its loaded listener c_2.
package d.e.b.b.a.c0;

public abstract class b_2 {

    public interface c_2 {
        // onNativeAdLoaded
        void a(b_2 nativeAd);
    }
}
