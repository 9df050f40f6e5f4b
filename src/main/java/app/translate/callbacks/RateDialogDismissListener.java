/*
 * Closes the rating dialog when its dismiss action fires, without storing any preference or
 * showing a message.
 */
package app.translate.callbacks;

import transport.runtime.RatingDialog;

import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class RateDialogDismissListener implements RatingDialog.Callbacks.DismissAction {
    public RateDialogDismissListener(TranslateFragment translateFragment) {
    }

    @Override
    public void onDismissAction(RatingDialog dialog) {
        dialog.dismiss();
    }
}
