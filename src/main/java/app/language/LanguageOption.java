package app.language;

import java.io.Serializable;
import java.util.Locale;

/**
 * Sorted by display name with accents stripped, so an accented first letter sorts beside its plain
 * form.
 */
public class LanguageOption implements Serializable, Comparable
{
    @Override
    public int compareTo(Object o) {
        LanguageOption that = (LanguageOption)o;
        return this.removeDiacritics(this.displayName).compareTo(removeDiacritics(that.displayName));
    }
    public String code;
    public String displayName;

    /**
     * Maps Vietnamese accented vowels and đ/Đ to plain Latin letters. Any other character,
     * including other accents, is left as is. Example: "Tiếng Việt" becomes "Tieng Viet".
     */
    public static String removeDiacritics(String nfdNormalizedString) {
        nfdNormalizedString = nfdNormalizedString.replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ","a");
        nfdNormalizedString = nfdNormalizedString.replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ","e");
        nfdNormalizedString = nfdNormalizedString.replaceAll("ì|í|ị|ỉ|ĩ","i");
        nfdNormalizedString = nfdNormalizedString.replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ","o");
        nfdNormalizedString = nfdNormalizedString.replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ","u");
        nfdNormalizedString = nfdNormalizedString.replaceAll("ỳ|ý|ỵ|ỷ|ỹ","y");
        nfdNormalizedString = nfdNormalizedString.replaceAll("đ","d");        nfdNormalizedString = nfdNormalizedString.replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ","A");
        nfdNormalizedString = nfdNormalizedString.replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ","E");
        nfdNormalizedString = nfdNormalizedString.replaceAll("Ì|Í|Ị|Ỉ|Ĩ","I");
        nfdNormalizedString = nfdNormalizedString.replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ","O");
        nfdNormalizedString = nfdNormalizedString.replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ","U");
        nfdNormalizedString = nfdNormalizedString.replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ","Y");
        nfdNormalizedString = nfdNormalizedString.replaceAll("Đ","D");
        return nfdNormalizedString;
    }

    public LanguageOption(){}

    /**
     * displayName is the language named in the device's default language at construction time.
     * Example: code "fr" on an English device gives "French".
     */
    public LanguageOption(String code)
    {
        String currentLanguage = Locale.getDefault().getLanguage();

        Locale l = new Locale(code);
        // Its result is thrown away, so this line has no effect on the object.
        l.getDisplayLanguage(new Locale(code));
        this.code = code;
        this.displayName = l.getDisplayLanguage(new Locale(currentLanguage));
    }
}
