/*
 * Groups typed references to the chat screen's views, so callers reach them as fields instead of
 * repeating lookups. Each field is final and is set once by the constructor from the argument of
 * the same name. There are no null checks, so a null argument stays null and fails only where that
 * field is later used. Only root and the views stored here are reachable through this binding.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import zalsalia.all.language.voicetranslator.chatui.ChatView;

public final class ChatLayoutBinding {
    public final ConstraintLayout root;

    public final ChatView chatView;
    public final RelativeLayout ivChange;
    public final ImageView ivRemove;
    public final ImageView ivVoiceLeft;
    public final ImageView ivVoiceRight;

    public final FrameLayout myTemplate;
    public final RelativeLayout rlLanguageLeft;
    public final RelativeLayout rlLanguageRight;

    public final TextView tvDest;
    public final TextView tvSource;

    /**
     * The argument order has to match the callers, because several neighbouring parameters share a
     * type, such as the ImageViews and RelativeLayouts. A swapped pair still compiles but binds
     * the wrong view. adsContainer, ivDest, ivSource, llLanguage, rlVoice and toolbar are discarded.
     */
    public ChatLayoutBinding(ConstraintLayout root,
                              CardView adsContainer ,
                              ChatView chatView,
                              RelativeLayout ivChange,
                              ImageView ivDest,
                              ImageView ivRemove,
                              ImageView ivSource,
                              ImageView ivVoiceLeft,
                              ImageView ivVoiceRight,
                              LinearLayout llLanguage,
                              FrameLayout myTemplate,
                              RelativeLayout rlLanguageLeft,
                              RelativeLayout rlLanguageRight,
                              LinearLayout rlVoice,
                              RelativeLayout toolbar,
                              TextView tvDest,
                              TextView tvSource) {
        // The assignments have no ordering dependency between them. What matters is that each
        // argument lands in the field of its own name.
        this.root = root;
        this.chatView = chatView;
        this.ivChange = ivChange;
        this.ivRemove = ivRemove;
        this.ivVoiceLeft = ivVoiceLeft;
        this.ivVoiceRight = ivVoiceRight;
        this.myTemplate = myTemplate;
        this.rlLanguageLeft = rlLanguageLeft;
        this.rlLanguageRight = rlLanguageRight;
        this.tvDest = tvDest;
        this.tvSource = tvSource;

    }
}
