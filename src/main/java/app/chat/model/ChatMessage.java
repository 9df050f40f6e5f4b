/*
 * Mutable chat message record. Every constructor leaves read false and id null. The three-argument
 * form also leaves senderName null, and the empty form leaves every field at its default.
 */
package app.chat.model;

public class ChatMessage {
    public String text;
    public long timestamp;
    public int status;
    public boolean read;
    public String id;
    public String senderName;

    public ChatMessage(String text, long timestamp, int status, String senderName) {
        this.text = text;
        this.timestamp = timestamp;
        this.status = status;
        this.read = false;
        this.senderName = senderName;
        this.read = false;
    }

    public ChatMessage(){

    }

    public ChatMessage(String text, long timestamp, int status) {
        this.text = text;
        this.timestamp = timestamp;
        this.status = status;
        this.read = false;
    }
}
