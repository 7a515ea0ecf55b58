package app.callbacks2;

import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONObject;

import java.util.Map;

import auth.AuthTokenHelper;
import headers.HeaderMap;
import t2.q_2;
import u2.g_2;

/**
 * JSON request whose headers carry a bearer token read from the static SubscriptionActivity.prefs.
 */
public class SubscriptionRequest extends g_2
{

    public SubscriptionRequest(SubscriptionActivity activity, int method, String url, JSONObject jsonRequest, q_2.b_2 listener, q_2.a_2 errorListener)
    {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String,String> v()
    {
        // The token is read when these headers are built, not when the request is constructed.
        Map<String,String> headers = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = android.support.v4.media.b_2.b("Bearer ");
        headers.put("Authorization", AuthTokenHelper.appendPreference(SubscriptionActivity.prefs, "token", "", builder));
        return headers;
    }
}
