/*
 * Stand-in for the web translation service (translate.googleapis.com), not compiled into the app.
 * A plain JDK HTTP server on 127.0.0.1 answering
 * GET /translate_a/single?client=gtx&sl=..&tl=..&dt=t&ie=UTF-8&oe=UTF-8&q=.. with
 * [[["translated piece","source piece",null,null,1], ...],null,"source language"], one entry per
 * sentence. It translates word by word from a small table (en, es, fr, de; other pairs go through
 * English) and keeps unknown words as they are. A missing q or tl gets HTTP 400.
 */
package translate.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a fake translate endpoint from word tables that are built once when the class loads.
 * start binds an HttpServer whose single handler passes every request to serve, which checks the
 * method and path, reads the query with parseQuery and answers with the JSON from translate.
 * translate cuts q with splitSentences, then maps each run of letters through translateWord, which
 * goes through English: source word to English, then English to the target. Every string in the
 * JSON goes through appendString. After the static block the tables are only read, so requests
 * share them.
 */
public final class TranslationServer {
    /** Languages of the word table, in the order of each row. */
    private static final String[] LANGUAGES = {"en", "es", "fr", "de"};

    /**
     * Each row holds one meaning in the order of LANGUAGES, with English in column 0 as the key
     * for both maps; "thanks" and "thank" share their translations.
     */
    private static final String[][] WORDS = {
            {"good", "bueno", "bon", "gut"},
            {"morning", "mañana", "matin", "Morgen"},
            {"hello", "hola", "bonjour", "hallo"},
            {"how", "cómo", "comment", "wie"},
            {"are", "estás", "es", "bist"},
            {"you", "tú", "tu", "du"},
            {"thanks", "gracias", "merci", "danke"},
            {"thank", "gracias", "merci", "danke"},
            {"the", "el", "le", "der"},
            {"cat", "gato", "chat", "Katze"},
            {"dog", "perro", "chien", "Hund"},
            {"is", "es", "est", "ist"},
            {"i", "yo", "je", "ich"},
            {"love", "amo", "aime", "liebe"},
            {"water", "agua", "eau", "Wasser"},
            {"night", "noche", "nuit", "Nacht"},
            {"day", "día", "jour", "Tag"},
            {"friend", "amigo", "ami", "Freund"},
            {"yes", "sí", "oui", "ja"},
            {"no", "no", "non", "nein"},
            {"black", "negro", "noir", "schwarz"},
            {"white", "blanco", "blanc", "weiß"},
            {"and", "y", "et", "und"},
            {"a", "un", "un", "ein"},
            {"my", "mi", "mon", "mein"},
            {"name", "nombre", "nom", "Name"},
            {"house", "casa", "maison", "Haus"},
            {"world", "mundo", "monde", "Welt"},
            {"very", "muy", "très", "sehr"},
            {"big", "grande", "grand", "groß"},
            {"small", "pequeño", "petit", "klein"},
            {"we", "nosotros", "nous", "wir"},
    };

    /** English word -> word in each language. */
    private static final Map<String, Map<String, String>> FROM_ENGLISH = new HashMap<>();
    /** Language -> lower-case word -> English word (the first row wins). */
    private static final Map<String, Map<String, String>> TO_ENGLISH = new HashMap<>();

    static {
        // English gets maps too, so an English target works through the same lookup as the other
        // languages.
        for (String language : LANGUAGES) {
            FROM_ENGLISH.put(language, new HashMap<String, String>());
            TO_ENGLISH.put(language, new HashMap<String, String>());
        }
        for (String[] row : WORDS) {
            for (int i = 0; i < LANGUAGES.length; i++) {
                FROM_ENGLISH.get(LANGUAGES[i]).put(row[0], row[i]);
                Map<String, String> toEnglish = TO_ENGLISH.get(LANGUAGES[i]);
                // Keys are lower-cased so "morgen" and "Morgen" both match, while FROM_ENGLISH
                // keeps the table's case, for example "Katze".
                String key = row[i].toLowerCase(Locale.ROOT);
                // Repeated words keep their first row: "gracias" maps back to "thanks", not
                // "thank".
                if (!toEnglish.containsKey(key)) {
                    toEnglish.put(key, row[0]);
                }
            }
        }
    }

    /**
     * Only letters form a word, so "mañana" and "weiß" stay whole, while "don't" gives the words
     * "don" and "t".
     */
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final HttpServer server;

    private TranslationServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static TranslationServer start(int port) throws IOException {
        // Binds to loopback only; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The root context receives every path; serve then compares the path exactly.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // No executor is set, so the server handles requests one at a time on its own thread.
        server.start();
        return new TranslationServer(server);
    }

