package zalsalia.all.language.voicetranslator;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import translate.server.TranslationServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the translation stand-in server and waiting for background work. */
public final class TestSupport {
    /**
     * Shared by every test in the JVM; started at most once.
     */
    private static TranslationServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points translate.url at it. */
    public static synchronized TranslationServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = TranslationServer.start(0);
            } catch (java.io.IOException e) {
                // Rethrown unchecked so tests and setup methods need not declare IOException.
                throw new java.io.UncheckedIOException(e);
            }
        }
        // Set on every call, not only the first, so each caller leaves the property pointing at
        // the running server.
        System.setProperty("translate.url", server.url());
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, since the looper clock only moves when idled.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper clock by 20 ms and runs what falls due; the sleep below
            // gives worker threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after idling, so results posted to the main thread are seen.
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for the given time, so delayed and background work can finish. */
    public static void settle(long millis) {
        // Unlike waitFor there is no condition; it always runs for the full time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the loop goes on until its deadline.
            Thread.currentThread().interrupt();
        }
    }
}
