/*
 * Runs when launching the in-app review flow fails and sends the user to the app's store page
 * instead, built from the activity's package name.
 */
package app.translate.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    public final RateDialogListener owner;

    public ReviewFailureListener(RateDialogListener rateDialogListener) {
        this.owner = rateDialogListener;
    }

    @Override
    public void onFailure(Exception exc) {
        try {
            this.owner.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.owner.fragment.getActivity().getPackageName())));
        } catch (ActivityNotFoundException notFound) {
            this.owner.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.owner.fragment.getActivity().getPackageName())));
        }
    }
}
