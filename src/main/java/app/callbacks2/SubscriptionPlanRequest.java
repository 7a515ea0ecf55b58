/*
 * Builds a subscription JSON-object request with Volley's URL-and-body constructor. It uses POST
 * when jsonValue is non-null and GET when it is null. It adds a JSON content type and a bearer
 * Authorization header, reading the token each time from the static prefs held on
 * SubscriptionActivity.
 */
package app.callbacks2;

import com.cynedex.Activities.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionPlanRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public SubscriptionPlanRequest(SubscriptionActivity activity, String url, final JSONObject jsonValue, com.android.volley.Response.Listener
            listener, com.android.volley.Response.ErrorListener errorListener) {
        super(url, jsonValue, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer " + SubscriptionActivity.prefs.getString("token", ""));
        return params;
    }
}
