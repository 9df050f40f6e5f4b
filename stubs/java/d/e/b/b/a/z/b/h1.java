// Stand-in for the Google Mobile Ads SDK (not served): its log helper, writing to android.util.Log.
package d.e.b.b.a.z.b;

import android.util.Log;

public final class h1 {
    private static final String TAG = "Ads";

    private h1() {
    }

    public static void g(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void k(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
