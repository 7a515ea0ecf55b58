/*
 * Holds ReaderCallback: read one value from a JsonReader, which may throw IOException.
 */
package readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holder of the callback that reads one value from a JsonReader.
 */
public final class Readers {

    public interface ReaderCallback {
        Object read(JsonReader jsonReader) throws IOException;
    }
}
