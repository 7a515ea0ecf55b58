/*
 * Sends a Volley string request with the given method and URL, passing both listeners straight
 * through. getParams returns a new empty map, so no form fields are added to the request.
 */
package app.callbacks2;

import com.cynedex.Activities.MediumSelectionActivity;

import java.util.HashMap;
import java.util.Map;

public class MediumSelectionRequest extends com.android.volley.toolbox.StringRequest {
    public MediumSelectionRequest(MediumSelectionActivity mediumSelectionActivity, int i, String s, com.android.volley.Response.Listener stringResponseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(i, s, stringResponseListener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
