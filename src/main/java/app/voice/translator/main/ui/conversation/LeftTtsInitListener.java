package app.voice.translator.main.ui.conversation;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;

/**
 * Sets the left engine (it speaks source-side messages) to the target language once it is ready.
 */
public class LeftTtsInitListener implements TextToSpeech.OnInitListener {
    public final ConversationFragment fragment;

    public LeftTtsInitListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInit(int status) {
        // The engine field is assigned only after its constructor returns, which may be after
        // this call.
        if (status == TextToSpeech.SUCCESS && fragment.leftTts != null) {
            // setLanguage returns a LANG_ code. LANG_MISSING_DATA (-1) or LANG_NOT_SUPPORTED (-2)
            // means this engine cannot speak toLanguage. A failed init leaves the status field
            // unchanged.
            fragment.leftTtsStatus = fragment.leftTts.setLanguage(Locale.forLanguageTag(fragment.toLanguage));
        }
    }
}
