/*
 * A Volley JSON-object request for a PracticePdfFragment that sends a JSON content type and the
 * stored token as a bearer header.
 */
package app.pdfs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class ChapterBearerRequest extends JsonObjectRequest {

    public final PracticePdfFragment fragment;

    public ChapterBearerRequest(PracticePdfFragment fragment, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> params = new HashMap<>();
        params.put("Content-Type","application/json; charset=UTF-8");
        // The token is read from the fragment's prefs each time Volley builds headers, not at
        // construction, so prefs must be set before the request is queued.
        params.put("Authorization", "Bearer " + fragment.prefs.getString("token", ""));
        return params;
    }
}
