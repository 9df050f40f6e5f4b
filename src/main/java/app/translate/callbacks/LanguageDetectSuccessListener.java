/*
 * Handles a successful language identification: it stores the detected code on the fragment,
 * translates the trimmed source input from that code into the target language, rebuilds the speech
 * engine for the detected language and shows its name in the source label.
 */
package app.translate.callbacks;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.LanguageNameResolver;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public final class LanguageDetectSuccessListener implements OnSuccessListener<String> {
    public final TranslateFragment fragment;

    public LanguageDetectSuccessListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public final void onSuccess(String languageCode) {
        // autoDetectLang is set first because the debug log, the TtsInitListener and the label
        // below all read it.
        fragment.autoDetectLang = languageCode;
        StringBuilder message = new StringBuilder("Auto detected: ");
        message.append(fragment.autoDetectLang);
        Log.d("XXXXXX", message.toString());
        fragment.translateText(fragment.sourceInput.getText().toString().trim(), languageCode, fragment.targetLang);
        // A new TextToSpeech replaces destTts, which is shut down first; TtsInitListener sets its
        // language once the engine is ready.
        if (fragment.destTts != null) fragment.destTts.shutdown();
        fragment.destTts = new TextToSpeech(fragment.getActivity(), new TtsInitListener(fragment, fragment.autoDetectLang));
        fragment.binding.tvSource.setText(LanguageNameResolver.getLanguageName(fragment.getActivity(), fragment.autoDetectLang, fragment.displayLang));
    }
}
