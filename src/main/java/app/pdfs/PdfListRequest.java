/*
 * A JsonObjectRequest for PracticePdfFragment that sends no body and adds a JSON content type and
 * a bearer Authorization header. getHeaders runs when Volley performs the request and reads the
 * token from fragment.prefs at that moment, so the fragment must set prefs before queuing. A
 * missing token passes the empty default to AuthTokenHelper.appendPreference.
 */
package app.pdfs;

import java.util.Map;

import org.json.JSONObject;

import auth.AuthTokenHelper;
import headers.HeaderMap;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class PdfListRequest extends JsonObjectRequest {
    public final PracticePdfFragment fragment;

    public PdfListRequest(PracticePdfFragment fragment, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        headers.put("Authorization", AuthTokenHelper.appendPreference(fragment.prefs, "token", "", builder));
        return headers;
    }


}//endclass
