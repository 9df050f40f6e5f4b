package zalsalia.all.language.voicetranslator;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static zalsalia.all.language.voicetranslator.TestSupport.settle;
import static zalsalia.all.language.voicetranslator.TestSupport.waitFor;

/** The Conversation tab, driven through MainActivity's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * Set by open(); speak, rows and bubble all read these, so open() must run before any of them.
     */
    private MainActivity activity;
    private ConversationFragment fragment;

    private void open() {
        // The grant comes before the click, so Dexter finds the permission held and goes straight
        // on to the recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // setup() runs create, start and resume, so the bottom navigation exists when the next
        // line selects a tab.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_conversation);
        // The tab switch shows the fragment through a fragment transaction, so the container is
        // polled rather than read at once.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConversationFragment);
        fragment = (ConversationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Both engines are created some time after the fragment appears, and later asserts read
        // their shadows, so a null here would fail those reads.
        waitFor(() -> fragment.leftTts != null && fragment.rightTts != null);
    }

    /** Clicks a mic (Dexter finds RECORD_AUDIO granted) and hands `spoken` back from the recognizer. */
    private Intent speak(int micId, String spoken, int resultCode) {
        activity.findViewById(micId).performClick();
        // A one-slot array, because the lambda below can only capture an effectively final local;
        // the lambda stores what it polls into it.
        ShadowActivity.IntentForResult[] recognizer = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes each intent it returns, so the first non-null
        // one is kept here and not polled again.
        waitFor(() -> (recognizer[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        // The recognizer hands back a list of candidates; a single-item list makes `spoken` the
        // only candidate.
        Intent data = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList(spoken)));
        // receiveResult looks up the request code that was used with this intent and delivers the
        // result to the activity with that code.
        shadowOf(activity).receiveResult(recognizer[0].intent, resultCode, data);
        // Returned so callers can check the recognizer's action and language extra.
        return recognizer[0].intent;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        SQLiteDatabase db = fragment.database.getReadableDatabase();
        // Ordered by id, so rows come back in insertion order, each flattened as
        // sender|text|status, for example "good morning|bueno mañana|2".
        try (Cursor c = db.rawQuery("SELECT sender, text, status FROM Conversation ORDER BY id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2));
            }
        }
        return rows;
    }

    private View bubble(int position) {
        RecyclerView list = activity.findViewById(R.id.chat_view);
        // One fixed 1080x1920 measure and layout pass makes the RecyclerView bind its visible
        // holders; without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position outside the laid-out rows gives a null holder here, and the call on it
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void micsTranslateIntoBubblesThenMarkRemoveAndSwap() {
        TestSupport.server();
        // The shadow engine only reports a language as available once it is added, so both sides
        // of the conversation are registered before the screen opens.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        open();
        View remove = activity.findViewById(R.id.ivRemove);
        // With no saved languages, the screen opens with English as the source and Spanish as the
        // destination.
        assertEquals("English", text(activity.getWindow().getDecorView(), R.id.tvSource));
        assertEquals("Spanish", text(activity.getWindow().getDecorView(), R.id.tvDest));

        // Left mic: the source side speaks English, the bubble shows the Spanish translation.
        Intent recognizer = speak(R.id.ivVoiceLeft, "good morning", Activity.RESULT_OK);
        // The left mic starts the platform speech recognizer with the source language as its
        // LANGUAGE extra.
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", recognizer.getAction());
        assertEquals("en", recognizer.getStringExtra("android.speech.extra.LANGUAGE"));
        // Translation finishes off the main path, so the table is polled until the row appears.
        waitFor(() -> rows().size() == 1);
        // A left-mic row stores the spoken text, its translation and status 2.
        assertEquals(Arrays.asList("good morning|bueno mañana|2"), rows());
        // Gives the adapter time to receive the new message before bubble() lays the list out.
        settle(100);
        assertEquals("good morning", text(bubble(0), R.id.sender_text_view));
        assertEquals("bueno mañana", text(bubble(0), R.id.message_text_view));
        // The left-side translation is spoken by leftTts.
        assertEquals("bueno mañana", shadowOf(fragment.leftTts).getLastSpokenText());

        // Right mic: the target side speaks Spanish, translated into English.
        recognizer = speak(R.id.ivVoiceRight, "gracias amigo", Activity.RESULT_OK);
        assertEquals("es", recognizer.getStringExtra("android.speech.extra.LANGUAGE"));
        waitFor(() -> rows().size() == 2);
        // A right-mic row stores status 1, where the left mic stored 2.
        assertEquals("gracias amigo|thanks friend|1", rows().get(1));
        settle(100);
        assertEquals("gracias amigo", text(bubble(1), R.id.sender_text_view));
        // The right-side translation is spoken by rightTts instead.
        assertEquals("thanks friend", shadowOf(fragment.rightTts).getLastSpokenText());

        // Mark the first bubble and remove it: only that row goes.
        bubble(0).performLongClick();
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertEquals(View.GONE, remove.getVisibility());
        // Both the table and the adapter are polled, because the removal reaches them separately.
        waitFor(() -> rows().size() == 1 && fragment.binding.chatView.adapter.getItemCount() == 1);
        assertEquals("gracias amigo|thanks friend|1", rows().get(0));

        // Marking again shows the button; back (key up) hides it.
        settle(100);
        bubble(0).performLongClick();
        assertEquals(View.VISIBLE, remove.getVisibility());
        // Both key events are sent; per the comment above, it is the up event that hides the
        // button.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, remove.getVisibility());

        // Swap: chat and table cleared, labels and saved languages exchanged.
        activity.findViewById(R.id.ivChange).performClick();
        assertEquals(0, fragment.binding.chatView.adapter.getItemCount());
        assertEquals(0, rows().size());
        assertEquals("Spanish", text(activity.getWindow().getDecorView(), R.id.tvSource));
        assertEquals("English", text(activity.getWindow().getDecorView(), R.id.tvDest));
        // The fields hold language codes, while the labels show the names.
        assertEquals("es", fragment.fromLanguage);
        assertEquals("en", fragment.toLanguage);
    }

    @Test
    public void detectSlotNetworkFailureCancelAndAutoSpeakOff() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are in place before open() builds the
        // screen that reads them.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("KEY_LANG_FROM_2_code", "DETECT_LANGUAGE")
                .putBoolean("KEY_AUTO_SPEAK_CONVERSATION", false).commit();
        // Nothing listens on port 1, so the translation request fails.
        System.setProperty("translate.url", "http://127.0.0.1:1");
        open();
        // DETECT_LANGUAGE cannot hold a conversation: the source slot becomes English and is saved.
        assertEquals("English", text(activity.getWindow().getDecorView(), R.id.tvSource));
        // The replacement English is written back to preferences under the same slot key, not only
        // shown.
        assertEquals("en", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("KEY_LANG_FROM_2_code", null));

        // Unreachable service: the network_error snackbar, nothing stored.
        speak(R.id.ivVoiceLeft, "good morning", Activity.RESULT_OK);
        // The snackbar appears only after the failed request returns, so its text is polled until
        // it matches the network_error string.
        waitFor(() -> {
            TextView bar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return bar != null && bar.getText().toString().equals(activity.getString(R.string.network_error));
        });
        assertEquals(0, rows().size());

        // A cancelled recognizer adds nothing.
        TestSupport.server();
        speak(R.id.ivVoiceLeft, "good morning", Activity.RESULT_CANCELED);
        // No row is expected, so there is nothing to wait for; settling 1500 ms gives any stray
        // insert time to show up before the count is checked.
        settle(1500);
        assertEquals(0, rows().size());

        // Auto-speak off: the message is stored and shown but not spoken.
        speak(R.id.ivVoiceRight, "hola", Activity.RESULT_OK);
        waitFor(() -> rows().size() == 1);
        // The right mic translates Spanish into English and stores status 1.
        assertEquals("hola|hello|1", rows().get(0));
        assertEquals(1, fragment.binding.chatView.adapter.getItemCount());
        // With KEY_AUTO_SPEAK_CONVERSATION false, neither engine has spoken text.
        assertNull(shadowOf(fragment.rightTts).getLastSpokenText());
        assertNull(shadowOf(fragment.leftTts).getLastSpokenText());

        // A region-tagged code is a language and a country for the speech engine.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("KEY_LANG_FROM_2_code", "en-IN").commit();
        speak(R.id.ivVoiceLeft, "good morning", Activity.RESULT_OK);
        waitFor(() -> rows().size() == 2);
        // After that turn, rightTts is set to Locale("en", "IN"), so the "en-IN" code was split
        // into a language and a country.
        assertEquals(new Locale("en", "IN"), shadowOf(fragment.rightTts).getCurrentLanguage());
        // A second successful init callback leaves the same locale in place.
        shadowOf(fragment.rightTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("en", "IN"), shadowOf(fragment.rightTts).getCurrentLanguage());

        // Denied once before: Dexter offers the rationale, and the request still goes on to the system.
        shadowOf((Application) app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.findViewById(R.id.ivVoiceLeft).performClick();
        Intent dexterIntent = null;
        // Drains the started-activity queue, keeping the last intent whose component class is
        // DexterActivity.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            dexterIntent = DexterActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : dexterIntent;
        }
        // Robolectric does not launch started activities, so Dexter's activity is built from its
        // intent here.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // The system prompt is answered with a denial for every requested permission.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(dexter::isFinishing);
        // The denial adds no row; the count stays at the two stored earlier.
        assertEquals(2, rows().size());
    }

    @Test
    public void leavingTheTabRightAfterOpeningDoesNotCrash() {
        // No permission is granted and no server is started; only tab switching is exercised
        // first.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        // Three rounds of opening and leaving the tab, with the main looper idled after each
        // switch so the fragment actually goes through its lifecycle before the next one.
        for (int i = 0; i < 3; i++) {
            nav.setSelectedItemId(R.id.navigation_conversation);
            shadowOf(Looper.getMainLooper()).idle();
            nav.setSelectedItemId(R.id.navigation_history);
            shadowOf(Looper.getMainLooper()).idle();
            settle(100);
        }
        assertEquals(R.id.navigation_history, nav.getSelectedItemId());

        // Leaving the tab while a request fails: its error has no screen left to show on.
        System.setProperty("translate.url", "http://127.0.0.1:1");
        open();
        speak(R.id.ivVoiceLeft, "hi", Activity.RESULT_OK);
        // Runs 600 ms of main-looper time after the mic turn, then leaves the tab.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_history);
        // Gives the failing request 2000 ms to report after the Conversation fragment has been
        // replaced.
        settle(2000);
        assertFalse(activity.isFinishing());
    }
}
