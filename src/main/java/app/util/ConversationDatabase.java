/*
 * Wraps one SQLite file holding two tables: a translation log written by insertTranslation and
 * changed by updateFavorite, and a message log written by insert, read back in id order by
 * getAllMessages and emptied by clearAll. Each method gets the database from the helper on its
 * own, so callers need no open step. Row ids come from AUTOINCREMENT; inserts return them as
 * longs, while messages read back carry them as strings.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.chat.model.ChatMessage;

/**
 * Stores translation history (History) and conversation messages (Conversation). HistoryLoader reads
 * History columns by position, so their order is id, source_language, target_language,
 * source_text, favourite, translated_text.
 */
public class ConversationDatabase extends SQLiteOpenHelper {

    public ConversationDatabase(Context context) {
        // Database version 1 with no cursor factory; raising this number makes the helper run
        // onUpgrade.
        super(context, "translator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE History (id INTEGER PRIMARY KEY AUTOINCREMENT, source_language TEXT, target_language TEXT, source_text TEXT, favourite TEXT, translated_text TEXT)");
        db.execSQL("CREATE TABLE Conversation (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, timestamp INTEGER, status INTEGER, sender TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables with all stored history and messages instead of migrating
        // them.
        db.execSQL("DROP TABLE IF EXISTS History");
        db.execSQL("DROP TABLE IF EXISTS Conversation");
        onCreate(db);
    }

    // Returns the new row id.
    public long insertTranslation(String fromName, String sourceText, String toName, String translated, String fav) {
        ContentValues values = new ContentValues();
        values.put("source_language", fromName);
        values.put("target_language", toName);
        values.put("source_text", sourceText);
        // favourite is a TEXT column, so the flag holds whatever string the caller passes.
        values.put("favourite", fav);
        values.put("translated_text", translated);
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
        return getWritableDatabase().insert("History", null, values);
    }

    public void updateFavorite(String fav, String id) {
        ContentValues values = new ContentValues();
        values.put("favourite", fav);
        // The id is bound as an argument; an id with no matching row updates nothing and raises no
        // error.
        getWritableDatabase().update("History", values, "id=?", new String[]{id});
    }

    // Returns the new row id.
    public long insert(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("text", message.text);
        values.put("timestamp", message.timestamp);
        values.put("status", message.status);
        values.put("sender", message.senderName);
        return getWritableDatabase().insert("Conversation", null, values);
    }

    // Empties Conversation; History is kept.
    public void clearAll() {
        getWritableDatabase().delete("Conversation", null, null);
    }

    // Conversation rows, oldest first.
    public ArrayList<ChatMessage> getAllMessages() {
        ArrayList<ChatMessage> list = new ArrayList<>();
        // The column array fixes the indexes 0 to 4 that the loop below reads, so adding or
        // reordering a column means shifting every index there.
        Cursor cursor = getReadableDatabase().query("Conversation", new String[]{"id", "text", "timestamp", "status", "sender"}, null, null, null, null, "id ASC");
        while (cursor.moveToNext()) {
            ChatMessage message = new ChatMessage(cursor.getString(1), cursor.getLong(2), cursor.getInt(3), cursor.getString(4));
            // The integer id is read as a string, because ChatMessage keeps its id in a String
            // field.
            message.id = cursor.getString(0);
            list.add(message);
        }
        cursor.close();
        return list;
    }
}
