/*
 * Receives the result of the review-info request made by RateDialogListener. On success it
 * launches the in-app review with that info and registers ReviewFailureListener on the main thread
 * for a failed launch; otherwise it opens the store listing directly. Both store paths use the
 * same market-then-https order as ReviewFailureListener.
 */
package app.translate.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final RateDialogListener owner;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(RateDialogListener rateDialogListener, ReviewManager manager) {
        this.owner = rateDialogListener;
        this.reviewManager = manager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The return keeps a successful request from also opening the store page; only a
            // failed launch reaches ReviewFailureListener.
            reviewManager.launchReviewFlow(owner.fragment.getActivity(), task.getResult()).addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewFailureListener(owner));
            return;
        }
        // No review info: open the store listing, falling back to the web page.
        try {
            owner.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + owner.fragment.getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            owner.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + owner.fragment.getActivity().getPackageName())));
        }
    }
}
