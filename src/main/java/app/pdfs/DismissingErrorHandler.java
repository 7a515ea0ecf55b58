/*
 * Volley error callback for LearnPdfFragment that closes its progress dialog, logs the error, and
 * toasts a connection hint only while the fragment still has a context.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class DismissingErrorHandler implements Response.ErrorListener {

    public final LearnPdfFragment activity;

    public DismissingErrorHandler(LearnPdfFragment activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before the context check, so the spinner stops even when the fragment is
        // detached.
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        if (activity.getContext() == null) return;
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
