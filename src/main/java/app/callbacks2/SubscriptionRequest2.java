/*
 * Volley JSON request for subscription calls that adds a JSON content-type header and a bearer
 * token read from SubscriptionActivity's static prefs when the headers are built.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionRequest2 extends JsonObjectRequest {
    public SubscriptionRequest2(SubscriptionActivity activity, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        // Volley picks POST when jsonRequest is non-null and GET when it is null.
        super( url, jsonRequest, listener, errorListener);
    }
    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer "+ SubscriptionActivity.prefs.getString("token",""));
        return headers;
    }
}
