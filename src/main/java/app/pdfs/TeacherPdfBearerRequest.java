/*
 * Adds nothing to PdfListBearerRequest. It passes every argument through unchanged, so teacher
 * requests behave exactly like the student list's requests.
 */
package app.pdfs;

import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Teacher chapter PDF list request of PdfListFragment: the same bearer request as the student one.
 */
public class TeacherPdfBearerRequest extends PdfListBearerRequest {

    public TeacherPdfBearerRequest(PdfListFragment fragment, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(fragment, method, url, jsonRequest, listener, errorListener);
    }
}
