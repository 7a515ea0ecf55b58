/*
 * Authenticated JSON request for the CMS screen. Its headers pair a JSON content type with an
 * Authorization value built from the activity's prefs.
 */
package app.callbacks2;

import com.cynedex.Activities.CMSActivity;

import java.util.Map;

import org.json.JSONObject;

import auth.AuthTokenHelper;
import headers.HeaderMap;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class CmsRequest extends JsonObjectRequest
{

    public final CMSActivity activity;

    public CmsRequest(CMSActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(method, url, null, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String,String> headers = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        // The helper gets the prefs, the "token" key, an empty default and a builder already
        // holding "Bearer " as the prefix.
        headers.put("Authorization", AuthTokenHelper.appendPreference(activity.prefs, "token", "", builder));
        return headers;
    }
}
