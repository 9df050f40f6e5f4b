/*
 * Loads native ads into a layout frame, runs one-time setup of the Mobile Ads SDK, and shows
 * interstitial ads that NativeAdLoader keeps in static fields. loadNativeAd inflates a template
 * and adds it hidden to the frame. It then registers a NativeAdListener, which makes the template
 * visible and fills it when an ad arrives. The request goes out only when
 * MyApplication.installedFromPlayStore is true. showFullAd stores the caller's callback in
 * NativeAdLoader.dismissListener, where InterstitialCallback reads it when the ad closes.
 * hideMediaView and showMediaView need a load first, because only a load sets loader.nativeAdView.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAdView;

import d.e.b.b.a.z.b.h1;
import com.google.android.gms.common.internal.Preconditions;
import d.e.b.b.g.a.aw;
import d.e.b.b.g.a.cv;
import d.e.b.b.g.a.dv;
import d.e.b.b.g.a.er;
import d.e.b.b.g.a.es;
import d.e.b.b.g.a.gs;
import d.e.b.b.g.a.hs;
import d.e.b.b.g.a.iw;
import d.e.b.b.g.a.o60;
import d.e.b.b.g.a.s60;
import d.e.b.b.g.a.v90;
import d.e.b.b.g.a.vu;
import d.e.b.b.g.a.wu;
import d.e.b.b.g.a.xs;
import d.e.b.b.g.a.zr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalsalia.all.language.voicetranslator.MyApplication;
import zalsalia.all.language.voicetranslator.R;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class AdManager {

    // The test ad units are switched off; the production units are always used.
    public static final String nativeAdUnitId = false ? "ca-app-pub-3940256099942544/1044960115" : "YOUR_NATIVE_AD_UNIT_ID";
    public static final String interstitialAdUnitId = false ? "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String appOpenAdUnitId = false ? "ca-app-pub-3940256099942544/3419835294" : "YOUR_APP_OPEN_AD_UNIT_ID";

    /**
     * Holds the template view from the last load for the media-view toggles below. ExitDialog
     * reaches it directly to call loader.loadNativeAd.
     */
    public NativeAdLoader loader;


    public AdManager() {
        super();
        loader = new NativeAdLoader();
    }

    /**
     * Stores a RequestConfiguration listing the test device ids first, then runs the startup block
     * under the lock field c of the object from wu.a().
     */
    public static void initMobileAds(Context context) {
        // Registers the test devices and initializes the Mobile Ads SDK.
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        // The ids are copied into a new ArrayList, so the configuration gets a resizable list
        // rather than the fixed-size one from Arrays.asList.
        ArrayList<String> stringIds = new ArrayList<String>();
        stringIds.clear();
        if (testDeviceIds != null) {
            stringIds.addAll(testDeviceIds);
        }
        // Both tags stay UNSPECIFIED, so no child-directed or under-age treatment is requested.
        RequestConfiguration configuration = new RequestConfiguration(
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
            RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED,
            null,
            stringIds);
        wu configManager = wu.a();
        Preconditions.checkArgument(true, "Null passed to setRequestConfiguration.");
        synchronized (configManager.c) {
            configManager.g = configuration;
        }

        wu initManager = wu.a();
        synchronized (initManager.c) {
            // The block runs only while e and f are both false, and it sets e first. Nothing in
            // this method resets e, so a second call skips the block.
            if (!initManager.e && !initManager.f) {
                initManager.e = true;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (o60.a == null) {
                        o60.a = new o60();
                    }
                    o60.a.a(context, null);
                    initManager.c(context);
                    initManager.d_4.N2(new s60());
                    initManager.d_4.i();
                    initManager.d_4.o1(null, com.google.android.gms.dynamic.ObjectWrapper.wrap(null));
                    iw.c(context);
                    aw<Boolean> initFlag = iw.n3;
                    // A new vu built on initManager replaces h only when the flag read through
                    // iw.n3 is false and the string from b() does not end in "0".
                    if (!hs.a.d.a(initFlag).booleanValue() && !initManager.b().endsWith("0")) {
                        h1.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        initManager.h = new vu(initManager);
                    }
                } catch (RemoteException e) {
                    // e is already true when this catch runs, so later calls still skip the block
                    // rather than retrying.
                    h1.k("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }

    /**
     * The listener gets this.loader, so the ad fills the view that was just added to the frame.
     */
    public void loadNativeAd(Activity activity, FrameLayout adFrame) {
        // Always requests a fresh ad; the one-hour cache of NativeAdLoader is not consulted.
        NativeAdLoader loader = this.loader;
        String adUnitId = nativeAdUnitId;
        // The template is inflated with no parent and replaces whatever the frame held, so each
        // call leaves exactly one ad view in it.
        loader.nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.am_medium_template_view, null);
        // A null frame falls back to R.id.my_template in the activity's layout. If that is missing
        // too, removeAllViews throws NullPointerException.
        if (adFrame == null) {
            adFrame = activity.findViewById(R.id.my_template);
        }
        // The template stays INVISIBLE until NativeAdListener.onNativeAdLoaded makes it VISIBLE,
        // so an empty template never shows.
        loader.nativeAdView.setVisibility(View.INVISIBLE);
        adFrame.removeAllViews();
        adFrame.addView(loader.nativeAdView);
        Preconditions.checkNotNull(activity, "context cannot be null");
        es clientFactory = gs.a.c;
        s60 adapterCreator = new s60();
        xs loaderBuilder = new zr(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);
        NativeAdListener listener = new NativeAdListener(loader);
        // The dead throw lets the RemoteException catch compile around the SDK calls.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.k3(new v90(listener));
        } catch (RemoteException e) {
            h1.k("Failed to add google native ad listener", e);
        }
        // Outside a Play Store install the listener is registered but no request is sent, so the
        // template stays invisible.
        if (MyApplication.installedFromPlayStore) {
            AdLoader adLoader;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader = new AdLoader(activity, loaderBuilder.b(), er.a);
            } catch (RemoteException e) {
                h1.h("Failed to build AdLoader.", e);
                // The AdLoader built from new cv(new dv()) lets loadAd still run after a build
                // failure.
                adLoader = new AdLoader(activity, new cv(new dv()), er.a);
            }
            adLoader.loadAd(NativeAdLoader.buildAdRequest());
        }
    }


    public static void showFullAd(Activity activity, AdCompletionCallback callback) {
        Log.d("XXXXXX", "ads showFullAd");

        boolean noAdReady = false;
        // Stored before anything is shown, because
        // InterstitialCallback.onAdDismissedFullScreenContent reads it later. Each call overwrites
        // the previous listener, and a null callback clears it.
        NativeAdLoader.dismissListener = callback;


        if (NativeAdLoader.interstitialAd != null) {
            NativeAdLoader.interstitialAd.show(activity);
        } else {
            noAdReady = true;
            // The load fills NativeAdLoader.interstitialAd only later, so this call never shows
            // the ad it requests; only a later call can.
            NativeAdLoader.loadInterstitial(activity);
        }

        // Without a shown ad the callback runs right away; otherwise it runs when the ad closes.
        if (noAdReady) {
            // The cast requires the callback to be a TranslateFragment.AdTask.AdDoneCallback. Any
            // other implementation throws ClassCastException.
            if (callback != null) {
                ((TranslateFragment.AdTask.AdDoneCallback) callback).onAdDone();
            }
        }
    }


    /**
     * Throws NullPointerException unless a load has set loader.nativeAdView. The same holds for
     * showMediaView.
     */
    public void hideMediaView() {
        loader.nativeAdView.findViewById(R.id.media_view).setVisibility(View.GONE);
    }

    public void showMediaView() {
        loader.nativeAdView.findViewById(R.id.media_view).setVisibility(View.VISIBLE);
    }
}
