// Stand-in for the Google Mobile Ads SDK (not served): the full-screen ad load callback. a(error)
// load failed, b(ad) loaded.
package d.e.b.b.a.a0;

import d.e.b.b.a.m;

public abstract class b_2 {
    public void a(m loadAdError) {
    }

    public void b(Object loadedAd) {
    }
}
