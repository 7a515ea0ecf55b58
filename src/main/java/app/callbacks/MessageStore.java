/*
 * recordDropped adds count to a running total under the key reason + "/" + source, so each
 * reason-and-source pair gets its own tally.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.Map;

import messages.MessageEvent;
import tags.Tag;

/**
 * Keeps a count of dropped messages per reason and source.
 */
public class MessageStore {
    public static final Tag tag = new Tag("messages");

    public final Map<String, Integer> dropped = new HashMap<>();

    public interface MessageCallback {
        Object loadMessages(Object obj);
    }

    public void recordDropped(int count, MessageEvent.MessageType reason, String source) {
        String key = reason + "/" + source;
        Integer old = dropped.get(key);
        // A key seen for the first time starts from 0. Nothing here synchronizes the HashMap.
        dropped.put(key, (old == null ? 0 : old) + count);
    }
}
