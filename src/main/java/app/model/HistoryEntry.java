/*
 * Holds one history row as plain strings, filled column by column by HistoryLoader.
 */
package app.model;

public class HistoryEntry {
    public String id;
    public String sourceLanguage;
    public String sourceText;
    public String targetLanguage;
    public String timestamp;
    public String translatedText;
}
