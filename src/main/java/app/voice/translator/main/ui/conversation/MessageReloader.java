package app.voice.translator.main.ui.conversation;

import java.util.List;

import app.chat.model.ChatMessage;
import app.voice.translator.main.chat.adapter.ChatAdapter;

import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;

/**
 * Reads the stored Conversation rows off the UI thread, then puts them into
 * ConversationFragment.messages and the chat adapter on the UI thread. The adapter keeps its own
 * list, because TranslateTask adds each new message to both.
 */
public class MessageReloader implements Runnable {
    public final ConversationFragment fragment;

    public MessageReloader(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This database read runs on the calling thread, so run() belongs on a background thread.
        final List<ChatMessage> stored = fragment.database.getAllMessages();
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by now (the tab was left): nothing to fill.
                if (fragment.binding == null) return;
                // messages becomes the very list that was read, while the adapter gets a copy of
                // its elements.
                ConversationFragment.messages = stored;
                ChatAdapter adapter = fragment.binding.chatView.adapter;
                // Clearing first makes a reload replace the shown messages instead of appending
                // them a second time.
                adapter.items.clear();
                adapter.items.addAll(stored);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
