package app.callbacks2;

import com.cynedex.Activities.DashboardActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DashboardTokenRequest extends u2.g_2 {
    public final DashboardActivity activity;

    public DashboardTokenRequest(DashboardActivity activity, int method, String url, final JSONObject jsonValue, t2.q_2.b_2
            jsonObjectResponseListener, t2.q_2.a_2 errorListener) {
        super(method, url, null, jsonObjectResponseListener, errorListener);
        this.activity = activity;
    }

    /**
     * The token is read from the activity's prefs when this method runs, not at construction. With
     * no stored token the header holds only "Bearer ".
     */
    @Override
    public Map<String, String> v() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer " + activity.prefs.getString("token", ""));
        return params;
    }
}
