// Stand-in for the Google Mobile Ads SDK (not served): AdRequest and its Builder; it only holds the
// network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public final Map<Class<?>, Bundle> networkExtras;

    public AdRequest(Builder builder) {
        this.networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    public static class Builder {
        public final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }
    }
}
