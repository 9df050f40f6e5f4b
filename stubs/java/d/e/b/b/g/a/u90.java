// Stand-in for the Google Mobile Ads SDK (not served): the native ad. a holds the text assets of one
// placeholder ad; c is the icon (null: none).
package d.e.b.b.g.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class u90 extends NativeAd {
    public final Assets a;
    public Image c;

    public u90(Assets assets) {
        this.a = assets;
    }

    public static class Assets {
        // headline
        public String t() {
            return "Placeholder ad";
        }

        // body
        public String l() {
            return "Ad stand-in: no ad network is contacted.";
        }

        // call to action
        public String m() {
            return "Open";
        }

        // store
        public String r() {
            return "Placeholder store";
        }

        // advertiser
        public String k() {
            return "Placeholder advertiser";
        }

        // media content: none
        public Object i() {
            return null;
        }
    }

    public static class Image {
        public Drawable b;
    }
}
