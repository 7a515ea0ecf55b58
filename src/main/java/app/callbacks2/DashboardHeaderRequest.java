/*
 * Issues a dashboard JSON-object request with the given method and URL and a null request body.
 * The response and error go to the listeners supplied. It sends a JSON content type and a bearer
 * Authorization header, built from the "token" value in the activity's preferences each time
 * Volley asks for headers.
 */
package app.callbacks2;

import com.cynedex.Activities.DashboardActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DashboardHeaderRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public final DashboardActivity activity;

    public DashboardHeaderRequest(DashboardActivity activity, int method, String url, final JSONObject jsonValue, com.android.volley.Response.Listener
            listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer " + activity.preferences.getString("token", ""));
        return params;
    }
}
