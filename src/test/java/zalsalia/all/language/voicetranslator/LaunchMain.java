package zalsalia.all.language.voicetranslator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import translate.server.TranslationServer;
import zalsalia.all.language.voicetranslator.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: mvn -q test-compile exec:exec@run-main [-Dtext="..."] [-Dsteps="..."]
 * Starts the translation stand-in server on 127.0.0.1, points translate.url at it, boots
 * MyApplication and MainActivity under Robolectric as Android would, hands `text` to the launch
 * intent's "text" extra, then prints the visible texts of the screen. `steps` is an optional
 * space-separated list of steps, the screen being printed after each: a view or menu id
 * name to click ("ivTranslate", "navigation_history"), "name#N" to click its N-th child (a list
 * row), "long:name#N" to long-press, "name=some_text" to type (underscores are spaces), "back",
 * and "say=some_text" to answer a started speech recognizer. Activities of the app that a step
 * starts are run as Android would and hand their result back when they finish; RECORD_AUDIO is
 * granted as a user would.
 */
public class LaunchMain {

    public static void main(String[] args) throws Exception {
        // With port 0 the address is read back from server.url() rather than fixed.
        TranslationServer server = TranslationServer.start(0);
        System.setProperty("translate.url", server.url());
        // JUnit creates the test class itself, so the arguments travel as system properties.
        // Missing arguments become empty strings, meaning no text and no steps.
        System.setProperty("launch.text", args.length > 0 ? args[0] : "");
        System.setProperty("launch.steps", args.length > 1 ? args[1] : "");
        // Runs only the launch method of the nested class.
        Result result = new JUnitCore().run(Request.method(Launch.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        // The exit code is 0 only if the launch run succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not matched by surefire's default includes (nested, name not *Test); a phone-sized screen. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h891dp")
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            String text = System.getProperty("launch.text");
            // An empty text adds no extra, so MainActivity starts as from the launcher.
            if (!text.isEmpty()) {
                intent.putExtra("text", text);
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            for (String language : new String[]{"en", "es", "fr", "de"}) {
                ShadowTextToSpeech.addLanguageAvailability(new Locale(language));
            }
            // The top of stack is the current screen. startedBy holds, in the same order, the
            // intent that started each pushed activity, and both stacks are popped together.
            Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
            Deque<Intent> startedBy = new ArrayDeque<>();
            stack.push(Robolectric.buildActivity(MainActivity.class, intent).setup());
            Activity[] speech = new Activity[1];
            Intent[] speechIntent = new Intent[1];
            settle();
            print(stack.peek().get());
            // Trimming and then splitting on whitespace turns an empty steps string into one empty
            // step, which is skipped.
            for (String step : System.getProperty("launch.steps").trim().split("\\s+")) {
                if (step.isEmpty()) continue;
                Activity activity = stack.peek().get();
                System.out.println("> " + step);
                // Split limit 2 keeps any later '=' in the typed text: "querytext=a=b" types
                // "a=b".
                String[] parts = step.split("=", 2);
                boolean longPress = parts[0].startsWith("long:");
                String name = longPress ? parts[0].substring(5) : parts[0];
                // "long:chat_view#0" gives name "chat_view" and child 0; without '#', child is -1.
                int child = name.contains("#") ? Integer.parseInt(name.substring(name.indexOf('#') + 1)) : -1;
                name = child >= 0 ? name.substring(0, name.indexOf('#')) : name;
                // getIdentifier returns 0 for names that are not ids, such as "back" and "say", so
                // no view is looked up.
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // An id not found in the activity is looked for in a dialog that is showing.
                if (view == null && id != 0 && dialog != null && dialog.isShowing()) {
                    view = dialog.findViewById(id);
                }
                if (view != null && child >= 0) {
                    // The "#N" form assumes the named view is a ViewGroup.
                    view = ((ViewGroup) view).getChildAt(child);
                }
                if (step.equals("back")) {
                    activity.onBackPressed();
                } else if (name.equals("say") && speech[0] != null) {
                    Intent result = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS",
                            new ArrayList<>(Collections.singletonList(parts[1].replace('_', ' '))));
                    shadowOf(speech[0]).receiveResult(speechIntent[0], Activity.RESULT_OK, result);
                    speech[0] = null;
                } else if (parts.length == 2) {
                    ((TextView) view).setText(parts[1].replace('_', ' '));
                } else if (longPress) {
                    view.performLongClick();
                } else if (view != null) {
                    view.performClick();
                } else {
                    ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(id);
                }
                settle();
                // Activities started by the step: the app's own are started as Android would,
                // the speech recognizer waits for a "say=" step, others are only named.
                ShadowActivity.IntentForResult started;
                // Handles every activity the step started, in order.
                while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                    Intent next = started.intent;
                    if ("android.speech.action.RECOGNIZE_SPEECH".equals(next.getAction())) {
                        System.out.println("---- speech recognizer (" + next.getStringExtra("android.speech.extra.LANGUAGE") + ")");
                        // The activity and intent are kept so a later "say=" step can answer them.
                        speech[0] = activity;
                        speechIntent[0] = next;
                    } else if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                        // The current activity is paused and stopped before the new one is pushed,
                        // as Android would do.
                        stack.peek().pause().stop();
                        startedBy.push(next);
                        stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                        settle();
                    } else {
                        System.out.println("---- started: " + next + " " + next.getExtras());
                    }
                }
                // A finished activity hands its result back to the one that started it.
                while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                    Activity done = stack.pop().pause().stop().destroy().get();
                    ActivityController<? extends Activity> parent = stack.peek();
                    shadowOf(parent.get()).receiveResult(startedBy.pop(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    // The parent comes back to the foreground after receiving the result.
                    parent.restart().start().resume();
                    settle();
                }
                speech(stack.peek().get());
                System.out.println(stack.peek().get().isFinishing() ? "---- finished " + stack.peek().get().getLocalClassName() : "");
                print(stack.peek().get());
            }
        }

        /**
         * The speech engines of the shown fragments start as a device's engine would (en, es, fr and
         * de available); what they spoke is printed.
         */
        private static void speech(Activity activity) throws IllegalAccessException {
            // Only a FragmentActivity has fragments to look through.
            if (!(activity instanceof FragmentActivity)) return;
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                for (String name : new String[]{"sourceTts", "destTts", "leftTts", "rightTts"}) {
                    TextToSpeech tts;
                    try {
                        // getField finds only public fields; fragments without an engine field are
                        // skipped.
                        tts = (TextToSpeech) fragment.getClass().getField(name).get(fragment);
                    } catch (NoSuchFieldException e) {
                        continue;
                    }
                    // STARTED makes onInit fire only once per engine, however many steps run.
                    if (tts != null && STARTED.add(tts)) {
                        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
                    }
                    if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
                        System.out.println("---- spoken: " + shadowOf(tts).getLastSpokenText());
                        // Cleared so each spoken text is printed once.
                        shadowOf(tts).clearLastSpokenText();
                    }
                }
            }
        }

        private static final Set<TextToSpeech> STARTED = new HashSet<>();

        /** Runs the main looper and its clock for a while, so delayed and background requests can post their results. */
        public static void settle() {
            // Runs 4000 ms of the main looper's clock after every step.
            TestSupport.settle(4000);
        }

        private static void print(Activity activity) {
            System.out.println("---- screen ----");
            View decor = activity.getWindow().getDecorView();
            // One layout pass over the whole screen, as a frame would do, so lists show their rows.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            dump(decor);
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
            // An invisible view is skipped with all its children.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String s = t.getText().toString();
                // An empty EditText prints its hint in brackets, e.g. "[Enter text]".
                if (s.isEmpty() && t instanceof EditText && t.getHint() != null) s = "[" + t.getHint() + "]";
                if (t instanceof CompoundButton) s = (((CompoundButton) t).isChecked() ? "[on] " : "[off] ") + s;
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
