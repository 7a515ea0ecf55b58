package app.pdfs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import t2.q_2;

public class PdfListBearerRequest extends u2.g_2 {

    public final PdfListFragment fragment;

    public PdfListBearerRequest(PdfListFragment fragment, int method, String url, JSONObject jsonRequest, q_2.b_2 listener, q_2.a_2 errorListener) {
        // jsonRequest is ignored; null is always passed up in its place.
        super(method, url, null, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> v() {
        Map<String,String> params = new HashMap<>();
        params.put("Content-Type","application/json; charset=UTF-8");
        // The token is read each time headers are built, so a later login is picked up.
        params.put("Authorization", "Bearer " + fragment.prefs.getString("token", ""));
        return params;
    }
}
