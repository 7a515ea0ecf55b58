/*
 * Authenticated JSON request for subscription calls. Its headers pair a JSON content type with an
 * Authorization value built from prefs.
 */
package app.callbacks2;

import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONObject;

import java.util.Map;

import auth.AuthTokenHelper;
import headers.HeaderMap;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class SubscriptionRequest extends JsonObjectRequest
{

    public SubscriptionRequest(SubscriptionActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String,String> headers = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        // Reads the static SubscriptionActivity.prefs at send time, so that field must be set
        // before Volley sends the request.
        headers.put("Authorization", AuthTokenHelper.appendPreference(SubscriptionActivity.prefs, "token", "", builder));
        return headers;
    }
}
