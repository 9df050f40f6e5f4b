/*
 * Stand-in for ML Kit's language identification model loader (not served): e holds the options,
 * b counts the identifiers using it.
 */
package d.e.f.b.a.d;

import java.util.concurrent.atomic.AtomicInteger;

public class g_2 {
    public final AtomicInteger b = new AtomicInteger();
    public com.google.mlkit.nl.languageid.LanguageIdentificationOptions e;
}
