// Stand-in for the Google Mobile Ads SDK (not served): FullScreenContentCallback. a() dismissed,
// b(error) failed to show, c() shown.
package d.e.b.b.a;

public abstract class l {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
