package app.pdfs;

import java.util.Map;

import org.json.JSONObject;

import auth.AuthTokenHelper;
import headers.HeaderMap;
import t2.q_2;
import u2.g_2;

public class PdfListRequest extends g_2 {
    public final PracticePdfFragment fragment;

    public PdfListRequest(PracticePdfFragment fragment, int method, String url, JSONObject jsonRequest, q_2.b_2 listener, q_2.a_2 errorListener) {
        // The jsonRequest argument is ignored, and null is always passed as the body.
        super(method, url, null, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> v() {
        // A fresh map is built on every call. Its Authorization value starts with "Bearer " and
        // reads the fragment's prefs.
        Map<String, String> headers = HeaderMap.create("Content-Type", "application/json; charset=UTF-8");
        StringBuilder builder = new StringBuilder("Bearer ");
        headers.put("Authorization", AuthTokenHelper.appendPref(fragment.prefs, "token", "", builder));
        return headers;
    }


}//endclass
