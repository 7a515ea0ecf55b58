/*
 * Volley error callback for LearnPdfFragment that logs the error and, when the fragment still has
 * a context, shows a long toast about the internet connection.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class PdfErrorListener implements Response.ErrorListener {

    public final LearnPdfFragment activity;

    public PdfErrorListener(LearnPdfFragment activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.v("responseError ===", error.toString());
        if (activity.getContext() == null) return;
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();

    }
}
