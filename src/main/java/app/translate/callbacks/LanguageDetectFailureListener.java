/*
 * Shows a long toast when language identification fails, appending the exception's localized
 * message and cause to the localized error string.
 */
package app.translate.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import zalsalia.all.language.voicetranslator.R;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public final class LanguageDetectFailureListener implements OnFailureListener {
    public final TranslateFragment fragment;

    public LanguageDetectFailureListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
        StringBuilder details = new StringBuilder("\nError: ");
        details.append(exc.getLocalizedMessage());
        details.append("\nCause: ");
        // A null cause is appended as the text "null", since StringBuilder.append prints a null
        // object that way.
        details.append(exc.getCause());
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.language_id_error) + details.toString(), Toast.LENGTH_LONG).show();
    }
}
