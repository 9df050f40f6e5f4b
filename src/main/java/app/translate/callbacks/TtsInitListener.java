package app.translate.callbacks;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TranslateFragment fragment;
    public final String language;

    public TtsInitListener(TranslateFragment translateFragment, String str) {
        this.fragment = translateFragment;
        this.language = str;
    }

    @Override
    public void onInit(int status) {
        String str;
        // Status 0 is TextToSpeech.SUCCESS.
        if (status == 0) {
            this.fragment.destTtsStatus = this.fragment.destTts.setLanguage(new Locale(language));
            int result = this.fragment.destTtsStatus;
            // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED; any other result returns
            // with nothing logged.
            if (result == -1 || result == -2) {
                str = "This Language is not supported";
            } else {
                return;
            }
        } else {
            str = "Initilization Failed!";
        }
        Log.e("TTS", str);
    }
}
