/*
 * A Volley JSON request for the referral screen that sends a JSON content type and a bearer
 * Authorization header. The token is taken from the activity's prefs field rather than from
 * preferences passed in at construction.
 */
package app.student.requests;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import java.util.Map;

import org.json.JSONObject;

import headers.HeaderMap;
import auth.AuthTokenHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class ReferralCodeRequest extends JsonObjectRequest {

    public final ReferralCodeActivity activity;

    public ReferralCodeRequest(ReferralCodeActivity activity, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        this.activity = activity;
    }
    //This is for Headers
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headersSys = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        // activity.prefs is read each time Volley builds the headers, so the preferences object
        // the activity holds at send time is the one that gets used.
        headersSys.put("Authorization", AuthTokenHelper.appendPreference(activity.prefs, "token", "", builder));
        return headersSys;
    }

}
