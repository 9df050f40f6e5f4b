/*
 * Stand-in for datatransport's CctTransportBackend request and response (package-private in the
 * library): a is HttpRequest, b_2 is HttpResponse.
 */
package d.e.b.a.h;

import java.net.URL;

public final class d_2 {
    /** HttpRequest: a the URL, b the request body, c the API key. */
    public static final class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL url, Object requestBody, String apiKey) {
            this.a = url;
            this.b = requestBody;
            this.c = apiKey;
        }
    }

    /** HttpResponse: a the status code, b the redirect URL (null when none), c the next request delay. */
    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int code, URL redirectUrl, long nextRequestMillis) {
            this.a = code;
            this.b = redirectUrl;
            this.c = nextRequestMillis;
        }
    }
}
