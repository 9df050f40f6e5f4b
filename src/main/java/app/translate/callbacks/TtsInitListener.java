/*
 * Reacts when a TextToSpeech engine finishes starting: on success it sets the fragment's destTts
 * to the given language and keeps the result in destTtsStatus, logging an error only for a failed
 * start, missing data or an unsupported language.
 */
package app.translate.callbacks;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TranslateFragment fragment;
    public final String language;

    public TtsInitListener(TranslateFragment translateFragment, String language) {
        this.fragment = translateFragment;
        this.language = language;
    }

    @Override
    public void onInit(int status) {
        String error;
        if (status == TextToSpeech.SUCCESS) {
            // destTts is read from the fragment when the callback runs, so it must already hold
            // the engine this listener was created for.
            this.fragment.destTtsStatus = this.fragment.destTts.setLanguage(new Locale(language));
            int result = this.fragment.destTtsStatus;
            // Only a missing-data or unsupported result is logged; any other result returns.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                error = "This Language is not supported";
            } else {
                return;
            }
        } else {
            error = "Initilization Failed!";
        }
        Log.e("TTS", error);
    }
}
