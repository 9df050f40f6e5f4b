package app.voice.translator.main.ui.conversation;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;

/**
 * Sets the right engine (it speaks target-side messages) to the source language once it is ready.
 */
public class RightTtsInitListener implements TextToSpeech.OnInitListener {
    public final ConversationFragment fragment;

    public RightTtsInitListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInit(int status) {
        // The engine field is assigned only after its constructor returns, which may be after
        // this call.
        if (status == TextToSpeech.SUCCESS && fragment.rightTts != null) {
            // The stored value is setLanguage's LANG_ code. Negative values (-1 missing data, -2
            // not supported) mean fromLanguage cannot be spoken. A failed init leaves the field
            // unchanged.
            fragment.rightTtsStatus = fragment.rightTts.setLanguage(Locale.forLanguageTag(fragment.fromLanguage));
        }
    }
}
