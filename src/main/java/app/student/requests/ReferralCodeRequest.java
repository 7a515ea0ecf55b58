package app.student.requests;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import java.util.Map;

import org.json.JSONObject;

import util.HeaderMap;
import helpers.AuthTokenHelper;
import t2.q_2;
import u2.g_2;

public class ReferralCodeRequest extends g_2 {

    public final ReferralCodeActivity activity;

    public ReferralCodeRequest(ReferralCodeActivity activity, String url, JSONObject requestBody, q_2.b_2 listener, q_2.a_2 errorListener) {
        super(url, requestBody, listener, errorListener);
        this.activity = activity;
    }
    //This is for Headers
    @Override
    public Map<String, String> v() {
        // The token comes from the activity's prefs field, so prefs must be set before the request
        // builds its headers. The default passed is "".
        Map<String, String> headersSys = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = android.support.v4.media.b_2.b("Bearer ");
        headersSys.put("Authorization", AuthTokenHelper.appendPreference(activity.prefs, "token", "", builder));
        return headersSys;
    }

}
