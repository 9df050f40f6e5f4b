// Stand-in for the Google Mobile Ads SDK (not served): a full-screen ad (InterstitialAd; the app-open
// ad uses it too). No network: load(..) loads a placeholder ad at once; show(activity) shows nothing
// and reports shown then dismissed to the callback set with setFullScreenContentCallback(..).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public final String adUnitId;
    public FullScreenContentCallback callback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        Log.d("Ads", "Full-screen placeholder ad loaded for " + adUnitId + " (stand-in, no network)");
        loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.d("Ads", "Full-screen placeholder ad shown and dismissed (stand-in)");
        if (callback != null) {
            // Both fire within show(); the SDK dismisses only when the user closes it.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
