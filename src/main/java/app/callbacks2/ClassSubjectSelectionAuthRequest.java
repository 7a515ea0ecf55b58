/*
 * A Volley JSON object request for ClassSubjectSelectionActivity that adds a UTF-8 JSON content
 * type and a bearer token header to every call. The token is read from the activity's prefs under
 * "token" each time getHeaders runs, so the value stored at send time is the one used.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.ClassSubjectSelectionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClassSubjectSelectionAuthRequest extends JsonObjectRequest {
    public final ClassSubjectSelectionActivity activity;

    public ClassSubjectSelectionAuthRequest(ClassSubjectSelectionActivity classSubjectSelectionActivity, String url, JSONObject object, Response.Listener listener, ErrorListener errorListener) {
        super(url, object, listener, errorListener);

        this.activity = classSubjectSelectionActivity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer " + activity.prefs.getString("token", ""));

        return headers;
    }
}
