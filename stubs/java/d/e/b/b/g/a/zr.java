// Stand-in for the Google Mobile Ads SDK (not served): creates the native ad loader builder (d(..)).
package d.e.b.b.g.a;

import android.content.Context;

public class zr {
    public final String adUnitId;

    public zr(es clientFactory, Context context, String adUnitId, s60 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public xs d(Context context, boolean remoteOnly) {
        return new xs();
    }
}
