package app.translate.callbacks;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.LanguageNameResolver;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

/**
 * On a detected source language, translates the current input from it, prepares speech for it and
 * shows its name.
 */
public final class LanguageDetectSuccessListener implements OnSuccessListener {
    public final TranslateFragment fragment;

    public LanguageDetectSuccessListener(TranslateFragment translateFragment) {
        this.fragment = translateFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        TranslateFragment translateFragment = this.fragment;
        String str = (String) obj;
        // The detected code is stored before the calls below because they read autoDetectLang from
        // the fragment.
        translateFragment.autoDetectLang = str;
        StringBuilder message = new StringBuilder("Auto detected: ");
        message.append(translateFragment.autoDetectLang);
        Log.d("XXXXXX", message.toString());
        translateFragment.translateText(translateFragment.sourceInput.getText().toString().trim(), str, translateFragment.targetLang);
        // A new TextToSpeech replaces destTts, which is shut down first; TtsInitListener sets its
        // language once the engine is ready.
        if (translateFragment.destTts != null) translateFragment.destTts.shutdown();
        translateFragment.destTts = new TextToSpeech(translateFragment.getActivity(), new TtsInitListener(translateFragment, translateFragment.autoDetectLang));
        translateFragment.binding.tvSource.setText(LanguageNameResolver.getLanguageName(translateFragment.getActivity(), translateFragment.autoDetectLang, translateFragment.displayLang));
    }
}
