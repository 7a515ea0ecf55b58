/*
 * Converts a stream of JSON tokens into nested plain Java values by mutual recursion: parseDefault
 * handles any value and hands arrays to parseAlternate, which calls parseDefault back for each
 * element.
 */
package parsing;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON values from a JsonReader into plain Java values: objects become maps, arrays lists,
 * numbers doubles.
 */
public final class JsonParser {

    public interface Parser {
        String targetSdkVersion(Object obj);
    }

    /**
     * Reads the next value, whatever its kind.
     */
    public static Object parseDefault(JsonReader reader) throws IOException {
        // Dispatches on the next token without consuming it. Each branch then consumes exactly one
        // whole value, so the reader ends just past it.
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                // LinkedHashMap keeps keys in document order; a duplicate key keeps the later
                // value, since put replaces the earlier one.
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), parseDefault(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                return parseAlternate(reader);
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                // Every number comes back as a double, e.g. 3 becomes 3.0.
                return reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Reached by STRING tokens; nextString reads the text.
                return reader.nextString();
        }
    }

    /**
     * Reads the next value, which must be an array.
     */
    public static Object parseAlternate(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        // beginArray throws IllegalStateException when the next token is not an array start, so
        // callers must know an array comes next.
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(parseDefault(reader));
        }
        reader.endArray();
        return list;
    }
}
