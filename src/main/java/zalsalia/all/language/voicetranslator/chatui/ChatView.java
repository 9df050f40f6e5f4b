package zalsalia.all.language.voicetranslator.chatui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ChatMessage;
import app.voice.translator.main.chat.adapter.ChatAdapter;

/**
 * The conversation list: a vertical RecyclerView whose adapter shows each ChatMessage as a bubble.
 */
public class ChatView extends RecyclerView {
    public ChatAdapter adapter;
    public OnSentMessageListener sentMessageListener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A vertical list with no reverse layout, so the first item is at the top.
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChatAdapter(context);
        setAdapter(adapter);
    }

    public void setClickChatViewListener(OnClickChatViewListener listener) {
        // Kept on the adapter, which calls it after a long press. A null listener is allowed and
        // skipped.
        adapter.clickListener = listener;
    }

    public void setOnSentMessageListener(OnSentMessageListener listener) {
        this.sentMessageListener = listener;
    }

    public interface OnClickChatViewListener {
        /**
         * Called after a long press has marked the message (read = true).
         */
        void onMessageMarked(ChatMessage message);
    }

    /**
     * It has no methods; setOnSentMessageListener only stores the listener.
     */
    public interface OnSentMessageListener {
    }
}
