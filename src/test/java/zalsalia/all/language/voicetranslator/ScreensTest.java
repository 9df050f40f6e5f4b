/*
 * Drives the app's screens end to end under Robolectric. Tests start from MainActivity and follow
 * the intents it starts into the language picker and the settings screen. Each test launches
 * activities through full lifecycle setup and clicks real views. It uses TestSupport.waitFor to
 * run the main looper until background work shows on screen, such as translation, list filtering,
 * message loading or ad loading. State that outlives an activity (the static ad fields and the
 * default locale) is reset before each test and restored after it.
 */
package zalsalia.all.language.voicetranslator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.ads.NativeAdLoader;
import app.chat.model.ChatMessage;
import app.util.ConversationDatabase;
import app.util.LanguageNameResolver;
import app.util.LanguagePrefs;
import zalsalia.all.language.voicetranslator.adsutils.AppOpenManager;
import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.SelectLanguageActivity;
import zalsalia.all.language.voicetranslator.ui.SettingActivity;
import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;
import zalsalia.all.language.voicetranslator.ui.history.HistoryFragment;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalsalia.all.language.voicetranslator.TestSupport.waitFor;

/** The screens, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The Robolectric application for the test run, used to build intents and to read preferences,
     * the clipboard and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before any test changes it, so that
     * restoreLocale can put it back after the app-language test switches to French.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Static ad fields can keep values from an earlier test in the same run, so they are cleared
     * before each test. The server call also points translate.url at the local translation server.
     */
    @Before
    public void resetAds() {
        TestSupport.server();
        NativeAdLoader.nativeAd = null;
        NativeAdLoader.interstitialAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views and first fragment exist when this returns.
     */
    private static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity main() {
        return main(new Intent(app, MainActivity.class));
    }

    /**
     * The intent is checked to target the expected activity before that activity is built, so a
     * test fails if a click starts the wrong screen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null until the list has bound that position, so the
     * looper runs until it does. The item's root view is the one a tap on a row clicks.
     */
    private static View row(Activity activity, int recyclerId, int position) {
        RecyclerView rv = activity.findViewById(recyclerId);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns whichever fragment the bottom navigation last put into the container.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The app opens on the translate tab. The test visits the conversation and history tabs, then
     * checks that back opens an exit dialog instead of finishing.
     */
    @Test
    public void startSwitchesTabsAndBackAsksBeforeExit() {
        MainActivity activity = main();
        assertTrue(LanguageNameResolver.languages.containsKey("en"));
        assertTrue(shown(activity) instanceof TranslateFragment);
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        // Keeps the current list reference, so the wait below can tell when the conversation tab
        // replaces the static list with a newly loaded one.
        java.util.List<?> before = ConversationFragment.messages;
        nav.setSelectedItemId(R.id.navigation_conversation);
        // Its messages load on a worker thread; leaving before they land crashes (MessageReloader).
        waitFor(() -> ConversationFragment.messages != before);
        nav.setSelectedItemId(R.id.navigation_history);
        waitFor(() -> shown(activity) instanceof HistoryFragment);

        // Back only shows the confirmation dialog; the activity keeps running until the exit
        // button is pressed.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The back key finishes only on its release.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // The exit button both finishes the activity and dismisses the dialog.
        dialog.findViewById(R.id.tvExit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /**
     * A chat message is stored first so the test can see whether picking a language keeps it. The
     * language defaults are English to Spanish.
     */
    @Test
    public void pickSearchAndSwapLanguages() {
        ConversationDatabase db = new ConversationDatabase(app);
        db.insert(new ChatMessage("hola", 1L, 2, "me"));
        MainActivity activity = main();
        assertEquals("English", text(activity, R.id.tvSource));
        assertEquals("Spanish", text(activity, R.id.tvDest));
        TranslateFragment translate = (TranslateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Both engines are captured before the swap so the test can check afterwards that they
        // were shut down.
        android.speech.tts.TextToSpeech oldSource = translate.sourceTts, oldDest = translate.destTts;
        activity.findViewById(R.id.ivChange).performClick();
        assertEquals("Spanish", text(activity, R.id.tvSource));
        assertEquals("English", text(activity, R.id.tvDest));
        // The swap rebuilds both speech engines and releases the old ones.
        assertTrue(shadowOf(oldSource).isShutdown() && shadowOf(oldDest).isShutdown());

        // Tapping the destination slot starts the picker with the extra KEY_LANG_2, which names
        // the preference key the choice is saved under.
        activity.findViewById(R.id.rlLanguageRight).performClick();
        Intent request = shadowOf(activity).peekNextStartedActivity();
        assertEquals("KEY_LANG_TO_2", request.getStringExtra("KEY_LANG_2"));
        SelectLanguageActivity picker = open(SelectLanguageActivity.class, request);
        // The unfiltered count is used later to check that clearing the search restores the full
        // list and that the detect entry adds exactly one item.
        int all = picker.adapter.getItemCount();
        ((EditText) picker.findViewById(R.id.etSearch)).setText("esp");
        // Filtering runs asynchronously, so the test waits for the count. Both "esp" and "ESP"
        // leave only Spanish, so the match ignores case.
        waitFor(() -> picker.adapter.getItemCount() == 1);
        assertEquals("es", picker.adapter.languages.get(0).code);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("");
        waitFor(() -> picker.adapter.getItemCount() == all);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("ESP");
        waitFor(() -> picker.adapter.getItemCount() == 1);
        row(picker, R.id.rvLanguages, 0).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The pick is saved under the key that came in the intent, and the picker finishes with
        // RESULT_OK. The message stored at the start is expected to be gone.
        assertEquals("es", LanguagePrefs.getLanguage(app, "KEY_LANG_TO_2").code);
        assertTrue(db.getAllMessages().isEmpty());
        // The started intent is handed back with RESULT_OK, as the system would do, so
        // MainActivity refreshes its labels. The label stays Spanish because Spanish was picked
        // again.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("Spanish", text(activity, R.id.tvDest));

        // Only the translate screen's source slot offers detection.
        Intent source = new Intent(app, SelectLanguageActivity.class).putExtra("KEY_LANG_2", "KEY_LANG_FROM_2");
        SelectLanguageActivity sourcePicker = open(SelectLanguageActivity.class, source);
        // The source-slot picker puts the DETECT_LANGUAGE entry first, which adds one item to the
        // list, while the CONVERSATION extra leaves that entry out.
        assertEquals("DETECT_LANGUAGE", sourcePicker.adapter.languages.get(0).code);
        assertEquals(all + 1, sourcePicker.adapter.getItemCount());
        source.putExtra("CONVERSATION", true);
        assertEquals(all, open(SelectLanguageActivity.class, source).adapter.getItemCount());
    }

    /**
     * The first three General rows are tapped once each. The stored values show the text
     * auto-speak and auto-copy switches turned on, and the conversation auto-speak switch stored
     * as off.
     */
    @Test
    public void settingsSwitchesAreSavedAndAutoCopyHonoured() {
        MainActivity activity = main();
        activity.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = open(SettingActivity.class, shadowOf(activity).getNextStartedActivity());
        row(settings, R.id.rvGeneral, 0).performClick();
        row(settings, R.id.rvGeneral, 1).performClick();
        row(settings, R.id.rvGeneral, 2).performClick();
        assertTrue(LanguagePrefs.getBoolean(app, "KEY_AUTO_SPEAK_TEXT", false));
        assertFalse(LanguagePrefs.getBoolean(app, "KEY_AUTO_SPEAK_CONVERSATION", true));
        assertTrue(LanguagePrefs.getBoolean(app, "KEY_AUTO_COPY", false));

        ((EditText) activity.findViewById(R.id.querytext)).setText("good morning");
        // With auto copy on, the finished translation is expected on the clipboard exactly as the
        // result view shows it.
        activity.findViewById(R.id.ivTranslate).performClick();
        waitFor(() -> text(activity, R.id.resulttext).length() > 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(activity, R.id.resulttext), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Exercises the Others rows (rate, share and privacy policy) and the app-language list of a
     * SettingActivity built without an intent.
     */
    @Test
    public void rateSharePrivacyAndAppLanguage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        row(settings, R.id.rvOthers, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.rating_dialog_rating_bar);
        // The listener is called directly with fromUser set to true, as a touch would do. Five
        // stars closes the dialog, stores "rate", shows the thank-you toast and later opens the
        // app's store page.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
        assertFalse(dialog.isShowing());
        assertTrue(LanguagePrefs.getBoolean(app, "rate", false));
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        // The store page is started after a delay, so the test waits for it instead of reading it
        // at once.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());

        row(settings, R.id.rvOthers, 1).performClick();
        // Share starts a chooser whose wrapped ACTION_SEND intent carries text containing the
        // app's details link.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=zalsalia.all.language.voicetranslator"));
        row(settings, R.id.rvOthers, 2).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy", privacy.getDataString());

        // App language: French names the languages in French in the picker.
        int fr = settings.languageAdapter.languages.indexOf("fr");
        // The adapter's language list holds codes, so the index of "fr" is the row position to
        // tap.
        row(settings, R.id.rvAppLanguage, fr).performClick();
        // Choosing French saves the code and changes the default locale, which the picker then
        // uses to name languages. The @After method restores the locale.
        assertEquals("fr", LanguagePrefs.getString(app, "key.KEY_LANGUAGE", "en"));
        assertEquals("fr", Locale.getDefault().getLanguage());
        SelectLanguageActivity picker = open(SelectLanguageActivity.class,
                new Intent(app, SelectLanguageActivity.class).putExtra("KEY_LANG_2", "KEY_LANG_TO_2"));
        ((EditText) picker.findViewById(R.id.etSearch)).setText("esp");
        waitFor(() -> picker.adapter.getItemCount() == 1);
        View es = row(picker, R.id.rvLanguages, 0);
        // The row shows Spanish named in French, and its ivDone mark is visible. Spanish is the
        // destination slot's default, as the swap test shows.
        assertEquals("espagnol", ((TextView) es.findViewById(R.id.textview)).getText().toString());
        assertEquals(View.VISIBLE, es.findViewById(R.id.ivDone).getVisibility());
    }

    @Test
    public void storeInstallShowsNativeAdAndInterstitialBeforeSettings() {
        // Setting the store's installer package and rerunning the application's onCreate makes
        // MyApplication record a store install, which is the state in which the ads below are
        // expected.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        assertTrue(MyApplication.installedFromPlayStore);
        MainActivity activity = main();
        View template = activity.findViewById(R.id.my_template);
        TextView headline = template.findViewById(R.id.primary);
        // The native ad template shows the loaded ad's headline and is on screen.
        assertEquals("Placeholder ad", headline.getText().toString());
        assertTrue(headline.isShown());

        // No interstitial is ready on the first tap: Settings opens and one is loaded.
        activity.findViewById(R.id.ivSetting).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The loaded interstitial is kept so it can be compared with the one loaded after it is
        // shown.
        Object loaded = NativeAdLoader.interstitialAd;
        assertNotNull(loaded);
        // The second tap shows it; Settings opens on its dismissal, which loads the next one.
        activity.findViewById(R.id.ivSetting).performClick();
        open(SettingActivity.class, shadowOf(activity).getNextStartedActivity());
        // The second tap queues only one Settings launch, and a different interstitial is loaded
        // afterwards.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(NativeAdLoader.interstitialAd);
        assertNotSame(loaded, NativeAdLoader.interstitialAd);
    }

    /**
     * Text passed in the launch intent fills the input but is not translated at once: after 300 ms
     * the result is still empty.
     */
    @Test
    public void textFromAnotherAppFillsTheInputAndANewIntentTranslates() {
        Intent launch = new Intent(app, MainActivity.class).putExtra("text", "good morning");
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = c.get();
        assertEquals("good morning", text(activity, R.id.querytext));
        TestSupport.settle(300);
        assertEquals("", text(activity, R.id.resulttext));

        // As Android delivers a new intent to a running activity: pause, onNewIntent, resume.
        c.pause().newIntent(new Intent(app, MainActivity.class).putExtra("text", "hello friend")).resume();
        waitFor(() -> text(activity, R.id.resulttext).length() > 0);
        assertEquals("hello friend", text(activity, R.id.querytext));
        assertEquals("hola amigo", text(activity, R.id.resulttext));
        // The new intent's text replaces the input and is translated, and pendingText is left
        // empty once it has been handled.
        assertEquals("", activity.pendingText);
    }
}
