/*
 * Volley JSON request that sends the given body with a caller-chosen method for profile updates,
 * adding a JSON content-type header and a bearer token from the profile activity's prefs.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.MyProfileActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyProfileUpdateRequest extends JsonObjectRequest {
    public final MyProfileActivity profileActivity;
    public MyProfileUpdateRequest(MyProfileActivity profileActivity, int mMethod, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        // Unlike the shorter Volley constructor, the method here comes from mMethod whether or not
        // jsonRequest is null.
        super(mMethod, url, jsonRequest, listener, errorListener);
        this.profileActivity =profileActivity;
    }
    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer "+profileActivity.prefs.getString("token",""));
        return headers;
    }
}
