/*
 * Stand-in for ML Kit's LanguageIdentifier interface (not served): identifyLanguage(text)
 * identifies the language of the text.
 */
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;

public interface LanguageIdentifier {
    Task<String> identifyLanguage(String text);
}
