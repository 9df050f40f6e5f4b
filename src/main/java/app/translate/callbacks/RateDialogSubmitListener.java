package app.translate.callbacks;

import android.widget.Toast;

import app.language.LanguagePrefs;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

/**
 * Records that the user rated, thanks them and closes the dialog, without opening any review flow.
 */
public class RateDialogSubmitListener implements d.d.a.d_2.a.c_2 {
    public final TranslateFragment fragment;

    public RateDialogSubmitListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public void a(d.d.a.d_2 dialog, float rating, boolean thresholdCleared) {
        // Stores "rate" as true so the rating request is treated as answered.
        LanguagePrefs.putBoolean(this.fragment.r(), "rate", true);
        Toast.makeText(this.fragment.r(), "Thank you!", 0).show();
        dialog.dismiss();
    }
}
