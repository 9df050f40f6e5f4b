/*
 * Wraps a click on the fragment's translate button in a Runnable so it can be scheduled, running
 * the button's own click handler as if tapped.
 */
package app.translate.callbacks;

import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

public class TranslateButtonClickTask implements Runnable {
    public final TranslateFragment.TranslateClickListener owner;

    public TranslateButtonClickTask(TranslateFragment.TranslateClickListener translateClickListener) {
        this.owner = translateClickListener;
    }

    @Override
    public void run() {
        this.owner.fragment.translateButton.performClick();
    }
}
