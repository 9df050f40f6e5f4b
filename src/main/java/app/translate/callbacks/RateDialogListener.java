package app.translate.callbacks;

import android.content.Context;
import android.widget.Toast;

import d.e.b.d.a.e.j_2;

import app.language.LanguagePrefs;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

/**
 * On a rating, marks "rate" as done, starts the in-app review request and closes the dialog.
 */
public class RateDialogListener implements d.d.a.d_2.a.b_2 {
    public final TranslateFragment fragment;

    public RateDialogListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public void a(d.d.a.d_2 dialog, float rating, boolean thresholdCleared) {
        LanguagePrefs.putBoolean(this.fragment.r(), "rate", true);
        Context context = this.fragment.r();
        Context applicationContext = context.getApplicationContext();
        // The application context is preferred so the review manager does not hold the fragment's
        // context; the plain context is used only if it is null.
        Context reviewContext = applicationContext != null ? applicationContext : context;
        d.e.b.d.a.e.f_2 reviewManager = new d.e.b.d.a.e.f_2(new j_2(reviewContext));
        // The request is asynchronous; ReviewFlowListener decides between the review flow and the
        // store.
        reviewManager.b().a(new ReviewFlowListener(this, reviewManager));
        Toast.makeText(this.fragment.r(), "Thank you!", 0).show();
        dialog.dismiss();
    }
}
