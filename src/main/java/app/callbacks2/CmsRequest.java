package app.callbacks2;

import com.cynedex.Activities.CMSActivity;

import java.util.Map;

import org.json.JSONObject;

import auth.AuthTokenHelper;
import headers.HeaderMap;
import t2.q_2;
import u2.g_2;

/**
 * JSON request for CMS pages whose headers carry a bearer token from the activity's prefs.
 */
public class CmsRequest extends g_2
{

    public final CMSActivity activity;

    /**
     * The activity is kept so v() can read the token; jsonRequest is not passed on.
     */
    public CmsRequest(CMSActivity activity, int method, String url, JSONObject jsonRequest, q_2.b_2 listener, q_2.a_2 errorListener)
    {
        super(method, url, null, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String,String> v()
    {
        // The token is looked up each time v() runs, not at construction.
        Map<String,String> headers = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = android.support.v4.media.b_2.b("Bearer ");
        headers.put("Authorization", AuthTokenHelper.appendPreference(activity.prefs, "token", "", builder));
        return headers;
    }
}
