/*
 * Appends parts in order to the caller's builder and returns its whole text, earlier contents
 * included.
 */
package text;

/**
 * Appends strings to a builder and returns the whole text, e.g. a base URL, an id and a path.
 */
public class TextJoiner {
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
