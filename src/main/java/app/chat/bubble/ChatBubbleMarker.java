/*
 * Empty class with no fields or methods, carrying no state.
 */
package app.chat.bubble;

public class ChatBubbleMarker {
}
