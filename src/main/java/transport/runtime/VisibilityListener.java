/*
 * Responds to the rating dialog's visibility action by showing three of the dialog's views and
 * hiding four others.
 */
package transport.runtime;

import android.view.View;

public class VisibilityListener implements RatingDialog.Callbacks.VisibilityAction {
    public final RatingDialog dialog;

    public VisibilityListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVisibilityAction(
            RatingDialog ratingDialogViewController, float rating, boolean fromDialog) {
        this.dialog.visibleViewOne.setVisibility(View.VISIBLE);
        this.dialog.visibleViewTwo.setVisibility(View.VISIBLE);
        this.dialog.visibleViewThree.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also takes the views out of layout so they occupy no space.
        this.dialog.hiddenViewOne.setVisibility(View.GONE);
        this.dialog.hiddenViewTwo.setVisibility(View.GONE);
        this.dialog.hiddenViewThree.setVisibility(View.GONE);
        this.dialog.hiddenViewFour.setVisibility(View.GONE);
    }
}
