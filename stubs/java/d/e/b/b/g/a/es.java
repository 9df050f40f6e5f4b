// Stand-in for the Google Mobile Ads SDK (not served): the client factory handed to zr.
package d.e.b.b.g.a;

public class es {
}
