/*
 * Holder of the MessageType enum, whose only constant is MESSAGE_TOO_OLD.
 */
package messages;

/**
 * What happened to a message.
 */
public final class MessageEvent {

    public enum MessageType {
        MESSAGE_TOO_OLD
    }
}
