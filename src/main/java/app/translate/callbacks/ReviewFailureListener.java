package app.translate.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Used when the in-app review flow fails; falls back to opening the store listing.
 */
public class ReviewFailureListener implements d.e.b.d.a.g.b_2 {
    public final RateDialogListener owner;

    public ReviewFailureListener(RateDialogListener rateDialogListener) {
        this.owner = rateDialogListener;
    }

    @Override
    public void b(Exception exc) {
        try {
            // Without an app for the market scheme the browser opens the web listing instead.
            this.owner.fragment.y0(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.owner.fragment.r().getPackageName())));
        } catch (ActivityNotFoundException notFound) {
            this.owner.fragment.y0(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.owner.fragment.r().getPackageName())));
        }
    }
}
