/*
 * Volley string request that hands the method, URL and both listeners straight to StringRequest
 * and reports an empty parameter map, so no form fields are added to it.
 */
package app.callbacks2;

import com.cynedex.Activities.BoardSelectionActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class BoardRequest extends StringRequest {

    public BoardRequest(BoardSelectionActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams()
    {
        return new HashMap<>();
    }

}
