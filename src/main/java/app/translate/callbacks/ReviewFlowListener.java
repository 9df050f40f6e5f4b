package app.translate.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import d.e.b.d.a.g.r;

/**
 * Handles the result of the request for review info and either starts the in-app review flow or
 * sends the user to the store.
 */
public final class ReviewFlowListener implements d.e.b.d.a.g.a {
    public final RateDialogListener owner;
    public final d.e.b.d.a.e.f_2 reviewManager;

    public ReviewFlowListener(RateDialogListener rateDialogListener, d.e.b.d.a.e.f_2 manager) {
        this.owner = rateDialogListener;
        this.reviewManager = manager;
    }

    @Override
    public final void a(r task) {
        RateDialogListener rateDialogListener = this.owner;
        d.e.b.d.a.e.f_2 manager = this.reviewManager;
        // Success means review info arrived; the flow is launched and a failure there is handled
        // by ReviewFailureListener.
        if (task.d()) {
            manager.a(rateDialogListener.fragment.r(), (ReviewInfo) task.c()).b(d.e.b.d.a.g.e_2.a, new ReviewFailureListener(rateDialogListener));
            return;
        }
        // No review info: open the store listing, falling back to the web page.
        try {
            // The market scheme needs a store app; without one ActivityNotFoundException is thrown
            // and the web listing is opened instead.
            rateDialogListener.fragment.y0(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rateDialogListener.fragment.r().getPackageName())));
        } catch (ActivityNotFoundException e) {
            rateDialogListener.fragment.y0(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + rateDialogListener.fragment.r().getPackageName())));
        }
    }
}
