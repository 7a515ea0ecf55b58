/*
 * Builds a new mutable HashMap holding one header, so callers can add more entries before
 * attaching it to a request.
 */
package headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a request's header map. The map can take more entries.
 */
public class HeaderMap {
    public static Map<String, String> of(String key, String value) {
        Map<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }
}
