package app.callbacks2;

import com.cynedex.Activities.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Headers carry a bearer token read from the stored prefs; with no stored token the header holds
 * only "Bearer ".
 */
public class SubscriptionTokenRequest extends u2.g_2 {
    public SubscriptionTokenRequest(SubscriptionActivity activity, int method, String url, final JSONObject jsonValue, t2.q_2.b_2
            listener, t2.q_2.a_2 errorListener) {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String, String> v() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer " + SubscriptionActivity.prefs.getString("token", ""));
        return params;
    }
}
