/*
 * Stand-in for ML Kit's LanguageIdentifier interface (not served): m(text) identifies the
 * language of the text.
 */
package d.e.f.b.a;

import com.google.android.gms.tasks.Task;

public interface b_2 {
    Task<String> m(String text);
}
