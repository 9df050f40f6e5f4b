/*
 * Handles the rating dialog's store action by opening the dialog's store URL in whatever app
 * handles ACTION_VIEW for it, then closing the dialog.
 */
package transport.runtime;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class PlayStoreRedirectListener implements RatingDialog.Callbacks.PlayStoreAction {
    public final RatingDialog dialog;

    public PlayStoreRedirectListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPlayStoreAction(
            RatingDialog ratingDialogViewController, float rating, boolean fromDialog) {
        // The context and URL come from the dialog passed to the constructor.
        Context context = this.dialog.context;
        Uri uri = Uri.parse(this.dialog.playStoreInfo.url);

        // When no installed app can view the URL, a short toast appears instead; the dialog is
        // dismissed in both cases.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT)
                    .show();
        }

        this.dialog.dismiss();
    }
}
