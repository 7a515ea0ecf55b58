/*
 * Builds a user-facing message from a failed Volley request. Text from the server wins; otherwise
 * the error's class picks a fixed sentence.
 */
package utils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Turns a failed request into a text for the user.
 */
public class VolleyErrorHelper {
    /**
     * The server's "message" when its answer carries one, else a text for a timeout, a missing
     * connection or a server fault. Returns "" when there is nothing to tell the user.
     */
    public static String getMessage(VolleyError error) {
        if (error == null) {
            return "";
        }
        NetworkResponse response = error.networkResponse;
        // Only a non-empty body is parsed. For example, a body {"message":"Invalid token"} returns
        // Invalid token whatever the error type.
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                // A missing or empty message falls through to the type checks, as does a body that
                // is not JSON.
                String message = body.optString("message", "");
                if (!message.equals("")) {
                    return message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (error instanceof TimeoutError) {
            return "The server took too long to answer. Please try again";
        }
        if (error instanceof NetworkError) {
            return "There's some error. Please check internet connection";
        }
        if (error instanceof ServerError) {
            return "The server could not answer. Please try again later";
        }
        // Other error types, such as an auth failure without a message, end here.
        return "";
    }
}
