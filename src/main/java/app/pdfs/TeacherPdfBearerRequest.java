package app.pdfs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Teacher chapter PDF list request of PdfListFragment: the same bearer headers as
 * PdfListBearerRequest.
 */
public class TeacherPdfBearerRequest extends JsonObjectRequest {

    public final PdfListFragment fragment;

    public TeacherPdfBearerRequest(PdfListFragment fragment, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        // jsonRequest is ignored; null is always passed up in its place.
        super(method, url, null, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> params = new HashMap<>();
        params.put("Content-Type","application/json; charset=UTF-8");
        // The token is read each time headers are built, so a later login is picked up.
        params.put("Authorization", "Bearer " + fragment.prefs.getString("token", ""));
        return params;
    }
}
