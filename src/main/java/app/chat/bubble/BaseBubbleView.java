/*
 * Common base for chat bubble views: each subclass inflates its own layout into this FrameLayout
 * and implements the message, timestamp, elevation and background setters, while the sender label
 * is handled here.
 */
package app.chat.bubble;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import zalsalia.all.language.voicetranslator.R;

public abstract class BaseBubbleView extends FrameLayout {
    public TextView senderView;

    public BaseBubbleView(Context context) {
        super(context);
    }

    public void setSender(String sender) {
        // The lookup is lazy because this constructor runs before a subclass inflates its layout.
        // The layout must contain sender_text_view, or the next line throws. Each call makes the
        // label visible, and nothing in this class hides it again.
        if(senderView == null) senderView = findViewById(R.id.sender_text_view);
        senderView.setVisibility(VISIBLE);
        senderView.setText(sender);
    }

    @Override
    public abstract void setElevation(float elevation);

    public abstract void setMessage(String message);

    public abstract void setTimestamp(String timestamp);

    public abstract void setBackground(int color);
}
