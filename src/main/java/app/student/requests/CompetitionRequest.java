/*
 * A Volley JSON request for the competition screen that sends a JSON content type and a bearer
 * Authorization header built from the token stored in the given preferences. Volley's
 * four-argument constructor sends POST when requestBody is non-null and GET when it is null.
 */
package app.student.requests;

import android.content.SharedPreferences;

import com.cynedex.Activities.Students.CompetitionActivity;

import java.util.Map;

import org.json.JSONObject;

import headers.HeaderMap;
import auth.AuthTokenHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class CompetitionRequest extends JsonObjectRequest {

    public final SharedPreferences preferences;

    public CompetitionRequest(CompetitionActivity activity, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener, SharedPreferences preferences) {
        super(url, requestBody, listener, errorListener);
        this.preferences = preferences;
    }
    //This is for Headers
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headersSys = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        // Volley calls getHeaders when the request is performed, so the token is read from
        // preferences at send time, not when the request is constructed.
        headersSys.put("Authorization", AuthTokenHelper.appendPreference(preferences, "token", "", builder));
        return headersSys;
    }

}
