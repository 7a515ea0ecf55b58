package app.callbacks2;

import com.cynedex.Activities.SubscriptionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionPlanRequest extends u2.g_2 {

    public SubscriptionPlanRequest(SubscriptionActivity activity, String url, final JSONObject jsonValue, t2.q_2.b_2
            listener, t2.q_2.a_2 errorListener) {
        super(url, jsonValue, listener, errorListener);
    }

    /**
     * The token comes from the static prefs on SubscriptionActivity, so the activity passed to the
     * constructor is not consulted.
     */
    @Override
    public Map<String, String> v() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer " + SubscriptionActivity.prefs.getString("token", ""));
        return params;
    }
}
