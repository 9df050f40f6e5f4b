/*
 * Runs when launching the in-app review fails and sends the user to the app's store listing
 * instead. It first uses a market URI for a store app and, if no activity handles that, the web
 * address of the same listing. The package name comes from the activity at runtime.
 */
package app.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;

public class ReviewFailureListener  implements OnFailureListener {
    public final OtherOptionClickListener.RateDialogContext rateContext;

    @Override
    public void onFailure(Exception e) {
        try {
            rateContext.listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rateContext.listener.adapter.activity.getPackageName())));

        } catch (ActivityNotFoundException unused) {
            // This fallback runs only when the market URI has no handler.
            rateContext.listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + rateContext.listener.adapter.activity.getPackageName())));

        }
    }

    public ReviewFailureListener(OtherOptionClickListener.RateDialogContext rateContext) {
        this.rateContext = rateContext;
    }
}
