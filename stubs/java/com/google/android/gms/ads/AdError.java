// Stand-in for the Google Mobile Ads SDK (not served): AdError, passed to
// FullScreenContentCallback.onAdFailedToShowFullScreenContent(..) when an ad fails to show.
package com.google.android.gms.ads;

public class AdError {
}
