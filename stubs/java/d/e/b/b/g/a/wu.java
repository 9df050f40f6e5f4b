// Stand-in for the Google Mobile Ads SDK (not served): the MobileAds settings singleton (wu.a()).
// c is its lock, e / f the initializing / initialized flags, g the request configuration, h the
// initialization status; c(context) creates the setting manager d_4.
package d.e.b.b.g.a;

import android.content.Context;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.ads.RequestConfiguration;
import d.e.b.b.a.z.b.h1;

public class wu {
    private static wu instance;

    public final Object c = new Object();
    public boolean e;
    public boolean f;
    public RequestConfiguration g;
    public vu h;
    public SettingManager d_4;

    public static synchronized wu a() {
        if (instance == null) {
            instance = new wu();
        }
        return instance;
    }

    // getVersionString
    public String b() {
        return "0.0.0";
    }

    public void c(Context context) {
        if (d_4 == null) {
            d_4 = new SettingManager();
        }
    }

    public static class SettingManager {
        public void N2(s60 adapterCreator) {
        }

        public void i() {
            h1.g("Mobile Ads stand-in initialized (no network).");
        }

        public void o1(String appId, IObjectWrapper wrapper) {
        }
    }
}
