// Stand-in for the Google Mobile Ads SDK (not served): a full-screen ad (InterstitialAd; the app-open
// ad uses it too). No network: a(..) loads a placeholder ad at once; d(activity) shows nothing and
// reports shown then dismissed to the callback set with b(..).
package d.e.b.b.a.a0;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import d.e.b.b.a.f_2;
import d.e.b.b.a.l;

public class a {
    public final String adUnitId;
    public l callback;

    public a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // load
    public static void a(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        Log.d("Ads", "Full-screen placeholder ad loaded for " + adUnitId + " (stand-in, no network)");
        loadCallback.b(new a(adUnitId));
    }

    // setFullScreenContentCallback
    public void b(l callback) {
        this.callback = callback;
    }

    // show
    public void d(Activity activity) {
        Log.d("Ads", "Full-screen placeholder ad shown and dismissed (stand-in)");
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
