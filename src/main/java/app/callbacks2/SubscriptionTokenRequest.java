/*
 * Issues a subscription JSON-object request with the given method and URL and a null request body.
 * It adds a JSON content type and a bearer Authorization header, reading the token from the static
 * prefs on SubscriptionActivity each time headers are built.
 */
package app.callbacks2;

import com.cynedex.Activities.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionTokenRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public SubscriptionTokenRequest(SubscriptionActivity activity, int method, String url, final JSONObject jsonValue, com.android.volley.Response.Listener
            listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer " + SubscriptionActivity.prefs.getString("token", ""));
        return params;
    }
}
