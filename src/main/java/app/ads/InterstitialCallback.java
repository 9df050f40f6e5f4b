/*
 * Handles an interstitial's full-screen events. Showing clears NativeAdLoader.interstitialAd so
 * the same ad is not shown twice. Closing runs the stored dismissListener and then loads the next
 * interstitial with the saved activity.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdCompletionCallback dismissListener = NativeAdLoader.dismissListener;
        if (dismissListener != null) {
            ((TranslateFragment.AdTask.AdDoneCallback) dismissListener).onAdDone();
        }
        NativeAdLoader.loadInterstitial(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        NativeAdLoader.interstitialAd = null;
    }
}
