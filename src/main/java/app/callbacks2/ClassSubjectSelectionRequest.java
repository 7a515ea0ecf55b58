/*
 * A Volley string request built from the given method, URL and listeners. Its getParams override
 * returns a fresh empty map on each call, so Volley adds no form-encoded parameters to the body
 * for POST or PUT.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;
import com.cynedex.Activities.ClassSubjectSelectionActivity;

import java.util.HashMap;
import java.util.Map;

public class ClassSubjectSelectionRequest extends StringRequest {

    public ClassSubjectSelectionRequest(ClassSubjectSelectionActivity classSubjectSelectionActivity, int method, String url, Response.Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        return params;
    }
}
