/*
 * Runs a two-sided voice conversation screen: each mic button checks the RECORD_AUDIO permission
 * through Dexter, launches the platform speech recognizer in the from or to language, and passes
 * the recognized strings to SpeechResultRunnable 500 ms later. TranslateTask fetches a JSON reply
 * over HTTP in the background. On the main thread it joins the translated segments, stores the
 * message in ConversationDatabase, appends it to the chat adapter and the static messages list,
 * and can speak it with one of two TextToSpeech engines. Language codes live in LanguagePrefs
 * under KEY_LANG_FROM_2 and KEY_LANG_TO_2 and are reread on creation, on every resume, on swap and
 * just before listening. onCreateView must run first, because it builds binding, rootView,
 * database and the engines that the later callbacks read. Marking a message shows a remove button;
 * pressing it deletes the read messages and reloads, and Back only hides it.
 */
package zalsalia.all.language.voicetranslator.ui.conversation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

import app.ads.AdManager;
import app.voice.translator.main.chat.adapter.ChatAdapter;
import app.chat.model.ChatMessage;
import app.databinding.ChatLayoutBinding;
import app.voice.translator.main.ui.conversation.LeftTtsInitListener;
import app.voice.translator.main.ui.conversation.MessageReloader;
import app.voice.translator.main.ui.conversation.RightTtsInitListener;
import app.voice.translator.main.ui.conversation.SpeechResultRunnable;
import app.model.Language;
import app.util.ConversationDatabase;
import app.util.LanguageNameResolver;
import app.util.LanguagePrefs;

import zalsalia.all.language.voicetranslator.chatui.ChatView;
import zalsalia.all.language.voicetranslator.ui.SelectLanguageActivity;

/**
 * One object serves as three listeners: ChatView marks arrive in onMessageMarked, View clicks
 * reach onClick (which acts only for ivRemove), and keys on the root view reach onKey.
 */
public class ConversationFragment extends Fragment implements ChatView.OnClickChatViewListener, View.OnClickListener, View.OnKeyListener {

    /**
     * Static, so it is shared by every instance of the fragment; it tracks whether ivRemove is
     * visible and is written wherever that visibility changes, so onKey can tell whether Back has
     * a button to hide.
     */
    public static boolean removeButtonShown = false;
    /**
     * Static list that outlives any one fragment instance; TranslateTask appends each new message
     * to it, and onClick scans it for messages whose read flag is set when deleting.
     */
    public static List<ChatMessage> messages = new ArrayList<>();
    /**
     * Starts as "en-IN" from the constructor and is replaced from prefs in onCreateView; it is the
     * recognizer language for the left mic and the language given to rightTts.
     */
    public String fromLanguage;
    /**
     * Registered in the constructor, since registerForActivityResult has to be called before the
     * fragment is created or started; startSpeechRecognition launches it and the callback receives
     * the recognizer result.
     */
    public ActivityResultLauncher<Intent> mSpeechRecognition;
    /**
     * Records which mic started the latest recognition: true for the left one, which listens in
     * fromLanguage, and false for the right one, which listens in toLanguage.
     */
    public boolean activeFromSource;
    /**
     * The counterpart of fromLanguage: the recognizer language for the right mic and the language
     * given to leftTts.
     */
    public String toLanguage;

    /**
     * Built by hand in onCreateView and set back to null in onDestroyView; code that runs after
     * the view is gone can test it for null, as onPostExecute does before its snackbar.
     */
    public ChatLayoutBinding binding;
    /**
     * Created with the fragment; its loader fills myTemplate once in onCreateView, and each
     * translation asks for another native ad.
     */
    public AdManager adManager;
    /**
     * The inflated root ConstraintLayout, kept as the parent view that both snackbars attach to.
     */
    public View rootView;
    public ConversationDatabase database;
    /**
     * Int fields start at 0, which is TextToSpeech.LANG_AVAILABLE, so speak() treats an engine as
     * usable until setLanguage returns LANG_MISSING_DATA or LANG_NOT_SUPPORTED.
     */
    public int leftTtsStatus;
    public int rightTtsStatus;
    /**
     * Speaks side 1 messages, which are the results of left-mic input, and is set to toLanguage
     * after each translation.
     */
    public TextToSpeech leftTts;
    /**
     * Speaks side 0 messages, which are the results of right-mic input, and is set to fromLanguage
     * after each translation.
     */
    public TextToSpeech rightTts;


