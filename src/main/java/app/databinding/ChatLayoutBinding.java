package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import zalsalia.all.language.voicetranslator.chatui.ChatView;

/**
 * Keeps only the views read after construction. The other constructor arguments are dropped.
 */
public final class ChatLayoutBinding {
    public final ConstraintLayout root;

    public final ChatView chatView;
    public final RelativeLayout toolbar;
    public final ImageView backButton;
    public final ImageView attachButton;
    public final ImageView sendButton;

    public final FrameLayout container;
    public final RelativeLayout inputBar;
    public final RelativeLayout headerBar;

    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The argument order has to match the callers, because several neighbouring parameters share a
     * type, such as the ImageViews and RelativeLayouts. A swapped pair still compiles but binds
     * the wrong view. card, translatedImage, copyButton, row1, row2 and emailBg are discarded.
     */
    public ChatLayoutBinding(ConstraintLayout root,
                              CardView card ,
                              ChatView chatView,
                              RelativeLayout toolbar,
                              ImageView translatedImage,
                              ImageView backButton,
                              ImageView copyButton,
                              ImageView attachButton,
                              ImageView sendButton,
                              LinearLayout row1,
                              FrameLayout container,
                              RelativeLayout inputBar,
                              RelativeLayout headerBar,
                              LinearLayout row2,
                              RelativeLayout emailBg,
                              TextView titleView,
                              TextView subtitleView) {
        this.root = root;
        this.chatView = chatView;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.attachButton = attachButton;
        this.sendButton = sendButton;
        this.container = container;
        this.inputBar = inputBar;
        this.headerBar = headerBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;

    }
}
