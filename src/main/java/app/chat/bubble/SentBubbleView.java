/*
 * Bubble for outgoing messages, built like ReceivedBubbleView but from chat_item_sent. Both
 * layouts must use the same view ids, since this class and BaseBubbleView look up the same names.
 */
package app.chat.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import zalsalia.all.language.voicetranslator.R;

public class SentBubbleView extends BaseBubbleView {

    public FrameLayout bubble;
    public TextView messageView, timestampView;

    public SentBubbleView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout, so later lookups on this view
        // succeed.
        inflater.inflate(R.layout.chat_item_sent, this);
        bubble = findViewById(R.id.bubble);
        messageView = findViewById(R.id.message_text_view);
        timestampView = findViewById(R.id.timestamp_text_view);
    }

    @Override
    public void setElevation(float elevation) {
        if(bubble ==null) bubble = findViewById(R.id.bubble);
    }

    @Override
    public void setMessage(String message) {
        // messageView is resolved again only when it is null. A layout without message_text_view
        // makes setText throw.
        if(messageView == null) messageView = findViewById(R.id.message_text_view);
        messageView.setText(message);
    }

    @Override
    public void setTimestamp(String timestamp) {
        // The timestamp arrives as a ready string, so any formatting happens in the caller.
        if(timestampView== null) timestampView = findViewById(R.id.timestamp_text_view);
        timestampView.setText(timestamp);
    }

    @Override
    public void setBackground(int color) {
        if(bubble == null) bubble = findViewById(R.id.bubble);
    }
}
