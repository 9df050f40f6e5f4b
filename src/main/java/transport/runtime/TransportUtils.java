/*
 * Provides logging helpers that tag every message with a TransportRuntime. prefix, a loop that
 * sends an HTTP request and follows redirect URLs up to a budget, and a routine that merges two
 * strings character by character. The redirect loop works only when its input and result are the
 * transport backend's HttpRequest and HttpResponse types, because it casts them to those types.
 */
package transport.runtime;

import android.util.Log;

import com.google.android.datatransport.cct.CctTransportBackend.HttpRequest;
import com.google.android.datatransport.cct.CctTransportBackend.HttpResponse;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

import java.net.URL;

import string.util.LanguageRegistry;

public final class TransportUtils {
    /**
     * For example, CctTransportBackend becomes TransportRuntime.CctTransportBackend.
     */
    public static String tagWithPrefix(String tag) {
        return LanguageRegistry.concatTwo("TransportRuntime.", tag);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tagWithPrefix(tag), message);
    }

    public static void logDebug(String tag, String format, Object arg) {
        // String.format throws IllegalFormatException when format does not fit the arguments.
        Log.d(tagWithPrefix(tag), String.format(format, arg));
    }

    public static void logDebugFormatted(String tag, String format, Object... args) {
        // Like logDebug, this throws IllegalFormatException when the format does not match the
        // arguments.
        Log.d(tagWithPrefix(tag), String.format(format, args));
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tagWithPrefix(tag), message, e);
    }

    /**
     * A budget below 1 means one call with no redirects followed. Each redirect reuses the
     * request's body and API key with the new URL. Backend exceptions propagate.
     */
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int redirects, TInput sendRequest, Function<TInput, TResult, TException> backend, RetryStrategy<TInput, TResult> processResponse) throws TException {
        if (redirects < 1) {
            return backend.apply(sendRequest);
        }
        do {
            TResult response = backend.apply(sendRequest);
            // These casts throw ClassCastException for any other input or result type.
            HttpRequest request = (HttpRequest) sendRequest;
            HttpResponse backendResponse = (HttpResponse) response;
            URL url = backendResponse.redirectUrl;
            Object newSendRequest;
            if (url != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", url);
                newSendRequest = new HttpRequest(backendResponse.redirectUrl, request.requestBody, request.apiKey);
            } else {
                newSendRequest = null;
            }
            if (newSendRequest != null) {
                // The budget counts backend calls: with 2, the first redirect is followed, and if
                // the second response also redirects it is returned as is. A budget of 1 therefore
                // behaves like the early return above.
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
     * firstString must be as long as secondString or one character longer, and characters
     * alternate starting with firstString, so ("ace", "bd") gives "abcde". Any other length gap
     * throws IllegalArgumentException, and a null argument throws NullPointerException.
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
