/*
 * Runs a text translation screen: the user types, pastes or dictates text, picks a source and a
 * target language, and gets a translation from a web endpoint. The result is shown, saved to the
 * history store, and can be spoken, copied or shared. onCreateView binds every view, wires the
 * handlers, then calls loadLanguageNames before initTts, because the speech engines are built from
 * the codes that method reads from LanguagePrefs. A translate press either hands the text to the
 * language identifier, when the source is set to detect, or calls translateText, whose
 * TranslateTask fills the result view, inserts a history row and re-targets both speech engines.
 * The language fields, the two TextToSpeech instances and their statuses are shared state that the
 * picker result, the swap button and each finished translation all rewrite.
 */
package zalsalia.all.language.voicetranslator.ui.translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions;
import com.google.mlkit.nl.languageid.LanguageIdentifier;
import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import d.e.b.b.g.i.m7;
import d.e.b.b.g.i.n9;
import d.e.b.b.g.i.p9;
import d.e.b.b.g.i.r6;
import d.e.b.b.g.i.s6;
import d.e.b.b.g.i.s9;
import d.e.b.b.g.i.t7;

import app.translate.callbacks.LanguageDetectFailureListener;
import app.translate.callbacks.LanguageDetectSuccessListener;
import app.translate.callbacks.RateDialogDismissListener;
import app.translate.callbacks.RateDialogListener;
import app.translate.callbacks.RateDialogSubmitListener;
import app.translate.callbacks.TranslateButtonClickTask;
import app.translate.callbacks.TtsInitListener;
import app.databinding.TranslateFragmentBinding;
import app.model.Language;

import app.ads.AdCompletionCallback;
import app.ads.AdManager;
import app.util.ConversationDatabase;
import app.util.LanguageNameResolver;
import app.util.LanguagePrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

import transport.runtime.RatingDialog;

import zalsalia.all.language.voicetranslator.MyApplication;
import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.SelectLanguageActivity;
import zalsalia.all.language.voicetranslator.ui.SettingActivity;

public class TranslateFragment extends Fragment {
    /**
     * View binding built in onCreateView and set to null in onDestroyView. Code that can run after
     * the view is gone, such as a late TranslateTask result, has to tolerate null here.
     */
    public TranslateFragmentBinding binding;
    /**
     * Return value of sourceTts.setLanguage. The result speaker checks it against
     * LANG_MISSING_DATA and LANG_NOT_SUPPORTED, which are both negative. Until a setLanguage call
     * stores a value, it stays 0, which passes that check.
     */
    public int sourceTtsStatus;
    /**
     * Target language code from the KEY_LANG_TO_2 preference. It is refreshed by loadLanguageNames
     * and again after each successful translation.
     */
    public String targetLang = "en";
    /**
     * Despite its name, this engine is set to the target language's locale and is used to read the
     * result text aloud.
     */
    public TextToSpeech sourceTts;
    /**
     * Engine for the source language, used to read the input text aloud. It is only built while
     * sourceLang is non-null.
     */
    public TextToSpeech destTts;
    public TextView sourceInput;
    public TextView resultText;
    public View rootView;
    public ProgressDialog progressDialog;
    /**
     * History store. insertTranslation adds a row for each successful translation, and
     * updateFavorite marks the row whose id is in historyId.
     */
    public ConversationDatabase historyStore;
    /**
     * Id returned by the last insertTranslation call. It stays 0 until the first successful
     * translation in this fragment instance, so a star press before then passes the string "0".
     */
    public long historyId;
    /**
     * Source language code from the KEY_LANG_FROM_2 preference. It may hold "DETECT_LANGUAGE",
     * which sends the translate and voice paths to language detection instead of a fixed code.
     */
    public String sourceLang = "en";
    /**
     * Language in which names are shown, read from the "key.KEY_LANGUAGE" preference with "en" as
     * the default. It is passed to LanguageNameResolver for every label.
     */
    public String displayLang;
    /**
     * Return value of destTts.setLanguage, checked by the source speaker button in the same way as
     * sourceTtsStatus. This class only assigns it in onPostExecute.
     */
    public int destTtsStatus;
    /**
     * Locale code handed to speech recognition when the source is "DETECT_LANGUAGE". This class
     * only reads it, so it stays null unless something outside this class sets it.
     */
    public String autoDetectLang;
    /**
     * Language identifier built in onCreateView and used by identifyLanguage for the detect path.
     */
    public LanguageIdentifier languageIdentifier;
    /**
     * Same view as binding.ivTranslate. The input watcher shows it only while the input has text.
     */
    public View translateButton;
    /**
     * Same view as binding.ivVoice, shown in place of the translate button while the input is
     * empty.
     */
    public ImageView speakIcon;
    /**
     * Same view as binding.ivspeak. It starts voice input without the detect-language check that
     * ivVoice applies.
     */
    public ImageView voiceButton;

    public static final int ZERO_VALUE = 0;
    /**
     * Counter for the rating prompt. It starts at 4 and is an instance field, so a newly created
     * fragment starts again at 4.
     */
    public int translateCount = 4;

    /**
     * Loads native ads into binding.myTemplate and toggles the media view. translateText hides
     * that view, and the clear, swap and picker paths reload the ad and show it again.
     */
    public AdManager adManager = new AdManager();

