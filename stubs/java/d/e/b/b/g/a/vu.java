// Stand-in for the Google Mobile Ads SDK (not served): the initialization status kept by wu.h.
package d.e.b.b.g.a;

public class vu {
    public final wu manager;

    public vu(wu manager) {
        this.manager = manager;
    }
}
