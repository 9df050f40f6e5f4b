package app.translate.callbacks;

import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

/**
 * Only closes the dialog; the fragment argument is not kept.
 */
public class RateDialogDismissListener implements d.d.a.d_2.a.a_2 {
    public RateDialogDismissListener(TranslateFragment translateFragment) {
    }

    @Override
    public void a(d.d.a.d_2 dialog) {
        dialog.dismiss();
    }
}
