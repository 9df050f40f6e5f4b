package app.voice.translator.main.ui.conversation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import zalsalia.all.language.voicetranslator.MyApplication;
import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;

/**
 * Translates the first recognizer result from the side that spoke into the other side's language;
 * the spoken text becomes the message's sender line.
 */
public class SpeechResultRunnable implements Runnable {
    public final ConversationFragment fragment;
    public final ArrayList<String> results;

    public SpeechResultRunnable(ConversationFragment fragment, ArrayList<String> results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void run() {
        // Nothing is sent when there is no result, whether the list is null or empty.
        if (results == null || results.isEmpty()) {
            return;
        }
        // Recognizer results come best first, so only the top one is used.
        String text = results.get(0);
        String from = fragment.activeFromSource ? fragment.fromLanguage : fragment.toLanguage;
        String to = fragment.activeFromSource ? fragment.toLanguage : fragment.fromLanguage;
        try {
            // Only the text is URL-encoded; from and to go in as they are. E.g. "hola" from es to
            // en gives sl=es&tl=en and q=hola.
            String url = MyApplication.translateUrl() + "/translate_a/single?client=gtx&sl=" + from + "&tl=" + to + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + URLEncoder.encode(text, "UTF-8");
            // Passed as a String[] because doInBackground casts its arguments to String[].
            fragment.new TranslateTask(fragment.activeFromSource, text).execute(new String[]{url});
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached.
            e.printStackTrace();
        }
    }
}
