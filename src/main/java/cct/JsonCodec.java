/*
 * Reads the whole answer line by line and keeps only nextRequestWaitMillis.
 */
package cct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a log upload's JSON answer.
 */
public final class JsonCodec {

    public static Object parse(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            // readLine drops line breaks, which JSON does not need between tokens.
            body.append(line);
        }
        try {
            // A missing field gives 0. Malformed JSON is rethrown as IOException, so callers
            // handle a single exception type.
            return new LogResponse(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
