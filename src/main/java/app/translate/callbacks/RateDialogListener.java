/*
 * Handles the rating dialog's store action: it records in preferences that rating was done, starts
 * an in-app review request and thanks the user before closing the dialog. The request result goes
 * to ReviewFlowListener, which either launches the review flow or opens the store listing.
 */
package app.translate.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.util.LanguagePrefs;
import transport.runtime.RatingDialog;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class RateDialogListener implements RatingDialog.Callbacks.PlayStoreAction {
    public final TranslateFragment fragment;

    public RateDialogListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public void onPlayStoreAction(RatingDialog dialog, float rating, boolean thresholdCleared) {
        LanguagePrefs.putBoolean(this.fragment.getActivity(), "rate", true);
        Context context = this.fragment.getActivity();
        Context applicationContext = context.getApplicationContext();
        // The application context is preferred for the review manager, with the activity used if
        // it is null.
        Context reviewContext = applicationContext != null ? applicationContext : context;
        ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, reviewManager));
        Toast.makeText(this.fragment.getActivity(), "Thank you!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
