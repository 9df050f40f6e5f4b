package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Language;

/**
 * App settings in the SharedPreferences file "settings". A language is stored as two strings,
 * key + "_code" and key + "_name".
 */
public class LanguagePrefs {

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(Context c, String key, String def) {
        return prefs(c).getString(key, def);
    }

    public static void putString(Context c, String key, String value) {
        // apply() writes to disk asynchronously, but the next read in this process sees the new
        // value at once.
        prefs(c).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context c, String key, boolean def) {
        return prefs(c).getBoolean(key, def);
    }

    public static void putBoolean(Context c, String key, boolean value) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    public static void saveLanguage(Context c, String key, Language language) {
        // Code and name go in one edit, so both keys change together.
        prefs(c).edit()
                .putString(key + "_code", language.code)
                .putString(key + "_name", language.displayName)
                .apply();
    }

    /**
     * A slot never saved gives "en" for KEY_LANG_FROM_2, "es" for KEY_LANG_TO_2 and "en" for any
     * other key. The returned language is marked selected.
     */
    public static Language getLanguage(Context c, String key) {
        String code = getString(c, key + "_code", "KEY_LANG_TO_2".equals(key) ? "es" : "en");
        Language language = new Language(code);
        // A code saved without a name keeps the displayName the Language(code) constructor set.
        language.displayName = getString(c, key + "_name", language.displayName);
        language.selected = true;
        return language;
    }
}
