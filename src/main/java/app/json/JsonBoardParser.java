/*
 * Contract that turns a JSON object, given a parser context, into a ConfigImpl, and may throw
 * JSONException.
 */
package app.json;

import model.config.ConfigImpl;
import org.json.JSONException;
import org.json.JSONObject;
import parsing.ParserContext;

public interface JsonBoardParser {
  ConfigImpl parse(ParserContext ctx, JSONObject s) throws JSONException;
}
