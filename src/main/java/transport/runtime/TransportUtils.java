package transport.runtime;

import android.util.Log;

import java.net.URL;

import string.util.LanguageRegistry;

public final class TransportUtils {
    public static String tagWithPrefix(String str) {
        // Every tag gets the "TransportRuntime." prefix.
        return LanguageRegistry.concatTwo("TransportRuntime.", str);
    }

    public static void logInfo(String log, String str) {
        Log.i(tagWithPrefix(log), str);
    }

    public static void logDebug(String log, String str, Object obj) {
        // String.format throws IllegalFormatException when str does not fit the arguments.
        Log.d(tagWithPrefix(log), String.format(str, obj));
    }

    public static void logDebugFormatted(String log, String str, Object... objArr) {
        Log.d(tagWithPrefix(log), String.format(str, objArr));
    }

    public static void logError(String log, String str, Throwable e) {
        Log.e(tagWithPrefix(log), str, e);
    }

    /**
     * A budget below 1 means one call with no redirects followed. Each redirect reuses request.b
     * and request.c with the new URL. Backend exceptions propagate.
     */
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int redirects, TInput sendRequest, com.google.android.datatransport.runtime.retries.Function<TInput, TResult, TException> backend, com.google.android.datatransport.runtime.retries.RetryStrategy<TInput, TResult> processResponse) throws TException {
        if (redirects < 1) {
            return backend.apply(sendRequest);
        }
        do {
            TResult response = backend.apply(sendRequest);
            // These casts assume the concrete request and response types, and any other type
            // throws ClassCastException.
            d.e.b.a.h.d_2.a request = (d.e.b.a.h.d_2.a) sendRequest;
            d.e.b.a.h.d_2.b_2 backendResponse = (d.e.b.a.h.d_2.b_2) response;
            URL url = backendResponse.b;
            Object newSendRequest;
            if (url != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", url);
                newSendRequest = new d.e.b.a.h.d_2.a(backendResponse.b, request.b, request.c);
            } else {
                newSendRequest = null;
            }
            if (newSendRequest != null) {
                // When the budget runs out, the last response is returned even though it is itself
                // a redirect. With 2, the second response is returned.
                if (--redirects < 1) {
                    return response;
                }
                sendRequest = (TInput) newSendRequest;
            } else {
                return response;
            }
        } while (true);
    }

    /**
     * firstString must be as long as secondString or one longer, otherwise it throws. For example,
     * "ace" and "bd" give "abcde", and two empty strings give "".
     */
    public static String interleaveStrings(String firstString, String secondString) {
        int differenceLength = firstString.length() - secondString.length();
        if (differenceLength < 0) {
            throw new IllegalArgumentException("Invalid input received");
        } else if (differenceLength > 1) {
            throw new IllegalArgumentException("Invalid input received");
        } else {
            StringBuilder builder = new StringBuilder(firstString.length() + secondString.length());
            for (int index = 0; index < firstString.length(); ++index) {
                builder.append(firstString.charAt(index));
                if (secondString.length() > index) {
                    builder.append(secondString.charAt(index));
                }
            }
            return builder.toString();
        }
    }
}
