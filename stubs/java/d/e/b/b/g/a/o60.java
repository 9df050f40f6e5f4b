// Stand-in for the Google Mobile Ads SDK (not served): the initialization helper singleton (o60.a).
package d.e.b.b.g.a;

import android.content.Context;

public class o60 {
    public static o60 a;

    public void a(Context context, String appId) {
    }
}
