/*
 * Receives the result of requesting a review flow. On success, it launches the in-app review on
 * the adapter's activity and registers ReviewFailureListener on the main thread for a failed
 * launch. If the request itself fails, it opens the store listing directly, trying a market URI
 * first and then the web address, the same fallback ReviewFailureListener uses.
 */
package app.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The task result is read only once the request has succeeded.
            ReviewInfo info = task.getResult();
            Task<Void> launchTask = reviewManager.launchReviewFlow(rateContext.listener.adapter.activity, info);
            // Only a failed launch is handled; a successful launch needs no further action here.
            launchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewFailureListener(rateContext));
        } else {
            // No review flow available: open the store page instead
            try {
                // This path is reached when no review flow could be obtained, so the store listing
                // is opened straight away.
                rateContext.listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rateContext.listener.adapter.activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                rateContext.listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + rateContext.listener.adapter.activity.getPackageName())));
            }
        }
    }

    public ReviewRequestListener(OtherOptionClickListener.RateDialogContext rateContext, ReviewManager reviewManager) {
        this.rateContext = rateContext;
        this.reviewManager = reviewManager;
    }

    public final OtherOptionClickListener.RateDialogContext rateContext;
    public final ReviewManager reviewManager;
}