    public String url() {
        // Reads the port that was actually bound, which gives the chosen port after start(0).
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TranslationServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        // The finally block closes the exchange on every path, including the early returns.
        try {
            // The method check is case-sensitive, and the path must match exactly:
            // "/translate_a/single/" gets 404.
            if (!"GET".equals(exchange.getRequestMethod())
                    || !"/translate_a/single".equals(exchange.getRequestURI().getPath())) {
                respond(exchange, 404, "text/plain; charset=UTF-8", "Not found");
                return;
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String q = params.get("q");
            String tl = params.get("tl");
            // An empty q passes this check; with no sl, the answer is [[],null,""].
            if (q == null || tl == null) {
                respond(exchange, 400, "text/plain; charset=UTF-8", "Missing q or tl");
                return;
            }
            // A missing or unknown sl (for example "auto") finds no table, so every word is
            // returned unchanged.
            String sl = params.getOrDefault("sl", "");
            respond(exchange, 200, "application/json; charset=UTF-8", translate(q, sl, tl));
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        // The length counts encoded bytes, not chars. The bodies here are never empty, which
        // matters because a length of 0 would make sendResponseHeaders use chunked encoding.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * URLDecoder turns '+' into a space. A malformed % escape throws IllegalArgumentException,
     * which leaves serve through its finally block before any response is sent.
     */
    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return params;
        }
        // A repeated name keeps its first value, and a pair with no '=' gets "" as its value.
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
        return params;
    }

    /** The whole JSON answer for q from sl to tl. */
    static String translate(String q, String source, String tl) {
        // For q "Hello. The cat", sl en and tl es, this gives [[["Hola. ","Hello.
        // ",null,null,1],["El gato","The cat",null,null,1]],null,"en"].
        StringBuilder json = new StringBuilder("[[");
        List<String> sentences = splitSentences(q);
        for (int i = 0; i < sentences.size(); i++) {
            String sentence = sentences.get(i);
            if (i > 0) {
                json.append(',');
            }
            json.append('[');
            appendString(json, translateSentence(sentence, source, tl));
            json.append(',');
            appendString(json, sentence);
            json.append(",null,null,1]");
        }
        json.append("],null,");
        // Echoes sl as given; the language is never detected, and an empty string is written when
        // sl is omitted.
        appendString(json, source);
        json.append(']');
        return json.toString();
    }

    /** Pieces ending after . ! or ? and the spaces that follow; the rest is the last piece. */
    static List<String> splitSentences(String text) {
        List<String> sentences = new ArrayList<>();
        int start = 0;
        int i = 0;
        // For "Hi!? Yes", the '!' takes in "!?" and the space, which gives "Hi!? " and then "Yes".
        // Text that ends in punctuation leaves no empty last piece, and empty text gives an empty
        // list.
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '.' || c == '!' || c == '?') {
                while (i < text.length() && ".!?".indexOf(text.charAt(i)) >= 0) {
                    i++;
                }
                while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
                    i++;
                }
                sentences.add(text.substring(start, i));
                start = i;
            } else {
                i++;
            }
        }
        if (start < text.length()) {
            sentences.add(text.substring(start));
        }
        return sentences;
    }

    private static String translateSentence(String sentence, String sl, String tl) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = WORD.matcher(sentence);
        int last = 0;
        while (matcher.find()) {
            // Copies the gap before each word unchanged, so spaces, digits and punctuation
            // survive.
            out.append(sentence, last, matcher.start());
            out.append(translateWord(matcher.group(), sl, tl));
            last = matcher.end();
        }
        out.append(sentence.substring(last));
        return out.toString();
    }

    private static String translateWord(String word, String sl, String tl) {
        String lower = word.toLowerCase(Locale.ROOT);
        // With sl "en" the lower-cased word itself is the key, and an English word missing from
        // the table then fails at FROM_ENGLISH. For sl es, tl fr: "Gato" becomes "gato", then
        // "cat", then "chat", and finally "Chat".
        String english = "en".equals(sl) ? lower
                : TO_ENGLISH.containsKey(sl) ? TO_ENGLISH.get(sl).get(lower) : null;
        if (english == null || !FROM_ENGLISH.containsKey(tl)) {
            return word;
        }
        String translated = FROM_ENGLISH.get(tl).get(english);
        if (translated == null) {
            return word;
        }
        // A capitalised source word gives a capitalised translation.
        if (Character.isUpperCase(word.charAt(0))) {
            // Only the first letter is raised, so "CAT" gives "Gato". A lower-case source keeps
            // the table's case, so "cat" still gives "Katze".
            translated = translated.substring(0, 1).toUpperCase(Locale.ROOT) + translated.substring(1);
        }
        return translated;
    }

    private static void appendString(StringBuilder json, String value) {
        json.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    json.append("\\\"");
                    break;
                case '\\':
                    json.append("\\\\");
                    break;
                case '\n':
                    json.append("\\n");
                    break;
                case '\r':
                    json.append("\\r");
                    break;
                case '\t':
                    json.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        json.append(String.format("\\u%04x", (int) c));
                    } else {
                        json.append(c);
                    }
            }
        }
        json.append('"');
    }
}
