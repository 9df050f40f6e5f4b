// Stand-in for the Google Mobile Ads SDK (not served): wraps the app's native ad listener; a(ad)
// hands a loaded ad to it.
package d.e.b.b.g.a;

import d.e.b.b.a.c0.b_2;

public class v90 {
    public final b_2.c_2 listener;

    public v90(b_2.c_2 listener) {
        this.listener = listener;
    }

    public void a(u90 nativeAd) {
        listener.a(nativeAd);
    }
}
