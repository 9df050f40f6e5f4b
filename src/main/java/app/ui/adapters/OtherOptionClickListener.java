/*
 * Dispatches taps on the option rows by the row's position at click time. Position 0 opens a
 * rating dialog, 1 shares a store link through a chooser, and 2 opens the privacy policy page; any
 * other position does nothing. The rating dialog has two outcomes. The cleared-threshold callback
 * is RateDialogContext, which starts the in-app review through ReviewRequestListener and, if
 * launching fails, ReviewFailureListener. The failed-threshold callback only records and thanks.
 * Both outcomes store the "rate" preference as true.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.LanguagePrefs;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import transport.runtime.RatingDialog;

import zalsalia.all.language.voicetranslator.R;

public class OtherOptionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The position is read at click time, so the order of OtherOptionsAdapter's items must
        // match these cases.
        switch (holder.getAdapterPosition())
        {
            case 0:
                // Rating dialog; the listener in RateDialogContext starts the in-app review flow
                Activity activity = adapter.activity;
                RatingDialog.Builder builder = new RatingDialog.Builder(activity);
                // The threshold passed to the dialog is 5.0F, the value RatingDialog uses to
                // choose between the two callbacks below.
                builder.threshold = 5.0F;
                // Dismissing the dialog has no side effect.
                builder.dismissListener = new RatingDialog.Callbacks.DismissAction() {
                    @Override
                    public void onDismissAction(RatingDialog dialog) {}
                };
                builder.thresholdClearedListener = new RateDialogContext();
                // This outcome marks the user as having rated, thanks them and closes the dialog
                // without opening any store page.
                builder.thresholdFailedListener = new RatingDialog.Callbacks.VisibilityAction() {
                    @Override
                    public void onVisibilityAction(RatingDialog dialog, float rating, boolean flag) {
                        LanguagePrefs.putBoolean(adapter.activity, "rate", true);
                        Toast.makeText(adapter.activity, "Thank you!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                };
                new RatingDialog(activity, builder).show();
                break;

            case 1:
                try {
                    Intent intentShare = new Intent("android.intent.action.SEND");
                    intentShare.setType("text/plain");
                    intentShare.putExtra("android.intent.extra.SUBJECT", adapter.activity.getString(R.string.app_name));
                    StringBuilder shareText = new StringBuilder();
                    shareText.append("\nLet me recommend you this application\n\n");
                    // The shared link is built from a fixed package id rather than from
                    // getPackageName.
                    shareText.append("https://play.google.com/store/apps/details?id=");
                    shareText.append("zalsalia.all.language.voicetranslator");
                    shareText.append("\n\n");
                    intentShare.putExtra("android.intent.extra.TEXT", shareText.toString());
                    // The chooser lets the user pick the app to share with; any exception here is
                    // caught and ignored.
                    adapter.activity.startActivity(Intent.createChooser(intentShare, "Choose one"));
                } catch (Exception e) {
                }
                break;

            case 2:
                try {
                    Intent browserIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://policy.example/privacy"));
                    adapter.activity.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;


        }


    }
    public final OtherOptionsAdapter adapter;
    public final OtherOptionsAdapter.OtherOptionViewHolder holder;

    public OtherOptionClickListener(OtherOptionsAdapter adapter, OtherOptionsAdapter.OtherOptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * This inner class keeps the outer listener in a field, so the review listeners can reach the
     * adapter's activity through it.
     */
    public class RateDialogContext implements RatingDialog.Callbacks.PlayStoreAction {
        public final OtherOptionClickListener listener = OtherOptionClickListener.this;

        @Override
        public void onPlayStoreAction(RatingDialog dialog, float rating, boolean flag) {
            LanguagePrefs.putBoolean(listener.adapter.activity, "rate", true);
            Context activityContext = listener.adapter.activity;
            Context applicationContext = activityContext.getApplicationContext();
            // The ReviewManager is created from the application context when one exists, and from
            // the activity otherwise.
            Context context = applicationContext != null ? applicationContext : activityContext;
            ReviewManager reviewManager = ReviewManagerFactory.create(context);
            // The review request completes asynchronously; ReviewRequestListener then launches the
            // flow on the activity.
            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this, reviewManager));
            // The toast and dismiss run at once, without waiting for the review request to finish.
            Toast.makeText(listener.adapter.activity, "Thank you!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
    }
