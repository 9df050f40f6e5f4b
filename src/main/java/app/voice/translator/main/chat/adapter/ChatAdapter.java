/*
 * Turns a list of ChatMessage into bubbles. getItemViewType passes the message status to
 * onCreateViewHolder, which picks the bubble class, and onBindViewHolder fills text, sender, time
 * and colour. The items list is a public mutable field that other code fills and then notifies on.
 * A long press writes read = true into the shared message object and redraws every row, so the
 * marked colour survives later rebinds.
 */
package app.voice.translator.main.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.chat.bubble.BaseBubbleView;
import app.chat.bubble.ReceivedBubbleView;
import app.chat.bubble.SentBubbleView;
import app.chat.controller.BubbleColorController;
import app.chat.model.ChatMessage;

import zalsalia.all.language.voicetranslator.chatui.ChatView;

/**
 * One bubble per message: status 2 (source side) is a SentBubbleView, any other status (1, the
 * target side) a ReceivedBubbleView. A long press marks the message and tells clickListener.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BubbleViewHolder> {
    /**
     * ARGB ints with full alpha: the first two are resting colours per side, and MARKED_COLOR
     * replaces either once a message is marked.
     */
    public static final int SENT_COLOR = 0xFFDCF8C6;
    public static final int RECEIVED_COLOR = 0xFFFFFFFF;
    public static final int MARKED_COLOR = 0xFFB3D4FC;

    public Context context;
    public List<ChatMessage> items = new ArrayList<>();
    public ChatView.OnClickChatViewListener clickListener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw status is the view type, so RecyclerView reuses a holder only between messages
        // of the same status.
        return items.get(position).status;
    }

    @Override
    public BubbleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseBubbleView bubble = viewType == 2 ? new SentBubbleView(context) : new ReceivedBubbleView(context);
        bubble.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BubbleViewHolder(bubble);
    }

    @Override
    public void onBindViewHolder(BubbleViewHolder holder, int position) {
        BaseBubbleView bubble = holder.bubble;
        final ChatMessage message = items.get(position);
        bubble.setMessage(message.text);
        bubble.setSender(message.senderName);
        // The timestamp is read as epoch milliseconds and shown as 24-hour hour:minute in the
        // device's default time zone.
        bubble.setTimestamp(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(message.timestamp)));
        int color = message.status == 2 ? SENT_COLOR : RECEIVED_COLOR;
        // Only setBubbleColor is used, and read takes priority over side; for example a status-1
        // message with read true gets MARKED_COLOR, not RECEIVED_COLOR.
        new BubbleColorController(bubble, 0, 0, color, 0).setBubbleColor(message.read ? MARKED_COLOR : color);
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener holds the message object rather than a position, and each rebind
                // replaces it, so a press always marks the message currently shown.
                message.read = true;
                // Refreshes the whole list, not just this row, before the listener is told.
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onMessageMarked(message);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BubbleViewHolder extends RecyclerView.ViewHolder {
        public BaseBubbleView bubble;

        public BubbleViewHolder(BaseBubbleView bubble) {
            super(bubble);
            this.bubble = bubble;
        }
    }
}
