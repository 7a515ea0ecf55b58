/*
 * Volley JSON-object request for LearnPdfFragment that sends a JSON content type and a bearer
 * Authorization header taken from the fragment's saved "token" preference.
 */
package app.pdfs;

import java.util.Map;

import org.json.JSONObject;

import auth.AuthTokenHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import headers.HeaderMap;

public class BearerJsonRequest extends JsonObjectRequest {

    public final LearnPdfFragment activity;

    public BearerJsonRequest(LearnPdfFragment activity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        // Built by AuthTokenHelper from the fragment's prefs, key "token", default "" and a
        // "Bearer " builder; reading it here picks up the token held when Volley sends the
        // request.
        params.put("Authorization", AuthTokenHelper.appendPreference(activity.prefs, "token", "", new StringBuilder("Bearer ")));

        return params;
    }
}
