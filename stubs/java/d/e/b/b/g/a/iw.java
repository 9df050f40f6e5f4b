// Stand-in for the Google Mobile Ads SDK (not served): the settings flags; n3 is the flag that
// initialization functionality is available.
package d.e.b.b.g.a;

import android.content.Context;

public final class iw {
    public static final aw<Boolean> n3 = new aw<Boolean>(Boolean.TRUE);

    private iw() {
    }

    // Loads the flags; the stand-in's flags are constants.
    public static void c(Context context) {
    }
}
