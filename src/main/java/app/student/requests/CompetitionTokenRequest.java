/*
 * A Volley JSON request for the competition screen that attaches a JSON content type and an
 * Authorization value built from the "token" preference. With a non-null body Volley sends it as
 * POST; with a null body it sends GET.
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

public class CompetitionTokenRequest extends JsonObjectRequest {

    public final SharedPreferences preferences;

    public CompetitionTokenRequest(CompetitionActivity activity, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener, SharedPreferences preferences) {
        super(url, requestBody, listener, errorListener);
        this.preferences = preferences;

    }
    //This is for Headers
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headersSys = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        // The builder starts with the Bearer prefix and is passed to AuthTokenHelper along with
        // the key and an empty default. This runs each time Volley asks for headers, so a token
        // changed in the meantime is picked up.
        headersSys.put("Authorization", AuthTokenHelper.appendPreference(preferences, "token", "", builder));
        return headersSys;
    }

}
