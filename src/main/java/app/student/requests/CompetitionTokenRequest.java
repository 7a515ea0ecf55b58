package app.student.requests;

import android.content.SharedPreferences;

import com.cynedex.Activities.Students.CompetitionActivity;

import java.util.Map;

import org.json.JSONObject;

import util.HeaderMap;
import helpers.AuthTokenHelper;
import t2.q_2;
import u2.g_2;

public class CompetitionTokenRequest extends g_2 {

    public final SharedPreferences preferences;

    public CompetitionTokenRequest(CompetitionActivity activity, String url, JSONObject requestBody, q_2.b_2 listener, q_2.a_2 errorListener, SharedPreferences preferences) {
        super(url, requestBody, listener, errorListener);
        this.preferences = preferences;

    }
    //This is for Headers
    @Override
    public Map<String, String> v() {
        // Built on each call, so the Authorization header uses the "token" preference as it stands
        // when the request is sent, with "" as its default.
        Map<String, String> headersSys = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = android.support.v4.media.b_2.b("Bearer ");
        headersSys.put("Authorization", AuthTokenHelper.appendPreference(preferences, "token", "", builder));
        return headersSys;
    }

}
