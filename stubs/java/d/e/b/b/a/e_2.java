// Stand-in for the Google Mobile Ads SDK (not served): AdLoader. No network: a(request) fills the
// request at once with one placeholder native ad through the listener the builder registered.
package d.e.b.b.a;

import android.content.Context;
import android.util.Log;

import d.e.b.b.g.a.cv;
import d.e.b.b.g.a.er;
import d.e.b.b.g.a.u90;
import d.e.b.b.g.a.v90;

public class e_2 {
    public final Context context;
    public final cv loader;

    public e_2(Context context, cv loader, er requestConverter) {
        this.context = context;
        this.loader = loader;
    }

    // loadAd
    public void a(f_2 request) {
        v90 listener = loader.builder.listener;
        Log.d("Ads", "Native ad request filled with a placeholder ad (stand-in, no network)");
        if (listener != null) {
            listener.a(new u90(new u90.Assets()));
        }
    }
}
