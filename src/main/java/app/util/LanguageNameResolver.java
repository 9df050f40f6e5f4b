package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import app.language.LanguageUtils;
import app.model.Language;
import string.util.LanguageRegistry;
import zalsalia.all.language.voicetranslator.R;

/**
 * Holds the languages offered for translation and gives language names for display.
 */
public class LanguageNameResolver {

    // Code to Language, in sorted order; filled by init().
    public static LinkedHashMap<String, Language> languages = new LinkedHashMap<>();

    /**
     * Rebuilds the map from preferredCodes and sorts by Language's natural order. A later entry
     * with an existing code replaces the value but keeps its first position.
     */
    public static void init() {
        ArrayList<Language> list = new ArrayList<>();
        for (String code : LanguageUtils.preferredCodes) {
            LanguageRegistry.addWrappedStringAlt(code, list);
        }
        Collections.sort(list);
        // A new map is assigned instead of clearing the old one, so code still holding the old map
        // sees it whole.
        languages = new LinkedHashMap<>();
        for (Language language : list) {
            languages.put(language.code, language);
        }
    }

    // "DETECT_LANGUAGE" gives the detect_language label; any other code is named in inLanguage.
    public static String getLanguageName(Context c, String code, String inLanguage) {
        if ("DETECT_LANGUAGE".equals(code)) {
            return c.getString(R.string.detect_language);
        }
        return LanguageUtils.getDisplayName(code, inLanguage);
    }
}
