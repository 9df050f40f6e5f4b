// Stand-in for the Google Mobile Ads SDK (not served): AdError, passed to l.b(..) when an ad fails to show.
package d.e.b.b.a;

public class a {
}
