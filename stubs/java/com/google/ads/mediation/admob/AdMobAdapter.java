// Stand-in for the Google Mobile Ads SDK (not served): AdMobAdapter, only used as the key of the
// request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
