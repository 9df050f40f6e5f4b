/*
 * Runs as a task that reads the History table through the fragment's database helper, turns each
 * row into a HistoryEntry and then replaces the fragment's historyItems with the new list.
 */
package app.history.db;

import android.database.Cursor;

import java.util.ArrayList;

import app.model.HistoryEntry;
import zalsalia.all.language.voicetranslator.ui.history.HistoryFragment;

public class HistoryLoader implements Runnable {
    public final HistoryFragment.HistoryLoadTask task;

    public HistoryLoader(HistoryFragment.HistoryLoadTask task) {
        this.task = task;
    }

    // Loads the 50 most recent history rows into the fragment.
    @Override public void run() {
        HistoryFragment historyFragment = task.fragment;
        ArrayList<HistoryEntry> list = new ArrayList<>();
        Cursor cursor = historyFragment.database.getReadableDatabase().rawQuery("SELECT * FROM History ORDER BY ID DESC LIMIT 50", null);
        // On an empty table isAfterLast is already true after moveToFirst, so the loop is skipped
        // and the fragment gets an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HistoryEntry entry = new HistoryEntry();
            // Columns are read by position, so the table's column order must stay ID, source
            // language, target language, source text, timestamp, translated text.
            entry.id = cursor.getString(0);
            entry.sourceLanguage = cursor.getString(1);
            entry.targetLanguage = cursor.getString(2);
            entry.sourceText = cursor.getString(3);
            entry.timestamp = cursor.getString(4);
            entry.translatedText = cursor.getString(5);
            list.add(entry);
            cursor.moveToNext();
        }
        cursor.close();
        historyFragment.historyItems = list;
    }
}
