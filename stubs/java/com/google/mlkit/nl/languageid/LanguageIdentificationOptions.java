/*
 * Stand-in for ML Kit's LanguageIdentificationOptions (not served); a is the default options.
 */
package com.google.mlkit.nl.languageid;

public class LanguageIdentificationOptions {
    public static final LanguageIdentificationOptions a = new LanguageIdentificationOptions();
}
