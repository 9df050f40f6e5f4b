// Stand-in for the Google Mobile Ads SDK (not served): LoadAdError, passed to
// InterstitialAdLoadCallback.onAdFailedToLoad(..) when a load fails.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
