/*
 * A Volley JSON request for the referral screen. With a non-null body it is sent as POST,
 * otherwise as GET, and it carries a JSON content type plus an Authorization header built from the
 * activity's "token" preference.
 */
package app.student.requests;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import java.util.Map;

import org.json.JSONObject;

import headers.HeaderMap;
import auth.AuthTokenHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class ReferralCodeTokenRequest extends JsonObjectRequest {

    public final ReferralCodeActivity activity;

    public ReferralCodeTokenRequest(ReferralCodeActivity activity, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        this.activity = activity;
    }
    //This is for Headers
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headersSys = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        // This reads the activity's prefs field when headers are requested, so the request keeps
        // the activity reachable until it completes.
        headersSys.put("Authorization", AuthTokenHelper.appendPreference(activity.prefs, "token", "", builder));
        return headersSys;
    }

}
