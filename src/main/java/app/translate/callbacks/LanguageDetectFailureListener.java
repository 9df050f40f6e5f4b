package app.translate.callbacks;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;

import zalsalia.all.language.voicetranslator.R;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

/**
 * Shows a long toast with the error text, message and cause when language detection fails.
 */
public final class LanguageDetectFailureListener implements OnFailureListener {
    public final TranslateFragment fragment;

    public LanguageDetectFailureListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
        Fragment host = this.fragment;
        StringBuilder details = new StringBuilder("\nError: ");
        details.append(exc.getLocalizedMessage());
        details.append("\nCause: ");
        details.append(exc.getCause());
        // The final 1 is Toast.LENGTH_LONG.
        Toast.makeText(host.getActivity(), host.getString(R.string.language_id_error) + details.toString(), 1).show();
    }
}
