/*
 * Builds the settings screen from three RecyclerViews, each given a fixed list in onCreate: switch
 * rows seeded from stored booleans, three action rows whose order matters, and the app-language
 * list seeded from the stored code. The language adapter is watched with a data observer, so a
 * change notification that carries a new code saves and applies it. Notifications that leave the
 * code unchanged do nothing.
 */
package zalsalia.all.language.voicetranslator.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageAdapter;
import app.language.LanguageUtils;
import app.model.SettingItem;
import app.ui.adapters.GeneralSettingsAdapter;
import app.ui.adapters.OtherOptionsAdapter;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import zalsalia.all.language.voicetranslator.R;

/**
 * Settings: three switches (GeneralSettingsAdapter, its listener saves them), the rate / share /
 * privacy rows (OtherOptionsAdapter switches on their position) and the app language list.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Kept as a field so the observer can read selectedCode back from the same adapter it watches.
     */
    public LanguageAdapter languageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Same keys and defaults as the fragments read.
        List<SettingItem> generalItems = new ArrayList<>();
        // An unset key shows its default here: conversation auto-speak starts on, and auto-speak
        // text and auto-copy start off.
        generalItems.add(new SettingItem(getString(R.string.auto_speak_text), R.drawable.ic_auto_speak_text,
                LanguagePrefs.getBoolean(this, "KEY_AUTO_SPEAK_TEXT", false)));
        generalItems.add(new SettingItem(getString(R.string.auto_speak_conversation), R.drawable.ic_auto_speak_conversation,
                LanguagePrefs.getBoolean(this, "KEY_AUTO_SPEAK_CONVERSATION", true)));
        generalItems.add(new SettingItem(getString(R.string.auto_copy), R.drawable.ic_auto_copy,
                LanguagePrefs.getBoolean(this, "KEY_AUTO_COPY", false)));
        RecyclerView rvGeneral = findViewById(R.id.rvGeneral);
        rvGeneral.setLayoutManager(new LinearLayoutManager(this));
        rvGeneral.setAdapter(new GeneralSettingsAdapter(generalItems));

        // Order matters: OtherOptionClickListener maps 0 rate, 1 share, 2 privacy.
        List<SettingItem> otherItems = new ArrayList<>();
        // checked is false because these rows are actions, not switches.
        otherItems.add(new SettingItem(getString(R.string.rate_us), R.drawable.ic_rate, false));
        otherItems.add(new SettingItem(getString(R.string.share_app), R.drawable.ic_share_app, false));
        otherItems.add(new SettingItem(getString(R.string.privacy_policy), R.drawable.ic_privacy, false));
        RecyclerView rvOthers = findViewById(R.id.rvOthers);
        rvOthers.setLayoutManager(new LinearLayoutManager(this));
        rvOthers.setAdapter(new OtherOptionsAdapter(this, otherItems));

        // The stored app-language code, "en" if none was saved, is passed together with the
        // preferred code list.
        languageAdapter = new LanguageAdapter(this, LanguageUtils.preferredCodes,
                LanguagePrefs.getString(this, "key.KEY_LANGUAGE", "en"));
        // LanguageClickListener sets selectedCode and then notifies; a new pick is saved and applied.
        languageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Comparing with the stored value stops ordinary refreshes from rewriting the
                // preference or reapplying the locale; for example, stored "en" with selectedCode
                // "fr" saves "fr" and then applies it.
                String code = languageAdapter.selectedCode;
                if (!code.equals(LanguagePrefs.getString(SettingActivity.this, "key.KEY_LANGUAGE", "en"))) {
                    // Saving before applying means a repeat notification finds the codes equal and
                    // skips the work.
                    LanguagePrefs.putString(SettingActivity.this, "key.KEY_LANGUAGE", code);
                    LanguageUtils.setAppLocale(SettingActivity.this, code);
                }
            }
        });
        RecyclerView rvAppLanguage = findViewById(R.id.rvAppLanguage);
        rvAppLanguage.setLayoutManager(new LinearLayoutManager(this));
        rvAppLanguage.setAdapter(languageAdapter);
    }
}
