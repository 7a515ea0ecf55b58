/*
 * Volley JSON request for the final signup step that adds a JSON content-type header and a
 * bearer-token header to each call, reading the token from the supplied preferences each time the
 * headers are built.
 */
package app.callbacks2;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.FinalSignupActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FinalSignupRequest extends JsonObjectRequest {
    public final SharedPreferences preferences;
    public FinalSignupRequest(FinalSignupActivity activity, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, SharedPreferences preferences) {
        // With no explicit method, Volley sends POST when jsonRequest is non-null and GET when it
        // is null.
        super(url, jsonRequest, listener, errorListener);
        this.preferences = preferences;
    }
    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer "+preferences.getString("token",""));
        return headers;
    }
}
