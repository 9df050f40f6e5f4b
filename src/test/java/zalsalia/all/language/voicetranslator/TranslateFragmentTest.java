/*
 * Runs MainActivity under Robolectric and drives TranslateFragment through its views: it types
 * into sourceInput, clicks ivTranslate and waits for the progress dialog to close. Each test then
 * checks the result text, the rows in the History table, and the snackbars, toasts, rating dialogs
 * or started activities that follow. start() must run first in every test, because every helper
 * reads activity and fragment; close() shuts the controller after each test. Requests go to the
 * address in the translate.url system property, which one test changes and restores in a finally
 * block so that later tests still reach it.
 */
package zalsalia.all.language.voicetranslator;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.model.Language;
import app.util.ConversationDatabase;
import app.util.LanguagePrefs;
import transport.runtime.RatingDialog;
import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Translating typed text, detecting the source language, the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class TranslateFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TranslateFragment fragment;

    @After
    public void close() {
        // controller stays null when a test fails before start(), so it is closed only if it was
        // built.
        if (controller != null) {
            controller.close();
        }
    }

    private void start() {
        TestSupport.server();
        // setup() runs create, start and resume in one call, so the fragment transaction has been
        // committed before the lookup below.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        TestSupport.settle(100);
        // The cast fails with ClassCastException if fragment_container holds any other fragment.
        fragment = (TranslateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types the text, clicks translate and waits until the request has come back. */
    private void translate(String text) {
        fragment.sourceInput.setText(text);
        activity.findViewById(R.id.ivTranslate).performClick();
        TestSupport.waitFor(() -> !fragment.progressDialog.isShowing());
    }

    private List<String> history() {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when an assertion or query fails. Rows come in
        // insert order, each joined with '|', for example "English|good morning|español|bueno
        // mañana".
        try (Cursor c = new ConversationDatabase(activity).getReadableDatabase().rawQuery(
                "SELECT source_language, source_text, target_language, translated_text FROM History ORDER BY id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
            }
        }
        return rows;
    }

    private static RatingDialog ratingDialog() {
        RatingDialog shown = null;
        // getShownDialogs keeps dialogs that were later dismissed, so only one still showing
        // counts; the last such dialog wins, and null means none is open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof RatingDialog && d.isShowing()) {
                shown = (RatingDialog) d;
            }
        }
        return shown;
    }

    /** Touches the rating bar at the given fraction of its width, as a user would; 0.7 is the middle of the 4th star. */
    private static void touchStars(RatingDialog dialog, float fraction) {
        RatingBar bar = dialog.findViewById(R.id.rating_dialog_rating_bar);
        // The touch point is the padding plus a fraction of the inner width: with width 200 and 10
        // px padding on each side, 0.7 gives 10 + 0.7 × 180 = 136.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // The up event comes 50 ms after the down event at the same point, at the vertical middle
        // of the bar, so it reads as a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void typedTextIsTranslatedShownAndSaved() {
        start();
        translate("good morning");
        assertEquals("bueno mañana", fragment.resultText.getText().toString());
        assertEquals(List.of("English|good morning|español|bueno mañana"), history());

        // An empty input must only show the enter_text snackbar and must add no history row.
        fragment.sourceInput.setText("");
        activity.findViewById(R.id.ivTranslate).performClick();
        TestSupport.settle(100);
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.enter_text), snackbar.getText().toString());
        assertEquals(1, history().size());
    }

    /** The stale result card is hidden and the network error is shown. */
    private void assertNetworkError() {
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.viewTo).getVisibility());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.network_error), snackbar.getText().toString());
        TestSupport.settle(3000);
    }

    @Test
    public void refusedOrFailedRequestSavesNothing() {
        start();
        // This first call succeeds and saves the one row that must still be the only row once both
        // failures are done.
        translate("good morning");
        String url = System.getProperty("translate.url");
        try {
            // The app appends its path and query after '#': the server sees no q or tl and answers 400.
            System.setProperty("translate.url", url + "/translate_a/single#");
            translate("hello");
            assertNetworkError();
            // Nothing listens on port 1: the request itself fails.
            System.setProperty("translate.url", "http://127.0.0.1:1");
            translate("hello");
            assertNetworkError();
        } finally {
            System.setProperty("translate.url", url);
        }
        assertEquals(1, history().size());
        // Neither failure may close the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void detectedSourceLanguageIsNamedAndTranslated() throws Exception {
        Language detect = new Language("DETECT_LANGUAGE");
        // The language is saved before start() so the fragment reads "detect language" as its
        // source when it is created.
        LanguagePrefs.saveLanguage(RuntimeEnvironment.getApplication(), "KEY_LANG_FROM_2", detect);
        start();
        assertEquals(activity.getString(R.string.detect_language), fragment.binding.tvSource.getText().toString());
        // The current destination TextToSpeech is kept so the test can check that it is shut down
        // once the language is known.
        android.speech.tts.TextToSpeech oldDest = fragment.destTts;
        fragment.sourceInput.setText("Bonjour, je m'appelle Marie et j'habite à Paris depuis dix ans.");
        activity.findViewById(R.id.ivTranslate).performClick();
        // The detector loads its profiles on first use: about a second, ten or more on a busy machine.
        long end = System.currentTimeMillis() + 120000;
        // Polls for up to two minutes; on timeout autoDetectLang is still null and the assertion
        // below fails.
        while (fragment.autoDetectLang == null && System.currentTimeMillis() < end) {
            TestSupport.settle(100);
        }
        assertEquals("fr", fragment.autoDetectLang);
        TestSupport.waitFor(() -> fragment.resultText.length() > 0);
        assertEquals("French", fragment.binding.tvSource.getText().toString());
        assertTrue(shadowOf(oldDest).isShutdown());
        // The actual text is passed as the failure message so that a different translation is
        // visible in the report.
        assertTrue(fragment.resultText.getText().toString(), fragment.resultText.getText().toString().startsWith("Hola, yo m'appelle Marie y"));
        assertEquals(1, history().size());

        // The identifier's task fails on input it cannot read; the failure listener shows the toast.
        Method identify = TranslateFragment.class.getDeclaredMethod("identifyLanguage", String.class);
        identify.setAccessible(true);
        identify.invoke(fragment, (Object) null);
        String error = activity.getString(R.string.language_id_error);
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error + "\nError: "));
        // The failed identification leaves the earlier detected code in place and saves nothing.
        assertEquals("fr", fragment.autoDetectLang);
        assertEquals(1, history().size());
    }

    @Test
    public void ratingPromptOnEveryThirdTranslationUntilFiveStars() {
        start();
        // translateCount starts at 4, so the prompt opens on the 3rd and 6th translation.
        for (int i = 1; i <= 6; i++) {
            translate("good morning");
            // The message names the translation number; the dialog must be open exactly after the
            // 3rd and 6th translations.
            assertEquals("translation " + i, i == 3 || i == 6, ratingDialog() != null);
            if (i == 3) {
                // "Maybe later" closes the prompt without storing "rate", so the prompt returns on
                // the 6th translation.
                ratingDialog().findViewById(R.id.rating_dialog_maybe_later).performClick();
                assertNull(ratingDialog());
                assertFalse(LanguagePrefs.getBoolean(activity, "rate", false));
            }
        }
        // With five stars, 0.9 falls in the fifth star (0.8 to 1.0). That rating stores "rate" and
        // opens the store listing.
        touchStars(ratingDialog(), 0.9f);
        assertNull(ratingDialog());
        assertTrue(LanguagePrefs.getBoolean(activity, "rate", false));
        // No review flow under Robolectric: the store listing opens instead.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // Once "rate" is stored, the prompt no longer opens at the next multiple.
        for (int i = 7; i <= 9; i++) {
            translate("good morning");
            assertNull("translation " + i, ratingDialog());
        }
    }

    @Test
    public void ratingBelowFiveStarsOnlyThanks() {
        start();
        // The count is set so that this first translation already opens the prompt.
        fragment.translateCount = 6;
        translate("good morning");
        // 0.7 falls in the 4th star, so the rating stores "rate" and shows only the thanks toast.
        touchStars(ratingDialog(), 0.7f);
        assertNull(ratingDialog());
        assertTrue(LanguagePrefs.getBoolean(activity, "rate", false));
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        // The test waits briefly so that a store intent started late would still show up before
        // the check that none was started.
        TestSupport.settle(200);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
