/*
 * Volley JSON request for fetching the profile; it builds a JSON content-type header and a
 * bearer-token header, taking the token from the profile activity's prefs at the time the request
 * is sent.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.MyProfileActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyProfileFetchRequest extends JsonObjectRequest {
    public final MyProfileActivity profileActivity;
    public MyProfileFetchRequest(MyProfileActivity profileActivity, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        // Volley chooses the method from the body: POST for a non-null jsonRequest, GET for null.
        super(url, jsonRequest, listener, errorListener);
        this.profileActivity =profileActivity;
    }
    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer "+profileActivity.prefs.getString("token",""));
        return headers;
    }
}
