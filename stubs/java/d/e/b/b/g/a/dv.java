// Stand-in for the Google Mobile Ads SDK (not served): an ad loader builder with no listener
// (the fallback when building fails); xs extends it.
package d.e.b.b.g.a;

public class dv {
    public v90 listener;
}
