package zalsalia.all.language.voicetranslator.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Language;
import app.ui.adapters.LanguageAdapter;
import app.util.LanguageNameResolver;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import zalsalia.all.language.voicetranslator.R;

/**
 * Language picker for one pref slot. Extras: KEY_LANG_2 is the pref key to write, CONVERSATION
 * is true when the conversation screen asks (no detect entry there). The adapter's click saves
 * the pick and finishes with RESULT_OK.
 */
public class SelectLanguageActivity extends AppCompatActivity {
    public LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        // Callers must pass this extra, because key is dereferenced below.
        String key = getIntent().getStringExtra("KEY_LANG_2");
        boolean conversation = getIntent().getBooleanExtra("CONVERSATION", false);
        // A slot that was never saved gives the LanguagePrefs defaults: "es" for KEY_LANG_TO_2,
        // "en" otherwise.
        String savedCode = LanguagePrefs.getLanguage(this, key).code;

        List<Language> languages = new ArrayList<>();
        // Only the translate screen's source slot can detect the language.
        if (key.equals("KEY_LANG_FROM_2") && !conversation) {
            // This is the same code LanguageNameResolver.getLanguageName recognises, so a saved
            // detect pick is named correctly later.
            Language detect = new Language();
            detect.code = "DETECT_LANGUAGE";
            detect.displayName = getString(R.string.detect_language);
            languages.add(detect);
        }
        // Copies, so marking the saved one does not change the shared map's entries.
        for (Language language : LanguageNameResolver.languages.values()) {
            Language copy = new Language();
            copy.code = language.code;
            copy.displayName = language.displayName;
            copy.sortKey = language.sortKey;
            languages.add(copy);
        }
        // Rows are matched by code. A saved DETECT_LANGUAGE marks only the detect row when it is
        // listed, and a saved code not in the list marks no row.
        for (Language language : languages) {
            language.selected = language.code.equals(savedCode);
        }

        adapter = new LanguageAdapter(this, languages, key);
        RecyclerView recyclerView = findViewById(R.id.rvLanguages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText search = findViewById(R.id.etSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered on every change, deletions included.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
