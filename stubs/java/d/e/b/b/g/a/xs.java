// Stand-in for the Google Mobile Ads SDK (not served): the native ad loader builder. k3(..) registers
// the native ad listener, b() builds the loader.
package d.e.b.b.g.a;

public class xs extends dv {
    public void k3(v90 listener) {
        this.listener = listener;
    }

    public cv b() {
        return new cv(this);
    }
}
