/*
 * Tests the Translate screen's own controls inside MainActivity. These are the mic buttons with
 * their permission flow and speech request, both text-to-speech buttons and auto speak, and the
 * copy, paste, share, clear and favourite actions. Each test calls open(), which also keeps the
 * TranslateFragment so tests can set its input and read its result and speech engines directly.
 * Helpers wrap clicking, clipboard access, snackbar reading and Dexter's permission activity, and
 * run the main looper so that posted work finishes before assertions.
 */
package zalsalia.all.language.voicetranslator;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.util.ConversationDatabase;
import app.util.LanguagePrefs;
import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalsalia.all.language.voicetranslator.TestSupport.waitFor;

/** Voice input, speech and the copy / paste / share / clear / star actions of the Translate screen. */
@RunWith(RobolectricTestRunner.class)
public class TranslateActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(), so each test must call open() before any helper that uses the activity or the
     * fragment.
     */
    private MainActivity activity;
    private TranslateFragment fragment;

    /**
     * Starts the translation server once and sets translate.url before any screen sends a request.
     */
    @Before
    public void start() {
        TestSupport.server();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        fragment = (TranslateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Searches the whole content view, so ids that appear only once on screen can be clicked
     * without naming a card.
     */
    private void click(int id) {
        clickIn(android.R.id.content, id);
    }

    /** Clicks the view with that id inside the given card, so a control in the wrong card is not found. */
    private void clickIn(int card, int id) {
        activity.findViewById(card).findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread, so its effects can be asserted
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the input, taps translate and waits until the server's reply has filled the result.
     */
    private void translate(String text) {
        fragment.sourceInput.setText(text);
        click(R.id.ivTranslate);
        waitFor(() -> fragment.resultText.length() > 0);
    }

    /**
     * Returns null when the clipboard has never held a clip, which the empty-text test relies on.
     */
    private String clip() {
        ClipData data = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return data == null ? null : data.getItemAt(0).getText().toString();
    }

    /**
     * Replaces the primary clip, for example with an empty one so that a later copy can be seen to
     * write fresh text.
     */
    private void setClip(ClipData data) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(data);
    }

    /** The text of the snackbar on screen (null if none); the clock then runs on until it is gone. */
    private String snackbar() {
        // The first idle lets a pending snackbar appear. The four-second idle afterwards lets it
        // time out, so a later call does not read the same snackbar again.
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        String text = view == null ? null : view.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return text;
    }

    /** Clicks a mic and lets Dexter report (denying when it asks); returns the speech intent launched, or null. */
    private Intent mic(int id, boolean grant) {
        // Permission is granted before the click; without the grant, the check goes on to Dexter's
        // activity.
        if (grant) {
            shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        }
        click(id);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only an intent naming a component is treated as Dexter's permission activity. It is
        // built, its last request is answered with a denial, and the test waits until it finishes.
        if (started != null && started.getComponent() != null) {
            DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, started).setup().get();
            String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
            dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                    new int[]{PackageManager.PERMISSION_DENIED});
            waitFor(dexter::isFinishing);
        }
        // After a short settle, each queued for-result start is drained and the first
        // speech-recognition request is returned; any others are discarded.
        TestSupport.settle(100);
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if ("android.speech.action.RECOGNIZE_SPEECH".equals(r.intent.getAction())) {
                return r.intent;
            }
        }
        return null;
    }

    @Test
    public void voiceInputFillsTheInputAndTranslates() {
        open();
        Intent speech = mic(R.id.ivspeak, true);
        // The speech request asks for the source language, which is English by default.
        assertEquals("en", speech.getStringExtra("android.speech.extra.LANGUAGE"));
        // Recognition results are handed back as the system would hand them. The surrounding
        // spaces are expected to be trimmed before the text fills the input and is translated.
        Intent data = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS",
                new ArrayList<>(Arrays.asList(" good morning ")));
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, data);
        assertEquals("good morning", fragment.sourceInput.getText().toString());
        waitFor(() -> fragment.resultText.length() > 0);
        assertEquals("bueno mañana", fragment.resultText.getText().toString());
    }

    @Test
    public void micRefusesDetectModeAndDeniedPermission() {
        open();
        // The source code is written straight into preferences. In detect mode the mic is expected
        // to refuse with a toast instead of requesting speech.
        LanguagePrefs.putString(activity, "KEY_LANG_FROM_2_code", "DETECT_LANGUAGE");
        assertNull(mic(R.id.ivVoice, true));
        assertEquals(activity.getString(R.string.no_support_with_auto_detected), ShadowToast.getTextOfLatestToast());
        LanguagePrefs.putString(activity, "KEY_LANG_FROM_2_code", "fr");
        // With French as the source but recording denied, the rationale flag marks the permission
        // as denied before. The test answers the request with a denial, so no speech request
        // follows and the input stays empty.
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        // Denied once before: Dexter offers the rationale, and the request still goes on to the system.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", true);
        assertNull(mic(R.id.ivVoice, false));
        assertEquals("", fragment.sourceInput.getText().toString());
    }

    @Test
    public void speakButtonsReadInputAndResultAndAutoSpeak() {
        // Only the voices registered here count as available to the shadow engines, and the init
        // callbacks are then invoked by hand with SUCCESS.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        open();
        LanguagePrefs.putBoolean(activity, "KEY_AUTO_SPEAK_TEXT", true);
        shadowOf(fragment.sourceTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(fragment.destTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        translate("good morning");
        // With auto speak on, sourceTts speaks the result in Spanish, and the source speak button
        // reads the input in English through destTts.
        assertEquals("bueno mañana", shadowOf(fragment.sourceTts).getLastSpokenText());
        assertEquals("es", shadowOf(fragment.sourceTts).getCurrentLanguage().getLanguage());
        click(R.id.ivSpeakSource);
        assertEquals("good morning", shadowOf(fragment.destTts).getLastSpokenText());
        assertEquals("en", shadowOf(fragment.destTts).getCurrentLanguage().getLanguage());
    }

    @Test
    public void unsupportedLanguageGivesSnackbarInsteadOfSpeech() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        open();
        // TtsInitListener sets the input engine to en, which this engine lacks.
        shadowOf(fragment.destTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The failed language setting is recorded in destTtsStatus. The speak button then shows
        // the no_support snackbar and speaks nothing.
        assertEquals(TextToSpeech.LANG_NOT_SUPPORTED, fragment.destTtsStatus);
        fragment.sourceInput.setText("hello");
        click(R.id.ivSpeakSource);
        assertEquals(activity.getString(R.string.no_support), snackbar());
        assertNull(shadowOf(fragment.destTts).getLastSpokenText());
    }

    @Test
    public void copyShareStarClearAndPasteOnTheTranslateScreen() {
        open();
        // Auto copy puts the result on the clipboard. The clip is then emptied so that each copy
        // button's own effect can be seen.
        LanguagePrefs.putBoolean(activity, "KEY_AUTO_COPY", true);
        translate("good morning");
        assertEquals("bueno mañana", clip());
        setClip(ClipData.newPlainText("t", ""));
        // Clicks inside each card so that the right card's copy button is used: copyq copies the
        // result and copyp copies the input.
        clickIn(R.id.rl_edt_dest, R.id.copyq);
        assertEquals("bueno mañana", clip());
        clickIn(R.id.rl_edt_source, R.id.copyp);
        assertEquals("good morning", clip());
        click(R.id.sharet);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("bueno mañana", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The history row for this translation starts with favourite 0, and the star sets it to 1.
        assertEquals("0", favourite());
        click(R.id.ivStar);
        assertEquals("1", favourite());
        // Clearing empties the input and the result and hides the result area. With text still on
        // the clipboard, it shows the paste chip, which pastes the input back and then hides
        // itself.
        click(R.id.clearall);
        assertEquals("", fragment.sourceInput.getText().toString());
        assertEquals("", fragment.resultText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.viewTo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPaste).getVisibility());
        click(R.id.llPaste);
        assertEquals("good morning", fragment.sourceInput.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llPaste).getVisibility());
    }

    /**
     * Reads the favourite column, as text, of the History row whose id the fragment holds. The
     * assertion fails if no such row exists, and try-with-resources closes the cursor.
     */
    private String favourite() {
        try (Cursor c = new ConversationDatabase(app).getReadableDatabase()
                .rawQuery("SELECT favourite FROM History WHERE id = ?", new String[]{"" + fragment.historyId})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * The chip reacts to input changes, so each check retypes the input. An empty clip keeps the
     * chip hidden, and an HTML clip with text shows it once the input is empty.
     */
    @Test
    public void pasteChipOnlyForEmptyInputAndNonEmptyClip() {
        open();
        View chip = activity.findViewById(R.id.llPaste);
        assertEquals(View.GONE, chip.getVisibility());
        setClip(ClipData.newPlainText("t", ""));
        fragment.sourceInput.setText("x");
        fragment.sourceInput.setText("");
        assertEquals(View.GONE, chip.getVisibility());
        setClip(ClipData.newHtmlText("t", "hola", "<b>hola</b>"));
        fragment.sourceInput.setText("x");
        assertEquals(View.GONE, chip.getVisibility());
        fragment.sourceInput.setText("");
        assertEquals(View.VISIBLE, chip.getVisibility());
        click(R.id.llPaste);
        // Pasting the HTML clip inserts its plain text, not the markup.
        assertEquals("hola", fragment.sourceInput.getText().toString());
    }

    /**
     * With no input and no result, both copy buttons and share show the no_text snackbar, leave
     * the clipboard unset and start nothing.
     */
    @Test
    public void emptyTextGivesNoTextSnackbar() {
        open();
        String noText = activity.getString(R.string.no_text);
        click(R.id.copyp);
        assertEquals(noText, snackbar());
        click(R.id.copyq);
        assertEquals(noText, snackbar());
        click(R.id.sharet);
        assertEquals(noText, snackbar());
        assertNull(clip());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
