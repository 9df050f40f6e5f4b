/*
 * Keeps shared static language collections and formats language names. The static initializer runs
 * once when the class loads and calls initLanguages while supportedLanguages is still null.
 * initLanguages rebuilds the list through LanguageRegistry and indexes it by code. getDisplayName
 * turns a code into a name in a chosen display language, with special cases for two Chinese
 * variants. setAppLocale changes the default locale that LanguageAdapter and LanguageOption read
 * when they are constructed.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;

import string.util.LanguageRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    public static ArrayList<LanguageOption> supportedLanguages;
    public static LinkedHashMap<String, LanguageOption> languagesByCode;
    public static List<String> preferredCodes;



    /**
     * Get a locale-specific language name for display
     */
    public static String getDisplayName(String code, String currentLanguage) {
        Locale locale;

        // This uses contains rather than equals, so any code holding "zh-Hans" takes this branch,
        // which is tested before "zh-TW". For code "zh-Hans" with "en", the result is "Chinese"
        // plus " CN", giving "Chinese CN". When currentLanguage equals the code, as in
        // LanguageAdapter's subtitle call, the name comes back in Simplified Chinese with no
        // country suffix. A null code throws NullPointerException here.
        if (code.contains("zh-Hans")) {
            locale = Locale.SIMPLIFIED_CHINESE;

            return (currentLanguage.equals(code) ?
                    locale.getDisplayLanguage(Locale.SIMPLIFIED_CHINESE) :
                    locale.getDisplayLanguage(new Locale(currentLanguage)) + " " + Locale.SIMPLIFIED_CHINESE.getCountry());
        }


        // Follows the same pattern with Locale.TRADITIONAL_CHINESE, whose country is "TW", so for
        // "en" the result is "Chinese TW".
        if (code.contains("zh-TW")) {
            locale = Locale.TRADITIONAL_CHINESE;

            return (currentLanguage.equals(code) ?
                    locale.getDisplayLanguage(Locale.TRADITIONAL_CHINESE) :
                    locale.getDisplayLanguage(new Locale(currentLanguage))  + " " + Locale.TRADITIONAL_CHINESE.getCountry());
        }

        // Any other code is treated as a plain language code: ("fr", "en") gives "French" and
        // ("fr", "fr") gives "français".
        locale = new Locale(code);
        return locale.getDisplayLanguage(new Locale(currentLanguage));
    }

    static
    {

        // On first load supportedLanguages is null, so initLanguages runs before the loop below
        // reads the list. The name and code arrays built in this block stay local to it.
        if (supportedLanguages == null || supportedLanguages.size() == 0) {
            initLanguages();
        }
        ArrayList<String> supportedLanguagesString = new ArrayList<String>();

        for (LanguageOption lang : supportedLanguages) {
            supportedLanguagesString.add(lang.displayName);
        }

        String[] items = supportedLanguagesString.toArray(new String[supportedLanguagesString.size()]);

        if (supportedLanguages == null || supportedLanguages.size() == 0) {
            initLanguages();
        }

        ArrayList<String> supportedLanguagesCodes = new ArrayList<String>();

        int firstIndex = 0;

        for (LanguageOption lang : supportedLanguages) {
            supportedLanguagesCodes.add(lang.code);

            if (lang.code.equals("en")){
                firstIndex = supportedLanguagesCodes.size();
            }
            if (lang.code.equals("es")){
                firstIndex = supportedLanguagesCodes.size();
            }
        }

        String[] codeItems = supportedLanguagesCodes.toArray(new String[supportedLanguagesCodes.size()]);

        supportedLanguages = new ArrayList<LanguageOption>();
        languagesByCode = new LinkedHashMap<String, LanguageOption>();

        // Arrays.asList returns a fixed-size list, so calling add or remove on preferredCodes
        // throws UnsupportedOperationException.
        preferredCodes = Arrays.asList("ar", "bn", "en", "fa", "fr", "de", "gu", "hi", "id", "it", "ja", "kok", "ko", "mr","pa", "pt", "ru", "es", "sa", "ta", "te", "ur", "vi");

    }

    public static void initLanguages() {

        // Both collections are replaced with new objects, so references taken before this call
        // keep the old contents.
        supportedLanguages = new ArrayList<LanguageOption>();
        languagesByCode = new LinkedHashMap<String, LanguageOption>();

        // Each call passes the shared list to the registry, and the loop below reads whatever
        // entries end up in it.
        LanguageRegistry.addWrappedString("ar", supportedLanguages);
        LanguageRegistry.addWrappedString("fr", supportedLanguages);
        LanguageRegistry.addWrappedString("de", supportedLanguages);
        LanguageRegistry.addWrappedString("gu", supportedLanguages);
        LanguageRegistry.addWrappedString("hi", supportedLanguages);
        LanguageRegistry.addWrappedString("id", supportedLanguages);
        LanguageRegistry.addWrappedString("it", supportedLanguages);
        LanguageRegistry.addWrappedString("ja", supportedLanguages);
        LanguageRegistry.addWrappedString("ko", supportedLanguages);
        LanguageRegistry.addWrappedString("mr", supportedLanguages);
        LanguageRegistry.addWrappedString("fa", supportedLanguages);
        LanguageRegistry.addWrappedString("pt", supportedLanguages);
        LanguageRegistry.addWrappedString("pa", supportedLanguages);
        LanguageRegistry.addWrappedString("ru", supportedLanguages);
        LanguageRegistry.addWrappedString("sa", supportedLanguages);
        LanguageRegistry.addWrappedString("es", supportedLanguages);
        LanguageRegistry.addWrappedString("ta", supportedLanguages);
        LanguageRegistry.addWrappedString("te", supportedLanguages);
        LanguageRegistry.addWrappedString("ur", supportedLanguages);
        LanguageRegistry.addWrappedString("vi", supportedLanguages);

        for (LanguageOption option : supportedLanguages) {
            // A repeated code replaces the earlier map value but keeps its first insertion
            // position, while both entries stay in the list.
            languagesByCode.put(option.code, option);
        }

        // Sorting after indexing leaves languagesByCode in registry order, while
        // supportedLanguages is ordered by LanguageOption.compareTo.
        Collections.sort(supportedLanguages);
    }

    public static void  setAppLocale(Context c, String localeCode) {
        // Changes the JVM default locale and the resources configuration of c. Objects that
        // already read Locale.getDefault keep the old language until they are rebuilt.
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        Configuration config = c.getResources().getConfiguration();
        config.locale = locale;
        c.getResources().updateConfiguration(config,
                c.getResources().getDisplayMetrics());
    }
}
