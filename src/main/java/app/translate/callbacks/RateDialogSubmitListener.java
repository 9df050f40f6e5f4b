/*
 * Handles the rating dialog's visibility action by saving the same "rate" flag as
 * RateDialogListener and thanking the user, but makes no review request; the rating value and
 * threshold flag are ignored.
 */
package app.translate.callbacks;

import android.widget.Toast;

import app.util.LanguagePrefs;
import transport.runtime.RatingDialog;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class RateDialogSubmitListener implements RatingDialog.Callbacks.VisibilityAction {
    public final TranslateFragment fragment;

    public RateDialogSubmitListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public void onVisibilityAction(RatingDialog dialog, float rating, boolean thresholdCleared) {
        LanguagePrefs.putBoolean(this.fragment.getActivity(), "rate", true);
        Toast.makeText(this.fragment.getActivity(), "Thank you!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
