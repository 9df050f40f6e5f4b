// Stand-in for the Google Mobile Ads SDK (not served): the mediation adapter creator.
package d.e.b.b.g.a;

public class s60 {
}
