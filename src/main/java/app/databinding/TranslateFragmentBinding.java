/*
 * Bundles the translate screen's views into public final fields that the constructor fills once.
 * It does no view lookup itself, so each reference is only as right as the argument passed in its
 * slot. Of the constructor's thirty-one arguments, eight are accepted and dropped, and
 * twenty-three are kept as fields. Callers read these fields to reach the views and never reassign
 * them.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Every field is public and final, so the set of exposed views is fixed at construction and can
 * change only by editing both the field list and the constructor.
 */
public final class TranslateFragmentBinding {
    public final ImageView clearall;
    public final ImageView copyp;
    public final ImageView copyq;
    /**
     * Typed as a RelativeLayout, not an ImageView like most neighbours, so only container methods
     * apply to it.
     */
    public final RelativeLayout ivChange;
    public final ImageView ivSetting;
    public final ImageView ivSpeakDest;
    public final ImageView ivSpeakSource;
    public final ImageView ivStar;
    /**
     * ivTranslate, llPaste and viewTo are CardViews, so they act as tappable containers rather
     * than images.
     */
    public final CardView ivTranslate;
    public final ImageView ivVoice;
    public final ImageView ivspeak;
    public final CardView llPaste;
    public final FrameLayout myTemplate;
    /**
     * querytext is the only EditText here and the only view a user can type into; resulttext is a
     * plain TextView that code must set.
     */
    public final EditText querytext;
    public final TextView resulttext;
    public final RelativeLayout rlLanguageLeft;
    public final RelativeLayout rlLanguageRight;
    public final ImageView sharet;
    /**
     * Each side keeps two TextViews (tvDest and tvDest2, tvSource and tvSource2), and setting one
     * does not update its pair.
     */
    public final TextView tvDest;
    public final TextView tvDest2;
    public final TextView tvSource;
    public final TextView tvSource2;
    public final CardView viewTo;

    /**
     * The argument order has to match TranslateFragment, because many neighbouring parameters share
     * a type. root, adsContainer, ivDest, ivSource, rlEdtDest, rlEdtSource, topContainer and
     * topContainerDes are discarded.
     */
    public TranslateFragmentBinding(ConstraintLayout root,
                                    CardView adsContainer,
                                    ImageView clearall,
                                    ImageView copyp,
                                    ImageView copyq,
                                    RelativeLayout ivChange,
                                    ImageView ivDest,
                                    ImageView ivSetting,
                                    ImageView ivSource,
                                    ImageView ivSpeakDest,
                                    ImageView ivSpeakSource,
                                    ImageView ivStar,
                                    CardView ivTranslate,
                                    ImageView ivVoice,
                                    ImageView ivspeak,
                                    CardView llPaste,
                                    FrameLayout myTemplate,
                                    EditText querytext,
                                    TextView resulttext,
                                    LinearLayout rlEdtDest,
                                    RelativeLayout rlEdtSource,
                                    RelativeLayout rlLanguageLeft,
                                    RelativeLayout rlLanguageRight,
                                    ImageView sharet,
                                    LinearLayout topContainer,
                                    LinearLayout topContainerDes,
                                    TextView tvDest,
                                    TextView tvDest2,
                                    TextView tvSource,
                                    TextView tvSource2,
                                    CardView viewTo) {
        // Each assignment copies its argument unchecked, so a null view stays null here and fails
        // only when a caller uses that field.
        this.clearall = clearall;
        this.copyp = copyp;
        this.copyq = copyq;
        this.ivChange = ivChange;
        this.ivSetting = ivSetting;
        this.ivSpeakDest = ivSpeakDest;
        this.ivSpeakSource = ivSpeakSource;
        this.ivStar = ivStar;
        this.ivTranslate = ivTranslate;
        this.ivVoice = ivVoice;
        this.ivspeak = ivspeak;
        this.llPaste = llPaste;
        this.myTemplate = myTemplate;
        this.querytext = querytext;
        this.resulttext = resulttext;
        this.rlLanguageLeft = rlLanguageLeft;
        this.rlLanguageRight = rlLanguageRight;
        this.sharet = sharet;
        this.tvDest = tvDest;
        this.tvDest2 = tvDest2;
        this.tvSource = tvSource;
        this.tvSource2 = tvSource2;
        this.viewTo = viewTo;
    }
}
