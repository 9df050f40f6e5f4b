// Stand-in for the Google Mobile Ads SDK (not served): the ad loader that the AdLoader sends through.
package d.e.b.b.g.a;

public class cv {
    public final dv builder;

    public cv(dv builder) {
        this.builder = builder;
    }
}
