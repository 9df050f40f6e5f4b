// Stand-in for the Google Mobile Ads SDK (not served): AdLoader. No network: loadAd(request) fills
// the request at once with one placeholder native ad through the listener the builder registered.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import d.e.b.b.g.a.cv;
import d.e.b.b.g.a.er;
import d.e.b.b.g.a.u90;
import d.e.b.b.g.a.v90;

public class AdLoader {
    public final Context context;
    public final cv loader;

    public AdLoader(Context context, cv loader, er requestConverter) {
        this.context = context;
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        v90 listener = loader.builder.listener;
        Log.d("Ads", "Native ad request filled with a placeholder ad (stand-in, no network)");
        if (listener != null) {
            listener.deliver(new u90(new u90.Assets()));
        }
    }
}
