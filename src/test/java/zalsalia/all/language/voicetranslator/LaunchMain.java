package zalsalia.all.language.voicetranslator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import translate.server.TranslationServer;
import zalsalia.all.language.voicetranslator.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: mvn -q test-compile exec:exec@run-main [-Dtext="..."] [-Dsteps="..."]
 * Starts the translation stand-in server on 127.0.0.1, points translate.url at it, boots
 * MyApplication and MainActivity under Robolectric as Android would, hands `text` to the launch
 * intent's "text" extra, then prints the visible texts of the screen. `steps` is an optional
 * space-separated list of view or menu id names to click in order (e.g. "ivTranslate"), or
 * "back", the screen being printed after each.
 */
public class LaunchMain {

    public static void main(String[] args) throws Exception {
        TranslationServer server = TranslationServer.start(0);
        System.setProperty("translate.url", server.url());
        System.setProperty("launch.text", args.length > 0 ? args[0] : "");
        System.setProperty("launch.steps", args.length > 1 ? args[1] : "");
        Result result = new JUnitCore().run(Request.method(Launch.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not matched by surefire's default includes (nested, name not *Test). */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            String text = System.getProperty("launch.text");
            if (!text.isEmpty()) {
                intent.putExtra("text", text);
            }
            try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup()) {
                MainActivity activity = c.get();
                settle();
                print(activity);
                for (String step : System.getProperty("launch.steps").trim().split("\\s+")) {
                    if (step.isEmpty()) continue;
                    int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
                    View view = activity.findViewById(id);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (view == null && dialog != null && dialog.isShowing()) {
                        view = dialog.findViewById(id);
                    }
                    System.out.println("> " + step);
                    if (step.equals("back")) {
                        activity.onBackPressed();
                    } else if (view != null) {
                        view.performClick();
                    } else {
                        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(id);
                    }
                    settle();
                    print(activity);
                }
            }
        }

        /** Runs the main looper for a while, so background requests can post their results. */
        public static void settle() throws InterruptedException {
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }

        private static void print(MainActivity activity) {
            System.out.println("---- screen ----");
            dump(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("---- dialog ----");
                dump(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("---- toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        private static void dump(View v) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String s = t.getText().toString();
                if (s.isEmpty() && t instanceof EditText && t.getHint() != null) s = "[" + t.getHint() + "]";
                if (!s.isEmpty()) System.out.println(s);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i));
                }
            }
        }
    }
}
