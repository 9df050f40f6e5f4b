/*
 * Wraps a chat bubble so its frame_msg child can be recolored. The constructor casts the given
 * view to BaseBubbleView and throws ClassCastException for any other view.
 */
package app.chat.controller;

import android.view.View;

import app.chat.bubble.BaseBubbleView;

import zalsalia.all.language.voicetranslator.R;

public class BubbleColorController {
    public BaseBubbleView bubble;
    public View view;

    public BubbleColorController(View v, int styleNum, int themeId, int bubbleColor, int textColor) {
        view = v;
        view.getContext();
        bubble = ((BaseBubbleView)view);
    }

    public void setBubbleColor(int bubbleColor) {
        // The color is a packed ARGB int. frame_msg must exist inside the bubble, or this throws
        // NullPointerException.
        bubble.findViewById(R.id.frame_msg).setBackgroundColor(bubbleColor);
    }
}
