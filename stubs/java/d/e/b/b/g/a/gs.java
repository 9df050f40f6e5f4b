// Stand-in for the Google Mobile Ads SDK (not served): the client singleton; gs.a.c is the client factory.
package d.e.b.b.g.a;

public class gs {
    public static final gs a = new gs();

    public final es c = new es();
}
