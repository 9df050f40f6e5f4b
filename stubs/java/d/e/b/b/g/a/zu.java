// Stand-in for the Google Mobile Ads SDK (not served): MediaContent around the ad's media.
package d.e.b.b.g.a;

public class zu {
    public final Object content;

    public zu(Object content) {
        this.content = content;
    }
}
