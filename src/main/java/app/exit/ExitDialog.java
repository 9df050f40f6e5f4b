/*
 * Bottom sheet offered before leaving the activity. Its exit button, or a released back key,
 * closes the dialog and finishes the activity. When an AdManager is given, it also loads a native
 * ad into its R.id.my_template frame.
 */
package app.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import app.ads.AdManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import zalsalia.all.language.voicetranslator.R;

public class ExitDialog extends BottomSheetDialog {

    public AdManager adManager;
    public Activity activity;

    public ExitDialog(Activity activity, AdManager adManager) {
        super(activity);
        this.activity = activity;
        this.adManager = adManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);

        // Touching outside does nothing, although cancel stays enabled; the key listener below
        // handles back itself.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Any exception from requesting no title is swallowed, so the layout is still set.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ignored) {

        }
        setContentView(R.layout.dialog_exit);

        findViewById(R.id.tvExit).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });

        // Every key is consumed. Back finishes the activity only on ACTION_UP, so the ACTION_DOWN
        // of the same press is swallowed and does nothing.
        setOnKeyListener((dialog, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    activity.finish();
                }
                return true; // consume the event
            }  else {
                return true; // other keys are consumed as well
            }
        });

        if (adManager != null) {
            // The loader's own loadNativeAd may reuse an ad under an hour old. With a null manager
            // the frame stays as the layout defines it.
            adManager.loader.loadNativeAd(activity, findViewById(R.id.my_template)); // loads the native ad
        }
    }

    @Override
    public void show() {
        super.show();
        // Full width, with the height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
