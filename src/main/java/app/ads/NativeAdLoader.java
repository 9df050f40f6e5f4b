/*
 * Keeps app-wide ad state in static fields: the last native ad and its load time, the loaded
 * interstitial, and the callback to run when that interstitial closes. loadNativeAd places a
 * hidden template in a frame. It fills the template from the cached native ad if that ad is under
 * an hour old; otherwise it requests a new ad, which NativeAdListener fills in later.
 * populateNativeAdView binds the template's child views to the ad's assets and hides those the ad
 * lacks. loadInterstitial stores its result in interstitialAd and attaches an
 * InterstitialCallback. Requests go out only when MyApplication.installedFromPlayStore is true.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import d.e.b.b.a.z.b.h1;
import com.google.android.gms.common.internal.Preconditions;
import d.e.b.b.g.a.cv;
import d.e.b.b.g.a.dv;
import d.e.b.b.g.a.er;
import d.e.b.b.g.a.es;
import d.e.b.b.g.a.gs;
import d.e.b.b.g.a.s60;
import d.e.b.b.g.a.u90;
import d.e.b.b.g.a.v90;
import d.e.b.b.g.a.xs;
import d.e.b.b.g.a.zr;
import d.e.b.b.g.a.zu;

import java.util.Date;

import zalsalia.all.language.voicetranslator.MyApplication;
import zalsalia.all.language.voicetranslator.R;

public class NativeAdLoader {
    /**
     * Shared by every instance. NativeAdListener writes it and loadNativeAd reuses it.
     */
    public static NativeAd nativeAd;
    /**
     * Milliseconds since the epoch at which nativeAd was stored. It stays 0 until the first load,
     * when nativeAd is still null anyway.
     */
    public static long lastLoadTime;
    /**
     * Null means no interstitial is ready. It is cleared on a load failure and again by
     * InterstitialCallback once the ad is shown.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Per instance and replaced on each load. AdManager's media-view toggles read it.
     */
    public NativeAdView nativeAdView;

    /**
     * Written by AdManager.showFullAd and read by InterstitialCallback when an interstitial
     * closes. Both readers cast it, so it must be a TranslateFragment.AdTask.AdDoneCallback or
     * null.
     */
    public static AdCompletionCallback dismissListener;


    /**
     * Builds a request with an empty extras bundle attached for AdMobAdapter. No other settings
     * are applied.
     */
    public static AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return new AdRequest(builder);
    }

    public void loadNativeAd(Activity activity, FrameLayout adFrame) {
        String adUnitId = AdManager.nativeAdUnitId;

        nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.am_medium_template_view, null);

        if (adFrame == null) {
            adFrame = activity.findViewById(R.id.my_template);
        }
        nativeAdView.setVisibility(View.INVISIBLE);
        adFrame.removeAllViews();
        adFrame.addView(nativeAdView);

        // Reuse needs both a stored ad and a lastLoadTime less than an hour ago. Otherwise a new
        // request is built.
        boolean isCachedAdAvailable = nativeAd != null && ((new Date()).getTime() - lastLoadTime) < DateUtils.HOUR_IN_MILLIS;     // ads are valid for 1 hour
        if (isCachedAdAvailable) {
            // The cached path fills the view at once instead of waiting for a listener callback.
            nativeAdView.setVisibility(View.VISIBLE);
            populateNativeAdView(nativeAd, nativeAdView);
        } else {
            Preconditions.checkNotNull(activity, "context cannot be null");
            es clientFactory = gs.a.c;
            s60 adapterCreator = new s60();
            xs loaderBuilder = new zr(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);
            // The listener reads nativeAdView only when the ad arrives. A second call before then
            // makes the ad fill the newer template.
            NativeAdListener listener = new NativeAdListener(this);
            // The dead throw lets the RemoteException catch compile around the SDK calls.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                loaderBuilder.k3(new v90(listener));
            } catch (RemoteException e) {
                h1.k("Failed to add google native ad listener", e);
            }

                // Without a Play Store install no request is sent, and the template stays
                // INVISIBLE.
                if (MyApplication.installedFromPlayStore) {
                    AdLoader adLoader;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        adLoader = new AdLoader(activity, loaderBuilder.b(), er.a);
                    } catch (RemoteException e) {
                        h1.h("Failed to build AdLoader.", e);
                        // The AdLoader built from new cv(new dv()) keeps loadAd reachable when
                        // building fails.
                        adLoader = new AdLoader(activity, new cv(new dv()), er.a);
                    }
                    adLoader.loadAd(buildAdRequest());
                }
        }
    }


    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.media_view));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));
        adView.setStarRatingView(adView.findViewById(R.id.rating_bar));
        // The secondary text view is registered as the store view. It later shows either the store
        // name or the advertiser, whichever the ad provides.
        adView.setStoreView(adView.findViewById(R.id.secondary));

        // The asset getters of the SDK implementation are called directly; a RemoteException
        // is logged and treated as a missing asset.
        TextView headlineView = (TextView) adView.getHeadlineView();
        // The cast requires nativeAd to be a u90; any other NativeAd type throws
        // ClassCastException.
        u90 adImpl = (u90) nativeAd;
        String storeText = null;
        String headline;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            headline = adImpl.a.t();
        } catch (RemoteException e) {
            h1.h("", e);
            headline = null;
        }
        // A null headline is passed straight to setText, which leaves the view empty rather than
        // hidden.
        headlineView.setText(headline);

        // The media content is skipped if the template has no R.id.media_view.
        if (adView.getMediaView() != null) {
            MediaView mediaView = adView.getMediaView();
            zu mediaContent;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // i() is called twice: once for the null test and once to build the zu wrapper.
                if (adImpl.a.i() != null) {
                    mediaContent = new zu(adImpl.a.i());
                } else {
                    mediaContent = null;
                }
            } catch (RemoteException e) {
                h1.h("", e);
                mediaContent = null;
            }
            mediaView.setMediaContent(mediaContent);
        }

        String body;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            body = adImpl.a.l();
        } catch (RemoteException e) {
            h1.h("", e);
            body = null;
        }
        // Body and call-to-action are hidden with INVISIBLE, so they keep their space, whereas a
        // missing icon uses GONE and collapses.
        if (body == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            TextView bodyView = (TextView) adView.getBodyView();
            String bodyText;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                bodyText = adImpl.a.l();
            } catch (RemoteException e) {
                h1.h("", e);
                bodyText = null;
            }
            bodyView.setText(bodyText);
        }

        String callToAction;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            callToAction = adImpl.a.m();
        } catch (RemoteException e) {
            h1.h("", e);
            callToAction = null;
        }
        if (callToAction == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            TextView callToActionView = (TextView) adView.getCallToActionView();
            String callToActionText;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callToActionText = adImpl.a.m();
            } catch (RemoteException e) {
                h1.h("", e);
                callToActionText = null;
            }
            callToActionView.setText(callToActionText);
        }

        // The icon is read from field c with no remote getter, so this step has no RemoteException
        // handling.
        if (adImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The store name is used if present, otherwise the advertiser, otherwise the store view is
        // hidden. For example, an ad with no store but with an advertiser name shows that name in
        // the secondary view.
        if (adView.getStoreView() != null) {
            String store;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                store = adImpl.a.r();
            } catch (RemoteException e) {
                h1.h("", e);
                store = null;
            }
            if (store == null) {
                String advertiser;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    advertiser = adImpl.a.k();
                } catch (RemoteException e) {
                    h1.h("", e);
                    advertiser = null;
                }
                if (advertiser == null) {
                    // This method registers no advertiser view, so getAdvertiserView can be null,
                    // hence the check.
                    if (adView.getAdvertiserView() != null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    }
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    TextView storeView = (TextView) adView.getStoreView();
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // If this getter throws, storeText stays null and the view is left empty
                        // but VISIBLE.
                        storeText = adImpl.a.k();
                    } catch (RemoteException e) {
                        h1.h("", e);
                    }
                    storeView.setText(storeText);
                    adView.getStoreView().setVisibility(View.VISIBLE);
                }
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                TextView storeView = (TextView) adView.getStoreView();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    storeText = adImpl.a.r();
                } catch (RemoteException e) {
                    h1.h("", e);
                }
                storeView.setText(storeText);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The load is asynchronous: interstitialAd is filled only in the callback, never before this
     * method returns.
     */
    public static void loadInterstitial(final Activity activity) {

        if (MyApplication.installedFromPlayStore) {
            // The activity is captured so that InterstitialCallback can start the next load with
            // it after the ad closes.
            InterstitialAd.load(activity, AdManager.interstitialAdUnitId, buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failure also clears any earlier ad, so showFullAd takes its no-ad path
                    // until a load succeeds.
                    NativeAdLoader.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    NativeAdLoader.interstitialAd = interstitialAd;
                    // The callback is attached before any show, so showing clears the cache and
                    // closing starts the next load.
                    interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
                }
            });
        }
    }
}
