/*
 * Stand-in for ML Kit's on-device language identifier (not served). identifyLanguage(text) runs
 * the served optimaize language-detector on the given executor and completes with the detected
 * language code, or "und" when nothing is certain.
 */
package com.google.mlkit.nl.languageid.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions;
import com.google.mlkit.nl.languageid.LanguageIdentifier;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import d.e.b.b.g.i.p9;

public class LanguageIdentifierImpl implements LanguageIdentifier {
    /** Code ML Kit reports when no language is certain. */
    public static final String UNDETERMINED = "und";

    /** The detector loads every built-in profile, so it is built once, on first use. */
    private static LanguageDetector detector;

    /** Name of the identification model, logged with the create event. */
    public final String t = "optimaize-language-detector";
    /** The model loader; its b counts the identifiers using it. */
    public final AtomicReference<d.e.f.b.a.d.g_2> r;
    public final LanguageIdentificationOptions options;
    public final p9 eventLogger;
    public final Executor executor;

    public LanguageIdentifierImpl(LanguageIdentificationOptions options, d.e.f.b.a.d.g_2 modelLoader, p9 eventLogger, Executor executor) {
        this.options = options;
        this.r = new AtomicReference<>(modelLoader);
        this.eventLogger = eventLogger;
        this.executor = executor;
    }

    /** The confidence threshold of the options; null means the default 0.5. */
    public static Float x(Float confidenceThreshold) {
        return confidenceThreshold == null ? Float.valueOf(0.5f) : confidenceThreshold;
    }

    private static synchronized LanguageDetector detector() throws Exception {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
        }
        return detector;
    }

    @Override
    public Task<String> identifyLanguage(final String text) {
        // An exception from the detector, as with null text, fails the task instead of throwing
        // here.
        return Tasks.call(executor, new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Ignores the options' confidence threshold; the detector's own filtering decides
                // between a code and "und".
                Optional<LdLocale> locale = detector().detect(
                        CommonTextObjectFactories.forDetectingOnLargeText().forText(text));
                return locale.isPresent() ? locale.get().getLanguage() : UNDETERMINED;
            }
        });
    }

    /** The component the identifier is built from: event logger a, model loader b, executor selector c. */
    public static class Factory {
        public final p9 a = new p9();
        public final d.e.f.b.a.d.g_2 b = new d.e.f.b.a.d.g_2();
        public final ExecutorSelector c = new ExecutorSelector();
    }
}