    /**
     * Sets both codes to "en-IN" until prefs are read, and registers the recognizer launcher here
     * so it exists before the fragment reaches any lifecycle state.
     */
    public ConversationFragment() {
        this.fromLanguage = "en-IN";
        this.toLanguage = "en-IN";
        this.activeFromSource = false;
        this.adManager = new AdManager();
        this.mSpeechRecognition = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult activityResult) {
                // Only a RESULT_OK result that carries data is used; a cancelled recognizer
                // or one with no data is ignored, so no message is added.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    // The list is read from the recognizer's EXTRA_RESULTS key; MAX_RESULTS 1 asks
                    // for at most one entry, and the list can be null if the extra is absent.
                    ArrayList<String> results = activityResult.getData().getStringArrayListExtra("android.speech.extra.RESULTS");
                    // Handler() with no Looper argument binds to the calling thread, here the main
                    // thread where result callbacks run, so SpeechResultRunnable also runs there
                    // 500 ms later with this fragment and the strings.
                    new Handler().postDelayed(new SpeechResultRunnable(ConversationFragment.this, results), 500);
                }
            }
        });

    }

    /**
     * Static helper that takes the fragment as a parameter. The KEY_LANG_2 extra names the pref
     * key the selector edits, for example KEY_LANG_FROM_2 when the left label is tapped. It uses
     * startActivity, not the launcher, so no result comes back here, and the new choice appears
     * only when the prefs are reread.
     */
    public static void openLanguageSelector(ConversationFragment conversationFragment, boolean forFromLanguage) {
        Intent intent = new Intent(conversationFragment.getActivity(), SelectLanguageActivity.class);
        intent.putExtra("KEY_LANG_2", forFromLanguage ? "KEY_LANG_FROM_2" : "KEY_LANG_TO_2");
        intent.putExtra("CONVERSATION", true);
        conversationFragment.startActivity(intent);
    }

    /**
     * Side 0 goes to rightTts and any other value goes to leftTts. The chosen engine speaks unless
     * its status is LANG_MISSING_DATA (-1) or LANG_NOT_SUPPORTED (-2). QUEUE_FLUSH drops any
     * speech still queued on that engine. For example, a left-mic translation calls speak(message,
     * 1), and leftTts speaks it in toLanguage.
     */
    public void speak(ChatMessage message, int side) {
        if (side == 0) {
            if (this.rightTtsStatus != TextToSpeech.LANG_MISSING_DATA && this.rightTtsStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
                this.rightTts.speak(message.text, TextToSpeech.QUEUE_FLUSH, null, null);
                return;
            }
        } else if (this.leftTtsStatus != TextToSpeech.LANG_MISSING_DATA && this.leftTtsStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
            this.leftTts.speak(message.text, TextToSpeech.QUEUE_FLUSH, null, null);
            return;
        }
        // Reached only when the chosen engine's last status was one of the two failure codes; the
        // message is still stored and shown, just not spoken.
        Snackbar.make(this.rootView, getString(zalsalia.all.language.voicetranslator.R.string.no_support), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Stores the side first so the result callback and the code after it know which mic was used.
     * Then it picks that side's code, for example "en-IN" for fromLanguage when the left mic is
     * pressed, and launches the recognizer with it.
     */
    public void startSpeechRecognition(boolean activatedFromBottom) {
        String code;
        this.activeFromSource = activatedFromBottom;
        if (activatedFromBottom) {
            code = this.fromLanguage;
        } else {
            code = this.toLanguage;
        }

        try {
            // The literal strings are the values of the RecognizerIntent constants: the speech
            // action plus its language model, language, additional languages, max results and
            // calling package extras.
            Intent recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            recognizerIntent.putExtra("android.speech.extra.LANGUAGE", code);
            // EXTRA_ADDITIONAL_LANGUAGES gets the same single code as EXTRA_LANGUAGE, so the
            // recognizer is offered only that one language.
            recognizerIntent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", code);
            recognizerIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
            // getActivity() is not null-checked; this runs from a permission callback started by a
            // click, while the fragment is attached.
            recognizerIntent.putExtra("calling_package", getActivity().getPackageName());

            // Returns at once; the recognized text comes back later through the callback
            // registered in the constructor.
            this.mSpeechRecognition.launch(recognizerIntent, null);

        } catch (ActivityNotFoundException notFound) {
            try {
                // Tries the market scheme first, which a store app handles.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox")));
            } catch (ActivityNotFoundException notFound2) {
                // Used when nothing handles the market scheme; a browser opens the web listing. If
                // this also fails, the exception leaves the method.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox")));
            }
        }
    }

    /**
     * This rereads both codes from prefs, so in-memory fromLanguage/toLanguage follow whatever the
     * selector or swap saved. The from name goes to tvSource and the to name goes to
     * tvDest. Callers such as the two mic buttons' checks compare against tvSource text.
     */
    public final void refreshLanguageLabels() {

        // Each call returns a Language object and only its code is kept, so these fields always
        // match what is saved in prefs.
        this.fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2").code;
        this.toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO_2").code;

        // Only the language part of the device locale is used, for example "fr" for fr-FR, so both
        // names are shown in the user's interface language.
        String uiLanguage = Locale.getDefault().getLanguage();
        String fromName = LanguageNameResolver.getLanguageName(getActivity(), this.fromLanguage, uiLanguage);
        String toName = LanguageNameResolver.getLanguageName(getActivity(), this.toLanguage, uiLanguage);

        // binding is dereferenced without a check, so this method may only run while the view
        // exists, as it does from onResume and from the swap button.
        binding.tvSource.setText(fromName);
        binding.tvDest.setText(toName);

    }

    /**
     * Builds the view and all shared state in one pass. A DETECT_LANGUAGE source is first turned
     * into the "en" entry, because the mic handlers refuse it. Every required child is then looked
     * up; if any is missing, the method throws instead of returning. Finally the engines start on
     * a worker thread, the click handlers are set, an ad is loaded, and the root is given focus
     * for Back handling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2").code;
        if (fromLanguage.equals("DETECT_LANGUAGE")) {
            Language language = LanguageNameResolver.languages.get("en");
            // The selected flag is set on the entry taken from the shared languages map, and that
            // same object is then saved as the from language.
            language.selected = true;
            LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_FROM_2", language);
        }
        // Read again after the possible save, so a DETECT_LANGUAGE value has become the "en"
        // entry's code before it is used.
        this.fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2").code;
        this.toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO_2").code;

        // Inflated with attachToRoot false; the fragment manager adds the returned root to the
        // container.
        View view = inflater.inflate(zalsalia.all.language.voicetranslator.R.layout.fragment_conversation, container, false);
        // id tracks the id of the view being looked up. When a lookup returns null, the exception
        // below names that id.
        int id = zalsalia.all.language.voicetranslator.R.id.ads_container;
        // Each lookup that returns a view moves to the next one, and the nesting ends at the throw
        // below on the first null. A view with the right id but another class would fail at its
        // cast with ClassCastException.
        CardView adsContainer = (CardView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ads_container);
        if (adsContainer != null) {
            id = zalsalia.all.language.voicetranslator.R.id.chat_view;
            ChatView chatView = (ChatView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.chat_view);
            if (chatView != null) {
                id = zalsalia.all.language.voicetranslator.R.id.ivChange;
                RelativeLayout ivChange = (RelativeLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ivChange);
                if (ivChange != null) {
                    id = zalsalia.all.language.voicetranslator.R.id.ivDest;
                    ImageView ivDest = (ImageView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ivDest);
                    if (ivDest != null) {
                        id = zalsalia.all.language.voicetranslator.R.id.ivRemove;
                        ImageView ivRemove = (ImageView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ivRemove);
                        if (ivRemove != null) {
                            id = zalsalia.all.language.voicetranslator.R.id.ivSource;
                            ImageView ivSource = (ImageView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ivSource);
                            if (ivSource != null) {
                                id = zalsalia.all.language.voicetranslator.R.id.ivVoiceLeft;
                                ImageView ivVoiceLeft = (ImageView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ivVoiceLeft);
                                if (ivVoiceLeft != null) {
                                    id = zalsalia.all.language.voicetranslator.R.id.ivVoiceRight;
                                    ImageView ivVoiceRight = (ImageView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.ivVoiceRight);
                                    if (ivVoiceRight != null) {
                                        id = zalsalia.all.language.voicetranslator.R.id.llLanguage;
                                        LinearLayout llLanguage = (LinearLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.llLanguage);
                                        if (llLanguage != null) {
                                            id = zalsalia.all.language.voicetranslator.R.id.my_template;
                                            FrameLayout myTemplate = (FrameLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.my_template);
                                            if (myTemplate != null) {
                                                id = zalsalia.all.language.voicetranslator.R.id.rlLanguageLeft;
                                                RelativeLayout rlLanguageLeft = (RelativeLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.rlLanguageLeft);
                                                if (rlLanguageLeft != null) {
                                                    id = zalsalia.all.language.voicetranslator.R.id.rlLanguageRight;
                                                    RelativeLayout rlLanguageRight = (RelativeLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.rlLanguageRight);
                                                    if (rlLanguageRight != null) {
                                                        id = zalsalia.all.language.voicetranslator.R.id.rl_voice;
                                                        LinearLayout rlVoice = (LinearLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.rl_voice);
                                                        if (rlVoice != null) {
                                                            id = zalsalia.all.language.voicetranslator.R.id.toolbar;
                                                            RelativeLayout toolbar = (RelativeLayout) view.findViewById(zalsalia.all.language.voicetranslator.R.id.toolbar);
                                                            if (toolbar != null) {
                                                                id = zalsalia.all.language.voicetranslator.R.id.tvDest;
                                                                TextView tvDest = (TextView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.tvDest);
                                                                if (tvDest != null) {
                                                                    id = zalsalia.all.language.voicetranslator.R.id.tvSource;
                                                                    TextView tvSource = (TextView) view.findViewById(zalsalia.all.language.voicetranslator.R.id.tvSource);
                                                                    if (tvSource != null) {
                                                                        // The layout's root must be a ConstraintLayout for
                                                                        // this cast to succeed.
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        // The fields are passed in the order the lookups
                                                                        // ran, and from here on handlers reach the views
                                                                        // through binding.
                                                                        this.binding = new ChatLayoutBinding(root, adsContainer, chatView, ivChange, ivDest, ivRemove, ivSource, ivVoiceLeft, ivVoiceRight, llLanguage, myTemplate, rlLanguageLeft, rlLanguageRight, rlVoice, toolbar, tvDest, tvSource);
                                                                        this.rootView = root;
                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                                        // Created before any click handler, since swap,
                                                                        // remove and TranslateTask all use it.
                                                                        this.database = new ConversationDatabase(getActivity());
                                                                        // Both TextToSpeech engines are created on a worker
                                                                        // thread. leftTts/rightTts stay null until it runs,
                                                                        // so speak() or the setLanguage calls in
                                                                        // TranslateTask before then would hit null fields.
                                                                        // onDestroyView() null-checks them for this reason.
                                                                        new Thread(new Runnable() {

                                                                            // Runs off the main thread, so getActivity() may
                                                                            // already be null if the fragment has been detached
                                                                            // by then.
                                                                            public void run() {
                                                                                leftTts = new TextToSpeech(getActivity(), new LeftTtsInitListener(ConversationFragment.this));
                                                                                rightTts = new TextToSpeech(getActivity(), new RightTtsInitListener(ConversationFragment.this));
                                                                            }
                                                                        }).start();
                                                                        // Marks on chat items then call onMessageMarked,
                                                                        // which shows the remove button.
                                                                        chatView.setClickChatViewListener(this);
                                                                        chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
                                                                        });
                                                                        // The left mic listens in fromLanguage. It is
                                                                        // refused with a toast when the source label shows
                                                                        // the detect_language text or fromLanguage is
                                                                        // DETECT_LANGUAGE. A null fromLanguage passes. Type
                                                                        // "1" is the only type onPermissionsChecked acts on.
                                                                        binding.ivVoiceLeft.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                if (!binding.tvSource.getText().equals(getString(zalsalia.all.language.voicetranslator.R.string.detect_language))) {
                                                                                    if (fromLanguage == null) {
                                                                                        checkPermissionAndListen("1", true);
                                                                                        return;
                                                                                    }
                                                                                    if (!fromLanguage.equals("DETECT_LANGUAGE")) {
                                                                                        checkPermissionAndListen("1", true);
                                                                                        return;
                                                                                    }
                                                                                }
                                                                                Toast.makeText(getActivity(), getString(zalsalia.all.language.voicetranslator.R.string.no_support_with_auto_detected), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        });
                                                                        // Makes the same source-side test as the left mic:
                                                                        // it looks at tvSource and fromLanguage, not the
                                                                        // destination. It then listens with activeUI false,
                                                                        // so toLanguage is reread and used.
                                                                        binding.ivVoiceRight.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                if (!binding.tvSource.getText().equals(getString(zalsalia.all.language.voicetranslator.R.string.detect_language))) {
                                                                                    if (fromLanguage == null) {
                                                                                        checkPermissionAndListen("1", false);
                                                                                        return;
                                                                                    }
                                                                                    if (!fromLanguage.equals("DETECT_LANGUAGE")) {
                                                                                        checkPermissionAndListen("1", false);
                                                                                        return;
                                                                                    }
                                                                                }
                                                                                Toast.makeText(getActivity(), getString(zalsalia.all.language.voicetranslator.R.string.no_support_with_auto_detected), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        });
                                                                        // true makes the selector edit KEY_LANG_FROM_2; the
                                                                        // right label below passes false for KEY_LANG_TO_2.
                                                                        binding.rlLanguageLeft.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                openLanguageSelector(ConversationFragment.this, true);
                                                                            }
                                                                        });
                                                                        binding.rlLanguageRight.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                openLanguageSelector(ConversationFragment.this, false);
                                                                            }
                                                                        });
                                                                        // Swapping first empties the on-screen list and
                                                                        // every stored row, so the conversation starts over.
                                                                        // It then exchanges the two saved languages and
                                                                        // reloads the labels and codes from prefs.
                                                                        binding.ivChange.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                ChatAdapter adapter = chatView.adapter;
                                                                                adapter.items.clear();
                                                                                adapter.notifyDataSetChanged();
                                                                                database.clearAll();

                                                                                // These locals are whole Language objects and hide
                                                                                // the String fields of the same names inside this
                                                                                // handler.
                                                                                Language fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2");
                                                                                Language toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO_2");
                                                                                LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_FROM_2", toLanguage);
                                                                                LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_TO_2", fromLanguage);
                                                                                // Reads the swapped prefs back, so with from "en-IN"
                                                                                // and to "hi-IN" the fields and labels become from
                                                                                // "hi-IN" and to "en-IN".
                                                                                refreshLanguageLabels();

                                                                            }
                                                                        });
                                                                        // The fragment itself is the listener, so a tap runs
                                                                        // onClick below.
                                                                        this.binding.ivRemove.setOnClickListener(this);
                                                                        // The native ad is placed into the binding's
                                                                        // myTemplate, the frame inside the ads card checked above.
                                                                        this.adManager.loader.loadNativeAd(getActivity(), binding.myTemplate);
                                                                        // A view must hold focus to receive key events, so
                                                                        // the root takes focus in touch mode before its key
                                                                        // listener is set; onKey then sees Back.
                                                                        root.setFocusableInTouchMode(true);
                                                                        root.requestFocus();
                                                                        root.setOnKeyListener(this);
                                                                        return root;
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
        // id still holds the last id assigned, which belongs to the lookup that returned null;
        // getResourceName turns it into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * stop() ends any speech in progress and shutdown() releases each engine. binding is cleared
     * only after super.onDestroyView() returns.
     */
    @Override
    public void onDestroyView() {
        if (this.leftTts != null) {
            this.leftTts.stop();
            this.leftTts.shutdown();
        }
        if (this.rightTts != null) {
            this.rightTts.stop();
            this.rightTts.shutdown();
        }
        super.onDestroyView();
        binding = null;
    }

    /**
     * Runs after onCreateView whenever the fragment returns to the foreground, so binding is set
     * when its fields are read here.
     */
    @Override
    public void onResume() {

        // The base class's onResume is called here, as super.onDestroyView() is in onDestroyView().
        super.onResume();

        // Labels are refreshed on every onResume, so a language picked in SelectLanguageActivity is
        // shown and used when the fragment comes back.
        refreshLanguageLabels();

        // hide remove button
        this.binding.ivRemove.setVisibility(View.GONE);
        // Kept in step with the GONE visibility above, so a Back press right after resuming is not
        // handled as a remove-button dismissal.
        removeButtonShown = false;

        // reload messages
        new Thread(new MessageReloader(this)).start();

    }

    /**
     * The marked message is not stored here. The button is only shown, and onClick later chooses
     * rows by each message's read flag.
     */
    @Override
    public void onMessageMarked(ChatMessage message) {
        this.binding.ivRemove.setVisibility(View.VISIBLE);
        removeButtonShown = true;
    }

    /**
     * Acts only for ivRemove; any other view passed in is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == zalsalia.all.language.voicetranslator.R.id.ivRemove) {
            // Walks the static list from the end to the start. Rows are deleted from the database
            // by id, and the list itself is not changed here.
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMessage chatMessage = messages.get(i);
                if (chatMessage.read) {
                    // The message's id string, filled from database.insert in TranslateTask, is
                    // bound to the id=? placeholder of the Conversation table.
                    this.database.getWritableDatabase().delete("Conversation", "id=?", new String[]{chatMessage.id});
                }
            }
            // After the deletes, the list is reloaded on a worker thread through MessageReloader,
            // and the button is hidden together with its static flag.
            new Thread(new MessageReloader(this)).start();
            this.binding.ivRemove.setVisibility(View.GONE);
            removeButtonShown = false;
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the main thread.
     * As an inner class it reads the fragment's binding, database, language fields and engines
     * directly.
     */
    public class TranslateTask extends AsyncTask {
        /**
         * A copy taken when the task is created, so a later recognition on the other side does not
         * change where this result goes.
         */
        public boolean activeFromSource;
        /**
         * Passed unchanged into each ChatMessage this task creates.
         */
        public String sender;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public TranslateTask(boolean activated, String sender) {
            this.activeFromSource = activated;
            this.sender = sender;
        }

        /**
         * The params must be Strings, since they are cast to String[] and the first is used as the
         * request URL.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object output) {
            // Always a String here, because download returns either the joined body or the error
            // marker.
            String result = (String) output;
            // download() yields this exact marker when the request threw or the status was not 200.
            if (result.equals("[\"ERROR\"]")) {
                // Shown only while the view is there: a left tab has no parent for the snackbar.
                if (binding != null) {
                    Snackbar.make(ConversationFragment.this.rootView, zalsalia.all.language.voicetranslator.R.string.network_error, Snackbar.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                // The reply's first element is an array of segments, and element 0 of each segment
                // is a piece of translated text. The pieces are joined in order. For example,
                // [[["Hola ","Hello "],["mundo","world"]]] gives "Hola mundo", and an empty
                // segment array gives "".
                JSONArray response = new JSONArray(result);
                String translation = "";
                for (int i = 0; i < response.getJSONArray(0).length(); i++) {
                    translation = translation + response.getJSONArray(0).getJSONArray(i).getString(0);
                }
                // A left-mic result is stored with type 2 and spoken with side 1 (leftTts). A
                // right-mic result is stored with type 1 and spoken with side 0 (rightTts).
                if (this.activeFromSource) {
                    ChatMessage message = new ChatMessage(translation, System.currentTimeMillis(), 2, this.sender);
                    // The value returned by insert is turned into a String with + "", and it is
                    // the id that onClick later passes to delete.
                    message.id = database.insert(message) + "";
                    ChatAdapter adapter = binding.chatView.adapter;
                    adapter.items.add(message);
                    adapter.notifyDataSetChanged();
                    messages.add(message);

                    // A message was added just above, so this test passes and a native ad is
                    // requested after each translation.
                    if (!messages.isEmpty()) {
                        adManager.loadNativeAd(getActivity(), binding.myTemplate);
                    }

                    // The auto-speak setting defaults to true when it has never been saved.
                    if (LanguagePrefs.getBoolean(ConversationFragment.this.getActivity(), "KEY_AUTO_SPEAK_CONVERSATION", true)) {
                        speak(message, 1);
                    }

                } else {

                    ChatMessage message = new ChatMessage(translation, System.currentTimeMillis(), 1, this.sender);
                    message.id = database.insert(message) + "";
                    ChatAdapter adapter = binding.chatView.adapter;
                    adapter.items.add(message);
                    adapter.notifyDataSetChanged();
                    messages.add(message);

                    if (!messages.isEmpty()) {
                        adManager.loadNativeAd(getActivity(), binding.myTemplate);
                    }

                    if (LanguagePrefs.getBoolean(getActivity(), "KEY_AUTO_SPEAK_CONVERSATION", true)) {
                        speak(message, 0);
                    }

                }

                // Engine languages are set after speaking, so the first translation uses whatever
                // language each engine had, with a status still at 0. leftTts is set to the target
                // language and rightTts to the source language. The code is read as a language
                // tag, so "en-IN" gives language "en" and country "IN".
                leftTtsStatus = leftTts.setLanguage(Locale.forLanguageTag(toLanguage));
                rightTtsStatus = rightTts.setLanguage(Locale.forLanguageTag(fromLanguage));

            } catch (Exception unused) {

            }
        }

        /**
         * Only the first URL is fetched. Lines are joined without separators, which is harmless
         * for JSON. A non-200 status gives the error marker, as a failed request does.
         */
        private String download(String... urls) {
            StringBuilder sb = new StringBuilder();
            // The Apache HTTP client is created per call; the finally block shuts its connection
            // manager down.
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                // Only urls[0] is requested; any further arguments are ignored.
                HttpResponse response = client.execute(new HttpGet(urls[0]));
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream content = response.getEntity().getContent();
                    // InputStreamReader without a charset decodes with the platform default
                    // charset.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content));
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    content.close();
                } else {
                    sb.append("[\"ERROR\"]");
                }
            } catch (Exception e) {
                // Any exception, such as no network or a malformed URL, gives the same marker as a
                // non-200 status, so onPostExecute cannot tell the two apart.
                sb.append("[\"ERROR\"]");
            } finally {
                // Closes the connection, and with it the stream, whatever the status or failure.
                client.getConnectionManager().shutdown();
            }
            // A 200 reply with an empty body returns "", which is not the marker. JSONArray then
            // throws on it, and the exception is caught in onPostExecute.
            return sb.toString();
        }
    }

    /**
     * Dexter checks RECORD_AUDIO and asks the user if needed, and the listener gets the outcome.
     * Recognition starts only when every permission is granted and permissionType is "1". A denial
     * returns without any message.
     */
    public void checkPermissionAndListen(final String permissionType, final boolean activeUI) {
        Dexter.withActivity(getActivity()).withPermissions(new String[]{"android.permission.RECORD_AUDIO"}).withListener(new MultiplePermissionsListener() {

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                Log.d("XXXXXX", "onPermissionsChecked");
                if (!report.areAllPermissionsGranted()) {
                    return;
                }
                if (permissionType.equals("1")) {
                    if (activeUI) {
                        // Only the side that is about to listen is reread from prefs, so a choice
                        // saved since the last resume is used.
                        fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM_2").code;
                    } else {
                        toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO_2").code;
                    }
                    startSpeechRecognition(activeUI);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken permissionToken) {
                // Each pending request is only logged, and then the request goes on, so the system
                // permission dialog appears without any rationale screen first.
                for (PermissionRequest request : requests) {
                    Log.d("XXXXXX", "onPermissionRationaleShouldBeShown " + request.toString());
                }
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // This acts only on key-up (action 1) of the Back key (code 4) while the remove button is
        // shown. It always returns false, so the event still reaches the default back handling
        // after the button is hidden.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK || !removeButtonShown) {
            return false;
        }
        // Hides the button and clears the shared flag together, so the next Back press, with the
        // flag false, is left to the default handling.
        this.binding.ivRemove.setVisibility(View.GONE);
        removeButtonShown = false;
        return false;
    }

}