    /**
     * Launcher for speech recognition. Being registered in a field initializer, it is set up
     * during construction, before the fragment is started, as registerForActivityResult requires.
     * Results go to TranslateClickListener.
     */
    public ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TranslateClickListener());

    /**
     * Receives the speech recognizer's result, puts the recognized phrase into the input, and
     * schedules a follow-up task after a short delay.
     */
    public class TranslateClickListener implements ActivityResultCallback<ActivityResult> {
        public final TranslateFragment fragment = TranslateFragment.this;

        @Override
        public void onActivityResult(ActivityResult result) {
            // Cancelled or failed recognition leaves the input unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    // The key is the RESULTS extra of the speech recognizer intent. Because
                    // MAX_RESULTS is set to 1 in startSpeechRecognition, the best match is at
                    // index 0.
                    ArrayList<String> speechResults = data
                            .getStringArrayListExtra("android.speech.extra.RESULTS");
                    // Trimming removes leading and trailing spaces, so the input watcher and the
                    // translate handler see the same text as a user who typed it.
                    sourceInput.setText(speechResults.get(0).trim());
                    // The TranslateButtonClickTask gets this listener, not the fragment, and runs
                    // on the main thread 200 ms after the text is set.
                    new Handler().postDelayed(new TranslateButtonClickTask(this), 200);
                }
            }
        }
    }

    public String[] cameraPermissions = {"android.permission.CAMERA"};

    /**
     * Opens the language picker with request code 123, which onActivityResult matches to reload
     * the names and speech engines. isSource chooses which preference key, KEY_LANG_FROM_2 or
     * KEY_LANG_TO_2, is passed in the "KEY_LANG_2" extra. While the picker is open, the old result
     * is cleared, the star is reset, the result card is hidden and a fresh native ad is shown.
     */
    public static void openLanguagePicker(TranslateFragment fragment, boolean isSource) {
        Intent intent = new Intent(fragment.getActivity(), SelectLanguageActivity.class);
        // These are the same keys that loadLanguageNames reads when the picker returns.
        intent.putExtra("KEY_LANG_2", isSource ? "KEY_LANG_FROM_2" : "KEY_LANG_TO_2");
        fragment.startActivityForResult(intent, 123);
        fragment.resultText.setText("");
        fragment.binding.ivStar.setImageResource(zalsalia.all.language.voicetranslator.R.drawable.ic_star);
        fragment.binding.viewTo.setVisibility(View.GONE);
        fragment.adManager.loader.loadNativeAd(fragment.getActivity(), fragment.binding.myTemplate);
        fragment.adManager.showMediaView();
    }

    /**
     * Rebuilds both speech engines for the current sourceLang and targetLang. Callers must set
     * those fields first, which is why every caller in this class runs loadLanguageNames right
     * before it.
     */
    public final void initTts() {
        Log.d("XXXXXXX", "initTranslator " + sourceLang + " " + targetLang);
        // A new engine is built on every call, for example after each swap or pick. The previous
        // instances are shut down first, so their service bindings are released.
        if (sourceTts != null) sourceTts.shutdown();
        if (destTts != null) destTts.shutdown();
        // Engine creation is asynchronous. setLanguage can only run once onInit reports SUCCESS,
        // so sourceTtsStatus is written there, on the engine's callback, and not here.
        sourceTts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                String err = "Initilization Failed!";
                if (status == TextToSpeech.SUCCESS) {
                    // Uses targetLang, so this engine speaks the translated text. For example,
                    // targetLang "fr" gives new Locale("fr").
                    sourceTtsStatus = sourceTts.setLanguage(new Locale(targetLang));
                    // A supported language returns early without logging. A failed init, or a
                    // missing or unsupported language, falls through to log the matching message.
                    if (sourceTtsStatus == TextToSpeech.LANG_MISSING_DATA || sourceTtsStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                        err = "This Language is not supported";
                    } else {
                        return;
                    }
                }
                Log.e("TTS", err);
            }
        });

        // The source engine is built only for a non-null code. Its init is handled by
        // TtsInitListener, which receives this fragment and sourceLang.
        if (sourceLang != null)
            destTts = new TextToSpeech(getActivity(), new TtsInitListener(this, sourceLang));
    }

    /**
     * Starts the system speech recognizer through speechLauncher, with language as both the main
     * and the additional language tag. When no app handles the recognize action, it opens the
     * search app's store page instead, first with the market scheme and then with the web store
     * page when no store app handles that.
     */
    public void startSpeechRecognition(String language) {
        try {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", language);
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", language);
            // One result is enough, because TranslateClickListener only reads index 0.
            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
            intent.putExtra("calling_package", getActivity().getPackageName());
            speechLauncher.launch(intent, null);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox")));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox")));
            }
        }
    }

    /**
     * Hides the keyboard, shows a spinner that cannot be cancelled, and starts TranslateTask with
     * a GET request built from the query and the two language codes. It then may show the rating
     * dialog, increments the counter and logs a "translate" analytics event with no parameters.
     * The spinner is dismissed by TranslateTask.onPostExecute, so the request must be started for
     * it to go away.
     */
    public final void translateText(String query, String source, String target) {
        Activity activity = getActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a view to take a window token from. When nothing has
        // focus, a new unattached view stands in.
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(zalsalia.all.language.voicetranslator.R.string.translating));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The result card is shown before the answer arrives and the native ad's media view is
        // hidden. onPostExecute hides the card again if the request fails.
        binding.viewTo.setVisibility(View.VISIBLE);
        adManager.hideMediaView();
        try {
            // Form-encoding makes the text safe as a query value. For example, "hi there?" becomes
            // "hi+there%3F", with the space as '+' and the '?' percent-encoded.
            query = URLEncoder.encode(query, "UTF-8");
            // The two language codes are put into the URL without encoding. The base comes from
            // MyApplication.translateUrl().
            new TranslateTask().execute(new String[]{MyApplication.translateUrl() + "/translate_a/single?client=gtx&sl=" + source + "&tl=" + target + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + query});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Offers the rating dialog on every third translation until the user has rated
        if (this.translateCount % 3 == 0 && !LanguagePrefs.getBoolean(getActivity(), "rate", false)) {
            RatingDialog.Builder builder = new RatingDialog.Builder(getActivity());
            // Builder fields are set directly. The three listeners each get this fragment. The
            // fields are named for a dismiss, a cleared threshold and a failed threshold, with the
            // threshold at 5.0.
            builder.threshold = 5.0f;
            builder.dismissListener = new RateDialogDismissListener(this);
            builder.thresholdClearedListener = new RateDialogListener(this);
            builder.thresholdFailedListener = new RateDialogSubmitListener(this);
            new RatingDialog(getActivity(), builder).show();
        }

        // Counts every call, including those that never reach the network because encoding failed.
        this.translateCount++;

        FirebaseAnalytics.getInstance(getActivity()).logEvent("translate", null);
    }

    /**
     * Reads both language codes from LanguagePrefs into the fields and writes their names, in
     * displayLang, into the four language labels. The second source label is skipped when the
     * source is set to detect, so it keeps the name it already had.
     */
    public final void loadLanguageNames() {

        // getLanguage returns a Language whose code field is read here. The source may come back
        // as "DETECT_LANGUAGE".
        sourceLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2").code;
        this.targetLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO_2").code;

        binding.tvSource.setText(LanguageNameResolver.getLanguageName(getActivity(), sourceLang, displayLang));
        binding.tvDest.setText(LanguageNameResolver.getLanguageName(getActivity(), this.targetLang, displayLang));
        if (binding.tvSource != null) {
            // The source label is compared with the detect_language string as well as the code.
            // Either one marks the detect setting.
            if (!binding.tvSource.getText().equals(getString(zalsalia.all.language.voicetranslator.R.string.detect_language)) && !sourceLang.equals("DETECT_LANGUAGE")) {
                binding.tvSource2.setText(LanguageNameResolver.getLanguageName(getActivity(), sourceLang, displayLang));
            }
        }

        binding.tvDest2.setText(LanguageNameResolver.getLanguageName(getActivity(), this.targetLang, displayLang));
    }

    /**
     * Starts on-device language detection of text. The result arrives asynchronously on
     * LanguageDetectSuccessListener or LanguageDetectFailureListener, each built with this
     * fragment, so nothing is translated here.
     */
    private void identifyLanguage(String text) {
        Log.d("XXXXXX", "identifyLanguage");
        languageIdentifier.identifyLanguage(text)
                .addOnSuccessListener(new LanguageDetectSuccessListener(this))
                .addOnFailureListener(new LanguageDetectFailureListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the on-device language identifier and logs its creation
        LanguageIdentifierImpl.Factory identifierFactory = MlKitContext.getInstance().get(LanguageIdentifierImpl.Factory.class);
        LanguageIdentificationOptions identifierOptions = LanguageIdentificationOptions.a;
        d.e.f.b.a.d.g_2 modelLoader = identifierFactory.b;
        modelLoader.e = identifierOptions;
        p9 eventLogger = identifierFactory.a;
        ExecutorSelector executorSelector = identifierFactory.c;
        Executor executor = executorSelector.a.get();
        // This identifier receives the same options value that was stored on the model loader just
        // above, so both use the same settings.
        LanguageIdentifierImpl languageIdentity = new LanguageIdentifierImpl(identifierOptions, modelLoader, eventLogger, executor);
        s6 creationEvent = new s6();
        creationEvent.c = languageIdentity.t;
        m7 optionsEvent = new m7();
        optionsEvent.b = LanguageIdentifierImpl.x(null);
        creationEvent.d = new t7(optionsEvent);
        s9 eventWrapper = new s9(creationEvent, 1);
        r6 eventType = r6.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE;
        String appId = eventLogger.a();
        n9 logTask = new n9(eventLogger, eventWrapper, eventType, appId);
        MLTaskExecutor.getInstance().c.post(logTask);
        languageIdentity.r.get().b.incrementAndGet();
        languageIdentifier = languageIdentity;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(zalsalia.all.language.voicetranslator.R.layout.fragment_translate, container, false);
        // Tracks the id being looked up. Each lookup sets it before calling findViewById, so the
        // exception after the nested checks names the first missing view. For example, if every
        // view up to ivSpeakSource is found but ivStar is not, id holds R.id.ivStar when the
        // checks fall through.
        int id = zalsalia.all.language.voicetranslator.R.id.ads_container;
        CardView adsContainer = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ads_container);
        if (adsContainer != null) {
            id = zalsalia.all.language.voicetranslator.R.id.clearall;
            ImageView clearallVw = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.clearall);
            if (clearallVw != null) {
                id = zalsalia.all.language.voicetranslator.R.id.copyp;
                ImageView copypVw = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.copyp);
                if (copypVw != null) {
                    id = zalsalia.all.language.voicetranslator.R.id.copyq;
                    ImageView copyqVw = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.copyq);
                    if (copyqVw != null) {
                        id = zalsalia.all.language.voicetranslator.R.id.ivChange;
                        RelativeLayout changeLanguage = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivChange);
                        if (changeLanguage != null) {
                            id = zalsalia.all.language.voicetranslator.R.id.ivDest;
                            ImageView ivDest = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivDest);
                            if (ivDest != null) {
                                id = zalsalia.all.language.voicetranslator.R.id.ivSetting;
                                ImageView ivSetting = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivSetting);
                                if (ivSetting != null) {
                                    id = zalsalia.all.language.voicetranslator.R.id.ivSource;
                                    ImageView ivSource = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivSource);
                                    if (ivSource != null) {
                                        id = zalsalia.all.language.voicetranslator.R.id.ivSpeakDest;
                                        ImageView ivSpeakDest = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivSpeakDest);
                                        if (ivSpeakDest != null) {
                                            id = zalsalia.all.language.voicetranslator.R.id.ivSpeakSource;
                                            ImageView ivSpeakSource = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivSpeakSource);
                                            if (ivSpeakSource != null) {
                                                id = zalsalia.all.language.voicetranslator.R.id.ivStar;
                                                ImageView ivStar = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivStar);
                                                if (ivStar != null) {
                                                    id = zalsalia.all.language.voicetranslator.R.id.ivTranslate;
                                                    CardView ivTranslate = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivTranslate);
                                                    if (ivTranslate != null) {
                                                        id = zalsalia.all.language.voicetranslator.R.id.ivVoice;
                                                        ImageView ivVoice = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivVoice);
                                                        if (ivVoice != null) {
                                                            id = zalsalia.all.language.voicetranslator.R.id.ivspeak;
                                                            ImageView voiceFab = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.ivspeak);
                                                            if (voiceFab != null) {
                                                                id = zalsalia.all.language.voicetranslator.R.id.llPaste;
                                                                CardView llPaste = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.llPaste);
                                                                if (llPaste != null) {
                                                                    id = zalsalia.all.language.voicetranslator.R.id.my_template;
                                                                    FrameLayout myTemplate = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.my_template);
                                                                    if (myTemplate != null) {
                                                                        id = zalsalia.all.language.voicetranslator.R.id.querytext;
                                                                        EditText sourceInputEt = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.querytext);
                                                                        if (sourceInputEt != null) {
                                                                            id = zalsalia.all.language.voicetranslator.R.id.resulttext;
                                                                            TextView resultTextView = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.resulttext);
                                                                            if (resultTextView != null) {
                                                                                id = zalsalia.all.language.voicetranslator.R.id.rl_edt_dest;
                                                                                LinearLayout rlEdtDest = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.rl_edt_dest);
                                                                                if (rlEdtDest != null) {
                                                                                    id = zalsalia.all.language.voicetranslator.R.id.rl_edt_source;
                                                                                    RelativeLayout rlEdtSource = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.rl_edt_source);
                                                                                    if (rlEdtSource != null) {
                                                                                        id = zalsalia.all.language.voicetranslator.R.id.rlLanguageLeft;
                                                                                        RelativeLayout languageLeft = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.rlLanguageLeft);
                                                                                        if (languageLeft != null) {
                                                                                            id = zalsalia.all.language.voicetranslator.R.id.rlLanguageRight;
                                                                                            RelativeLayout languageRight = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.rlLanguageRight);
                                                                                            if (languageRight != null) {
                                                                                                id = zalsalia.all.language.voicetranslator.R.id.sharet;
                                                                                                ImageView shareVw = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.sharet);
                                                                                                if (shareVw != null) {
                                                                                                    id = zalsalia.all.language.voicetranslator.R.id.topContainer;
                                                                                                    LinearLayout topContainerVw = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.topContainer);
                                                                                                    if (topContainerVw != null) {
                                                                                                        id = zalsalia.all.language.voicetranslator.R.id.topContainerDes;
                                                                                                        LinearLayout topContainerDes = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.topContainerDes);
                                                                                                        if (topContainerDes != null) {
                                                                                                            id = zalsalia.all.language.voicetranslator.R.id.tvDest;
                                                                                                            TextView tvDest = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.tvDest);
                                                                                                            if (tvDest != null) {
                                                                                                                id = zalsalia.all.language.voicetranslator.R.id.tvDest_2;
                                                                                                                TextView tvDest2 = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.tvDest_2);
                                                                                                                if (tvDest2 != null) {
                                                                                                                    id = zalsalia.all.language.voicetranslator.R.id.tvSource;
                                                                                                                    TextView tvSource = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.tvSource);
                                                                                                                    if (tvSource != null) {
                                                                                                                        id = zalsalia.all.language.voicetranslator.R.id.tvSource_2;
                                                                                                                        TextView tvSource2 = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.tvSource_2);
                                                                                                                        if (tvSource2 != null) {
                                                                                                                            id = zalsalia.all.language.voicetranslator.R.id.viewTo;
                                                                                                                            CardView viewTo = inflate.findViewById(zalsalia.all.language.voicetranslator.R.id.viewTo);
                                                                                                                            if (viewTo != null) {


                                                                                                                                // The layout's root must be a ConstraintLayout, or
                                                                                                                                // this cast throws ClassCastException. The binding
                                                                                                                                // keeps the 31 views found above, in the
                                                                                                                                // constructor's order.
                                                                                                                                this.binding = new TranslateFragmentBinding((ConstraintLayout) inflate,
                                                                                                                                        adsContainer,
                                                                                                                                        clearallVw,
                                                                                                                                        copypVw,
                                                                                                                                        copyqVw,
                                                                                                                                        changeLanguage,
                                                                                                                                        ivDest,
                                                                                                                                        ivSetting,
                                                                                                                                        ivSource,
                                                                                                                                        ivSpeakDest,
                                                                                                                                        ivSpeakSource,
                                                                                                                                        ivStar,
                                                                                                                                        ivTranslate,
                                                                                                                                        ivVoice,
                                                                                                                                        voiceFab,
                                                                                                                                        llPaste,
                                                                                                                                        myTemplate,
                                                                                                                                        sourceInputEt,
                                                                                                                                        resultTextView,
                                                                                                                                        rlEdtDest,
                                                                                                                                        rlEdtSource,
                                                                                                                                        languageLeft,
                                                                                                                                        languageRight,
                                                                                                                                        shareVw,
                                                                                                                                        topContainerVw,
                                                                                                                                        topContainerDes,
                                                                                                                                        tvDest,
                                                                                                                                        tvDest2,
                                                                                                                                        tvSource,
                                                                                                                                        tvSource2,
                                                                                                                                        viewTo
                                                                                                                                );
                                                                                                                                this.rootView = inflate;
                                                                                                                                // Opened with the host activity as its context. It
                                                                                                                                // is used only for inserting and marking history
                                                                                                                                // rows.
                                                                                                                                this.historyStore = new ConversationDatabase(getActivity());
                                                                                                                                this.displayLang = LanguagePrefs.getString(getActivity(), "key.KEY_LANGUAGE", "en");
                                                                                                                                // The result card stays hidden until a translation
                                                                                                                                // starts.
                                                                                                                                this.binding.viewTo.setVisibility(View.GONE);
                                                                                                                                new AlertDialog.Builder(getActivity());

                                                                                                                                // These fields alias binding views so the watchers
                                                                                                                                // and handlers can refer to them by role.
                                                                                                                                this.voiceButton = this.binding.ivspeak;
                                                                                                                                this.speakIcon = this.binding.ivVoice;
                                                                                                                                this.translateButton = this.binding.ivTranslate;
                                                                                                                                this.sourceInput = this.binding.querytext;
                                                                                                                                this.resultText = this.binding.resulttext;
                                                                                                                                // Lets the user select part of the result, beside
                                                                                                                                // the copy and share buttons, which always take all
                                                                                                                                // of it.
                                                                                                                                this.resultText.setTextIsSelectable(true);
                                                                                                                                // The paste chip starts hidden.
                                                                                                                                // updatePasteVisibility in onResume decides whether
                                                                                                                                // it should appear.
                                                                                                                                binding.llPaste.setVisibility(View.GONE);

                                                                                                                                // Switches the input's trailing controls. With any
                                                                                                                                // text, the translate and clear buttons replace the
                                                                                                                                // voice icon, and on an empty input the voice icon
                                                                                                                                // returns. Example: typing one letter into an empty
                                                                                                                                // box hides ivVoice and shows ivTranslate and
                                                                                                                                // clearall.
                                                                                                                                this.sourceInput.addTextChangedListener(new TextWatcher() {
                                                                                                                                    @Override  
                                                                                                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                                                                        if (s.length() != 0) {
                                                                                                                                            TranslateFragment.this.speakIcon.setVisibility(View.GONE);
                                                                                                                                            TranslateFragment.this.translateButton.setVisibility(View.VISIBLE);
                                                                                                                                            TranslateFragment.this.binding.clearall.setVisibility(View.VISIBLE);
                                                                                                                                        } else {
                                                                                                                                            TranslateFragment.this.speakIcon.setVisibility(View.VISIBLE);
                                                                                                                                            TranslateFragment.this.translateButton.setVisibility(View.GONE);
                                                                                                                                            TranslateFragment.this.binding.clearall.setVisibility(View.GONE);
                                                                                                                                        }
                                                                                                                                    }

                                                                                                                                    @Override  
                                                                                                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                                                                                                    }

                                                                                                                                    @Override  
                                                                                                                                    public void afterTextChanged(Editable s) {

                                                                                                                                    }
                                                                                                                                });

                                                                                                                                // The floating voice button starts listening without
                                                                                                                                // the detect check. checkPermissionAndListen then
                                                                                                                                // falls back to autoDetectLang when the source is
                                                                                                                                // set to detect.
                                                                                                                                this.voiceButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        TranslateFragment.this.checkPermissionAndListen("1");
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                this.binding.ivVoice.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        // Re-reads the source code from preferences rather
                                                                                                                                        // than trusting the field, since the picker or swap
                                                                                                                                        // may have changed it since the last load.
                                                                                                                                        TranslateFragment.this.sourceLang = LanguagePrefs.getLanguage(TranslateFragment.this.getActivity(), "KEY_LANG_FROM_2").code;
                                                                                                                                        // With detection selected, the voice icon shows a
                                                                                                                                        // toast and never asks for the microphone.
                                                                                                                                        if (TranslateFragment.this.sourceLang.equals("DETECT_LANGUAGE")) {
                                                                                                                                            Toast.makeText(TranslateFragment.this.getActivity(), TranslateFragment.this.getString(zalsalia.all.language.voicetranslator.R.string.no_support_with_auto_detected), Toast.LENGTH_SHORT).show();
                                                                                                                                        } else {
                                                                                                                                            TranslateFragment.this.checkPermissionAndListen("1");
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                this.binding.rlLanguageLeft.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        openLanguagePicker(TranslateFragment.this, true);
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                this.binding.rlLanguageRight.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        openLanguagePicker(TranslateFragment.this, false);
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Swaps the two stored languages. It reads both
                                                                                                                                // before writing, so neither value is lost, then
                                                                                                                                // reloads labels and fields and rebuilds both speech
                                                                                                                                // engines for the swapped pair. The old result is
                                                                                                                                // cleared and its card hidden, since it belongs to
                                                                                                                                // the previous direction, and a fresh native ad is
                                                                                                                                // shown.
                                                                                                                                this.binding.ivChange.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        TranslateFragment.this.resultText.setText("");
                                                                                                                                        Language langFrom = LanguagePrefs.getLanguage(TranslateFragment.this.getActivity(), "KEY_LANG_FROM_2");
                                                                                                                                        Language langTo = LanguagePrefs.getLanguage(TranslateFragment.this.getActivity(), "KEY_LANG_TO_2");
                                                                                                                                        LanguagePrefs.saveLanguage(TranslateFragment.this.getActivity(), "KEY_LANG_FROM_2", langTo);
                                                                                                                                        LanguagePrefs.saveLanguage(TranslateFragment.this.getActivity(), "KEY_LANG_TO_2", langFrom);
                                                                                                                                        TranslateFragment.this.loadLanguageNames();
                                                                                                                                        TranslateFragment.this.initTts();
                                                                                                                                        TranslateFragment.this.binding.viewTo.setVisibility(View.GONE);
                                                                                                                                        TranslateFragment.this.adManager.loader.loadNativeAd(TranslateFragment.this.getActivity(), TranslateFragment.this.binding.myTemplate);
                                                                                                                                        TranslateFragment.this.adManager.showMediaView();
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Takes optional text from the host activity's
                                                                                                                                // launch intent. Because the first watcher is
                                                                                                                                // already attached, setting the text here also
                                                                                                                                // updates the voice, translate and clear buttons. A
                                                                                                                                // null extra leaves the input empty.
                                                                                                                                String text = getActivity().getIntent().getStringExtra("text");
                                                                                                                                this.sourceInput.setText(text);
                                                                                                                                // Sends the trimmed input down one of two paths.
                                                                                                                                // With detection selected, it goes to
                                                                                                                                // identifyLanguage, and otherwise it goes to
                                                                                                                                // translateText with the current sourceLang and
                                                                                                                                // targetLang. An empty input only shows the
                                                                                                                                // enter_text snackbar.
                                                                                                                                this.binding.ivTranslate.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        if (TranslateFragment.this.sourceInput.length() > 0) {
                                                                                                                                            // Both checks mark detection. The label matches
                                                                                                                                            // after loadLanguageNames writes the detect name,
                                                                                                                                            // and the code matches once the preference has been
                                                                                                                                            // read.
                                                                                                                                            if ((binding.tvSource != null && binding.tvSource.getText().equals(getString(zalsalia.all.language.voicetranslator.R.string.detect_language))) || TranslateFragment.this.sourceLang.equals("DETECT_LANGUAGE")) {
                                                                                                                                                TranslateFragment.this.identifyLanguage(TranslateFragment.this.sourceInput.getText().toString().trim());
                                                                                                                                            } else {
                                                                                                                                                TranslateFragment.this.translateText(TranslateFragment.this.sourceInput.getText().toString().trim(), TranslateFragment.this.sourceLang, TranslateFragment.this.targetLang);
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            Snackbar.make(TranslateFragment.this.rootView, TranslateFragment.this.getString(zalsalia.all.language.voicetranslator.R.string.enter_text), Snackbar.LENGTH_SHORT).show();
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Resets the screen: clears input and result,
                                                                                                                                // unmarks the star, hides the card and shows a
                                                                                                                                // freshly loaded native ad. Clearing the input also
                                                                                                                                // fires both input watchers, so the voice icon
                                                                                                                                // returns and the paste chip is re-evaluated.
                                                                                                                                this.binding.clearall.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        TranslateFragment.this.sourceInput.setText("");
                                                                                                                                        TranslateFragment.this.resultText.setText("");
                                                                                                                                        TranslateFragment.this.binding.ivStar.setImageResource(zalsalia.all.language.voicetranslator.R.drawable.ic_star);
                                                                                                                                        TranslateFragment.this.binding.viewTo.setVisibility(View.GONE);
                                                                                                                                        TranslateFragment.this.adManager.loader.loadNativeAd(TranslateFragment.this.getActivity(), TranslateFragment.this.binding.myTemplate);
                                                                                                                                        TranslateFragment.this.adManager.showMediaView();
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Copies the whole input to the clipboard under the
                                                                                                                                // label "text". An empty input gives the no_text
                                                                                                                                // snackbar instead.
                                                                                                                                this.binding.copyp.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @SuppressLint("WrongConstant")
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        if (TranslateFragment.this.sourceInput.length() > 0) {
                                                                                                                                            ((ClipboardManager) TranslateFragment.this.getActivity().getApplicationContext().getSystemService("clipboard"))
                                                                                                                                                    .setPrimaryClip(ClipData.newPlainText("text", TranslateFragment.this.sourceInput.getText()));
                                                                                                                                        } else {
                                                                                                                                            Snackbar.make(TranslateFragment.this.rootView, zalsalia.all.language.voicetranslator.R.string.no_text, Snackbar.LENGTH_SHORT).show();
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Same as the input copy button, but for the result
                                                                                                                                // text. onPostExecute also clicks this when the
                                                                                                                                // KEY_AUTO_COPY preference is on.
                                                                                                                                this.binding.copyq.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @SuppressLint("WrongConstant")
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        if (TranslateFragment.this.resultText.length() > 0) {
                                                                                                                                            ((ClipboardManager) TranslateFragment.this.getActivity().getApplicationContext().getSystemService("clipboard"))
                                                                                                                                                    .setPrimaryClip(ClipData.newPlainText("text", TranslateFragment.this.resultText.getText()));
                                                                                                                                        } else {
                                                                                                                                            Snackbar.make(TranslateFragment.this.rootView, zalsalia.all.language.voicetranslator.R.string.no_text, Snackbar.LENGTH_SHORT).show();
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Reads the result aloud with sourceTts, the engine
                                                                                                                                // set to the target locale. It first checks
                                                                                                                                // sourceTtsStatus, so a missing or unsupported
                                                                                                                                // language gives the no_support snackbar instead.
                                                                                                                                this.binding.ivSpeakDest.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        if (TranslateFragment.this.sourceTtsStatus == TextToSpeech.LANG_MISSING_DATA || TranslateFragment.this.sourceTtsStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                                                                                                            Snackbar.make(TranslateFragment.this.rootView, TranslateFragment.this.getString(zalsalia.all.language.voicetranslator.R.string.no_support), Snackbar.LENGTH_SHORT).show();
                                                                                                                                        } else {
                                                                                                                                            // QUEUE_FLUSH makes a new press interrupt any speech
                                                                                                                                            // in progress.
                                                                                                                                            TranslateFragment.this.sourceTts.speak(TranslateFragment.this.resultText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Reads the input aloud with destTts, the engine set
                                                                                                                                // to the source locale, guarded by destTtsStatus the
                                                                                                                                // same way.
                                                                                                                                this.binding.ivSpeakSource.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        if (TranslateFragment.this.destTtsStatus == TextToSpeech.LANG_MISSING_DATA || TranslateFragment.this.destTtsStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                                                                                                            Snackbar.make(TranslateFragment.this.rootView, TranslateFragment.this.getString(zalsalia.all.language.voicetranslator.R.string.no_support), Snackbar.LENGTH_SHORT).show();
                                                                                                                                        } else {
                                                                                                                                            TranslateFragment.this.destTts.speak(TranslateFragment.this.sourceInput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Offers the whole result through the system share
                                                                                                                                // chooser as plain text. When the result is empty,
                                                                                                                                // it falls through to the no_text snackbar.
                                                                                                                                this.binding.sharet.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        if (TranslateFragment.this.resultText.length() > 0) {
                                                                                                                                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                                                                                                                                            sharingIntent.setType("text/plain");
                                                                                                                                            sharingIntent.putExtra("android.intent.extra.TEXT", TranslateFragment.this.resultText.getText().toString());
                                                                                                                                            TranslateFragment.this.getActivity().startActivity(Intent.createChooser(sharingIntent, TranslateFragment.this.getString(zalsalia.all.language.voicetranslator.R.string.share_with)));
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                        Snackbar.make(TranslateFragment.this.rootView, zalsalia.all.language.voicetranslator.R.string.no_text, Snackbar.LENGTH_SHORT).show();
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Marks the current history row as a favorite, using
                                                                                                                                // the id kept by the last successful translation,
                                                                                                                                // and turns the star yellow. A second press writes
                                                                                                                                // "1" again and leaves the star yellow, so this
                                                                                                                                // handler never unmarks an entry.
                                                                                                                                this.binding.ivStar.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View v) {
                                                                                                                                        TranslateFragment.this.binding.ivStar.setImageResource(zalsalia.all.language.voicetranslator.R.drawable.ic_star_yellow);
                                                                                                                                        TranslateFragment.this.historyStore.updateFavorite("1", "" + TranslateFragment.this.historyId);
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                // Opens settings only after the full-screen ad flow
                                                                                                                                // finishes.
                                                                                                                                this.binding.ivSetting.setOnClickListener(new AdTask());

                                                                                                                                // Re-evaluates the paste chip after every edit,
                                                                                                                                // including edits made in code.
                                                                                                                                this.binding.querytext.addTextChangedListener(new TextWatcher() {
                                                                                                                                    @Override  
                                                                                                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                                                                                                    }

                                                                                                                                    @Override  
                                                                                                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                                                                                                    }

                                                                                                                                    @Override  
                                                                                                                                    public void afterTextChanged(Editable s) {
                                                                                                                                        TranslateFragment.this.updatePasteVisibility(false);
                                                                                                                                    }
                                                                                                                                });

                                                                                                                                // Pastes the clipboard text into the input. That
                                                                                                                                // setText fires the watcher above, which runs
                                                                                                                                // updatePasteVisibility(false) with a non-empty
                                                                                                                                // input and so hides the chip.
                                                                                                                                this.binding.llPaste.setOnClickListener(new View.OnClickListener() {
                                                                                                                                    @Override  
                                                                                                                                    public void onClick(View view) {
                                                                                                                                        TranslateFragment.this.updatePasteVisibility(true);
                                                                                                                                    }
                                                                                                                                });


                                                                                                                                // Must come before initTts, because initTts builds
                                                                                                                                // both engines from the sourceLang and targetLang
                                                                                                                                // fields that this call fills.
                                                                                                                                loadLanguageNames();
                                                                                                                                initTts();

                                                                                                                                this.adManager.loader.loadNativeAd(getActivity(), this.binding.myTemplate);
                                                                                                                                return inflate;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName turns the id stored last into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        if (this.sourceTts != null) {
            this.sourceTts.stop();
            this.sourceTts.shutdown();
        }
        if (this.destTts != null) {
            this.destTts.stop();
            this.destTts.shutdown();
        }

        super.onDestroyView();
        // Once binding is null, a late TranslateTask result throws at binding.ivStar inside its
        // try, and the catch's null check then skips the card and snackbar updates.
        binding = null;
    }

    @Override
    public void onPause() {
        if (this.sourceTts != null) {
            this.sourceTts.stop();
        }
        if (this.destTts != null) {
            this.destTts.stop();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the first camera permission that is not granted
        for (String permission : cameraPermissions) {
            if (permission != null && ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("XXXXXX", "onResume");
        // The host must be MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        String pendingText = activity.pendingText;
        if (pendingText != null && !pendingText.equals("")) {
            binding.querytext.setText(activity.pendingText);
            // performClick runs the same handler as a tap, so pending text follows the detect or
            // translate choice and the empty-input check.
            binding.ivTranslate.performClick();
            // Cleared after use, so the same text is not translated again on the next resume.
            activity.pendingText = "";
        }
        // The clipboard may have changed while the fragment was in the background, so the chip is
        // re-checked on every resume.
        updatePasteVisibility(false);

    }

    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("XXXXXXX", requestCode + " " + resultCode);
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            loadLanguageNames();
            initTts();
        }
    }

    /**
     * Shows or hides the paste chip. The chip is hidden whenever the input has text. With an empty
     * input and non-empty clipboard text, the chip is shown. When pasteNow is true, the clipboard
     * text is pasted instead of showing the chip. Any exception, such as an empty clip, is caught
     * and printed.
     */
    public final void updatePasteVisibility(boolean pasteNow) {
        try {
            // Hides the chip whenever the input has text.
            if (binding.querytext.getText() != null &&
                    !binding.querytext.getText().toString().isEmpty()) {
                binding.llPaste.setVisibility(View.GONE);
            } else {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService("clipboard");
                // With no primary clip, nothing is changed, so a chip shown earlier stays as it
                // was.
                if (clipboardManager.hasPrimaryClip()) {
                    // Both branches read item 0 and do the same three things: hide the chip on
                    // empty text, paste when pasteNow is set, and show the chip otherwise. A clip
                    // item without text, such as one holding only a URI, gives a null getText, and
                    // the NullPointerException is caught below without changing the chip.
                    if (!clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().isEmpty()) {
                            binding.llPaste.setVisibility(View.GONE);
                        } else if (pasteNow) {
                            binding.querytext.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        } else {
                            binding.llPaste.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (item.getText().toString().isEmpty()) {
                            binding.llPaste.setVisibility(View.GONE);
                        } else if (pasteNow) {
                            binding.querytext.setText(item.getText().toString());
                        } else {
                            binding.llPaste.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Asks for the microphone permission through Dexter and then starts speech recognition. Only
     * type "1" is acted on. After the grant, the source code is re-read from preferences, and when
     * it is "DETECT_LANGUAGE", autoDetectLang is passed instead. If any permission is refused, it
     * returns without a message.
     */
    public void checkPermissionAndListen(final String type) {
        Dexter.withActivity(getActivity())
                .withPermissions("android.permission.RECORD_AUDIO")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the request at once, so the system prompt is shown again
                        // without any explanation screen first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override  
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (!report.areAllPermissionsGranted()) {

                            return;
                        }
                        if (type.equals("1")) {
                            // Read again here because the preference may have changed between the
                            // tap and the permission answer.
                            TranslateFragment.this.sourceLang = LanguagePrefs.getLanguage(TranslateFragment.this.getActivity(), "KEY_LANG_FROM_2").code;
                            TranslateFragment.this.startSpeechRecognition(TranslateFragment.this.sourceLang.equals("DETECT_LANGUAGE") ? TranslateFragment.this.autoDetectLang : TranslateFragment.this.sourceLang);
                        }
                    }
                }).check();

    }

    /**
     * The settings button's click handler: Settings opens only after the ad flow reports
     * completion.
     */
    public class AdTask implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AdManager.showFullAd(TranslateFragment.this.getActivity(), new AdDoneCallback());
        }

        public class AdDoneCallback implements AdCompletionCallback {
            public void onAdDone() {
                Intent intent = new Intent(TranslateFragment.this.getActivity(), SettingActivity.class);
                TranslateFragment.this.startActivity(intent);
            }
        }
    }

    /**
     * Performs the translation request off the main thread and handles the reply on it.
     * doInBackground returns the raw body text, or a marker that is not valid output, and
     * onPostExecute parses it, updates the screen and history, or shows the network error.
     */
    public class TranslateTask extends AsyncTask<String, Void, String> {

        @Override  
        public String doInBackground(String... urls) {
            String url = urls[0];
            StringBuilder body = new StringBuilder();
            // A new client is made for each request, and the finally block shuts it down.
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(new HttpGet(url));
                // A non-200 status leaves the body empty. new JSONArray("") then throws in
                // onPostExecute, which shows the network error and saves nothing.
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream content = response.getEntity().getContent();
                    // Lines are joined without their line breaks. That does not change the parsed
                    // values, since the body is read as JSON. The reader uses the platform default
                    // charset, which on Android is UTF-8.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        body.append(readLine);
                    }
                    content.close();
                }
            } catch (Exception e) {
                // On any request or read failure, the body becomes ["ERROR"]. Its first element is
                // a string, not an array, so getJSONArray(0) in onPostExecute throws. The history
                // is left untouched and the network error is shown.
                body.append("[\"ERROR\"]");
            } finally {
                // Closes the connection, and with it the stream, whatever the status or failure.
                client.getConnectionManager().shutdown();
            }
            // One of three outcomes: the full body on status 200, an empty string on any other
            // status, or ["ERROR"] after an exception.
            return body.toString();
        }

        @Override  
        public void onPostExecute(String result) {
            // Dismisses the spinner only while its activity exists and is not finishing. Otherwise
            // it is left for the activity's teardown.
            if (!(TranslateFragment.this.progressDialog == null || TranslateFragment.this.getActivity() == null || TranslateFragment.this.getActivity().isFinishing())) {
                TranslateFragment.this.progressDialog.dismiss();
            }
            try {
                // The translated text is built from the first top-level element, an array of
                // segments, by joining element 0 of each segment. Example: a body such as [[["Hola
                // ","Hello "],["mundo","world"]]] gives "Hola " + "mundo" = "Hola mundo".
                JSONArray response = new JSONArray(result);
                String transResult = "";
                for (int i = 0; i < response.getJSONArray(0).length(); i++) {
                    transResult += response.getJSONArray(0).getJSONArray(i).getString(0);
                }
                // The languages are re-read from preferences, so the history row and the fields
                // reflect the stored pair. Display names go into the row, and codes go into the
                // fields.
                Language langFrom = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2");
                Language langTo = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO_2");

                // The fields are synced with preferences so the setLanguage calls below use the
                // pair stored now.
                TranslateFragment.this.sourceLang = langFrom.code;
                TranslateFragment.this.targetLang = langTo.code;
                TranslateFragment.this.resultText.setText(transResult);
                // The new row's id is kept so the star button can mark this exact entry. Each
                // entry is stored with favorite "0", and the star is shown unmarked for it.
                TranslateFragment.this.historyId = TranslateFragment.this.historyStore.insertTranslation(langFrom.displayName, TranslateFragment.this.sourceInput.getText().toString().trim(), langTo.displayName, TranslateFragment.this.resultText.getText().toString().trim(), "0");
                binding.ivStar.setImageResource(zalsalia.all.language.voicetranslator.R.drawable.ic_star);
                // Both engines are re-targeted for every result, and their statuses refreshed, so
                // the speak buttons' support checks match this result's languages. The result
                // engine gets the target locale, and the input engine gets the source locale.
                TranslateFragment.this.sourceTtsStatus = TranslateFragment.this.sourceTts.setLanguage(new Locale(TranslateFragment.this.targetLang));
                TranslateFragment.this.destTtsStatus = TranslateFragment.this.destTts.setLanguage(new Locale(TranslateFragment.this.sourceLang));

                // Auto-speak runs after the engines are re-targeted, so the click speaks in the
                // new locale and goes through the button's own support check.
                if (LanguagePrefs.getBoolean(getActivity(), "KEY_AUTO_SPEAK_TEXT", false)) {
                    binding.ivSpeakDest.performClick();
                }
                // Auto-copy reuses the result copy button, including its check for an empty
                // result.
                if (LanguagePrefs.getBoolean(getActivity(), "KEY_AUTO_COPY", false)) {
                    binding.copyq.performClick();
                }
            } catch (Exception ignored) {
                // A failed or refused request hides the result card, which still holds the
                // previous text, and says so, while the view is still there.
                if (binding != null) {
                    binding.viewTo.setVisibility(View.GONE);
                    Snackbar.make(TranslateFragment.this.rootView, zalsalia.all.language.voicetranslator.R.string.network_error, Snackbar.LENGTH_SHORT).show();
                }
            }


        }

        @Override  
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
