package app.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import d.e.b.d.a.g.r;

/**
 * Handles completion of the review-info request: launches the in-app review flow when it
 * succeeded, otherwise sends the user to the store listing.
 */
public final class ReviewRequestListener implements d.e.b.d.a.g.a {

    @Override
    public final void a(r task) {
        if (task.d()) {
            // The task result is only read after success is checked, so the cast runs only on a
            // completed request.
            ReviewInfo info = (ReviewInfo) task.c();
            r<Void> launchTask = reviewManager.a(rateContext.listener.adapter.activity, info);
            // If the review flow fails to launch, ReviewFailureListener falls back to the store
            // page.
            launchTask.b(d.e.b.d.a.g.e_2.a, new ReviewFailureListener(rateContext));
        } else {
            // No review flow available: open the store page instead
            try {
                rateContext.listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rateContext.listener.adapter.activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // Devices without a market: handler get the web listing instead; if no browser
                // exists either, this second call throws unhandled.
                rateContext.listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + rateContext.listener.adapter.activity.getPackageName())));
            }
        }
    }

    public ReviewRequestListener(OtherOptionClickListener.RateDialogContext rateContext, d.e.b.d.a.e.f_2 reviewManager) {
        this.rateContext = rateContext;
        this.reviewManager = reviewManager;
    }

    public final OtherOptionClickListener.RateDialogContext rateContext;
    public final d.e.b.d.a.e.f_2 reviewManager;
}
