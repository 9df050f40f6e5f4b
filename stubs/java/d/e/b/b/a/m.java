// Stand-in for the Google Mobile Ads SDK (not served): LoadAdError, passed to a0.b_2.a(..) when a load fails.
package d.e.b.b.a;

public class m extends a {
}
