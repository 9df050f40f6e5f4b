// Stand-in for the Google Mobile Ads SDK (not served): AdRequest and its Builder (f_2.a); it only
// holds the network extras.
package d.e.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public final Map<Class<?>, Bundle> networkExtras;

    public f_2(a builder) {
        this.networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    public static class a {
        public final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        // addNetworkExtrasBundle
        public a a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }
    }
}
