/*
 * Stand-in for ML Kit's LanguageIdentificationOptions (not served); a is the default options.
 */
package d.e.f.b.a;

public class a {
    public static final a a = new a();
}
