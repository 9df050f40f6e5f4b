/*
 * Stand-in for the rating-dialog library (not served). Shows a rating bar; a rating from the user
 * at or above builder.threshold goes to builder.thresholdClearedListener (default
 * PlayStoreRedirectListener), a lower one to builder.thresholdFailedListener (default
 * VisibilityListener, which swaps the rating panel for the feedback form). "Maybe later" goes to
 * builder.dismissListener, or dismisses the dialog when none is set.
 */
package transport.runtime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;

import zalsalia.all.language.voicetranslator.R;

public class RatingDialog extends AppCompatDialog {
    public Context context;
    private final Builder builder;
    public PlayStoreInfo playStoreInfo;

    /** Feedback form, shown by VisibilityListener: title, text field, submit button. */
    public View visibleViewOne, visibleViewTwo, visibleViewThree;
    /** Rating panel, hidden by VisibilityListener: title, rating bar, hint, "Maybe later". */
    public View hiddenViewOne, hiddenViewTwo, hiddenViewThree, hiddenViewFour;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
        this.playStoreInfo = new PlayStoreInfo();
        this.playStoreInfo.url = "market://details?id=" + context.getPackageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);

        visibleViewOne = findViewById(R.id.rating_dialog_feedback_title);
        visibleViewTwo = findViewById(R.id.rating_dialog_feedback);
        visibleViewThree = findViewById(R.id.rating_dialog_submit);
        hiddenViewOne = findViewById(R.id.rating_dialog_title);
        hiddenViewTwo = findViewById(R.id.rating_dialog_rating_bar);
        hiddenViewThree = findViewById(R.id.rating_dialog_hint);
        hiddenViewFour = findViewById(R.id.rating_dialog_maybe_later);

        ((RatingBar) hiddenViewTwo).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (rating >= builder.threshold) {
                    Callbacks.PlayStoreAction action = builder.thresholdClearedListener != null
                            ? builder.thresholdClearedListener : new PlayStoreRedirectListener(RatingDialog.this);
                    action.onPlayStoreAction(RatingDialog.this, rating, true);
                } else {
                    Callbacks.VisibilityAction action = builder.thresholdFailedListener != null
                            ? builder.thresholdFailedListener : new VisibilityListener(RatingDialog.this);
                    action.onVisibilityAction(RatingDialog.this, rating, true);
                }
            }
        });
        hiddenViewFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismissAction(RatingDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // The feedback is not sent anywhere; submitting closes the dialog.
        visibleViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Where the store redirect goes. */
    public static class PlayStoreInfo {
        public String url;
    }

    public static class Builder {
        public final Context context;
        /** Threshold: ratings at or above it clear it. */
        public float threshold = 4.0F;
        /** Called when the rating clears the threshold. */
        public Callbacks.PlayStoreAction thresholdClearedListener;
        /** Called when the rating is below the threshold. */
        public Callbacks.VisibilityAction thresholdFailedListener;
        /** Called by "Maybe later". */
        public Callbacks.DismissAction dismissListener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /** fromDialog is true when the rating was given in the dialog's rating bar. */
    public interface Callbacks {
        interface PlayStoreAction {
            void onPlayStoreAction(RatingDialog dialog, float rating, boolean fromDialog);
        }

        interface VisibilityAction {
            void onVisibilityAction(RatingDialog dialog, float rating, boolean fromDialog);
        }

        interface DismissAction {
            void onDismissAction(RatingDialog dialog);
        }
    }
}
