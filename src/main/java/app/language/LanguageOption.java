/*
 * Pairs a language code with its name in the default locale's language, and orders such pairs by
 * that name after mapping the listed accented letters to plain ones.
 */
package app.language;

import java.io.Serializable;
import java.util.Locale;

public class LanguageOption implements Serializable, Comparable<LanguageOption>
{
    @Override
    public int compareTo(LanguageOption that) {
        // The stripped names are compared with String.compareTo, which is case-sensitive and uses
        // UTF-16 code unit order. A null displayName, as the no-argument constructor leaves it,
        // throws NullPointerException.
        return removeDiacritics(this.displayName).compareTo(removeDiacritics(that.displayName));
    }
    public String code;
    public String displayName;

    /**
     * Each replaceAll maps an alternation of single characters to one base letter, lower case
     * first and then upper case; "Đức" becomes "Duc". Characters outside these lists are left
     * unchanged.
     */
    public static String removeDiacritics(String text) {
        text = text.replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ","a");
        text = text.replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ","e");
        text = text.replaceAll("ì|í|ị|ỉ|ĩ","i");
        text = text.replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ","o");
        text = text.replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ","u");
        text = text.replaceAll("ỳ|ý|ỵ|ỷ|ỹ","y");
        text = text.replaceAll("đ","d");        text = text.replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ","A");
        text = text.replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ","E");
        text = text.replaceAll("Ì|Í|Ị|Ỉ|Ĩ","I");
        text = text.replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ","O");
        text = text.replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ","U");
        text = text.replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ","Y");
        text = text.replaceAll("Đ","D");
        return text;
    }

    public LanguageOption(){}

    public LanguageOption(String code)
    {
        String currentLanguage = Locale.getDefault().getLanguage();

        Locale locale = new Locale(code);
        locale.getDisplayLanguage(new Locale(code));
        this.code = code;
        // The name follows the default locale at construction time: with default "en", code "de"
        // gives "German".
        this.displayName = locale.getDisplayLanguage(new Locale(currentLanguage));
    }
}
