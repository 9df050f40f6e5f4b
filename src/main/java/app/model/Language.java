/*
 * Describes one language for pickers: its code, its name in its own language, a selected flag and
 * a sort key in the device language, ordered by the sort key once accents are stripped.
 */
package app.model;

import java.io.Serializable;
import java.util.Locale;

public class Language implements Serializable, Comparable<Language> {
    public String code;
    public String displayName;
    public boolean selected;
    public String sortKey;

    @Override
    public int compareTo(Language other) {
        // Comparison is case-sensitive on the stripped keys, e.g. "Ả Rập" becomes "A Rap" and
        // sorts before "Anh" because a space is lower than "n".
        return stripAccents(this.sortKey).compareTo(stripAccents(other.sortKey));
    }

    public Language() {
    }

    public Language(String code) {
        String deviceLanguage = Locale.getDefault().getLanguage();
        Locale locale = new Locale(code);
        this.displayName = locale.getDisplayLanguage(new Locale(code));
        this.code = code;
        this.selected = false;
        this.sortKey = locale.getDisplayLanguage(new Locale(deviceLanguage));
    }

    /**
     * Replaces only the listed accented vowels and đ/Đ in both cases; other characters pass
     * through unchanged, e.g. "Tiếng Việt" gives "Tieng Viet".
     */
    public static String stripAccents(String text) {
        return text.replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ", "a").replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ", "e").replaceAll("ì|í|ị|ỉ|ĩ", "i").replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ", "o").replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ", "u").replaceAll("ỳ|ý|ỵ|ỷ|ỹ", "y").replaceAll("đ", "d").replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ", "A").replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ", "E").replaceAll("Ì|Í|Ị|Ỉ|Ĩ", "I").replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ", "O").replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ", "U").replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ", "Y").replaceAll("Đ", "D");
    }
}
