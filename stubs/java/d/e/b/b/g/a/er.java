// Stand-in for the Google Mobile Ads SDK (not served): the request converter singleton handed to the AdLoader.
package d.e.b.b.g.a;

public class er {
    public static final er a = new er();
}
