/*
 * Error callback for a LearnPdfFragment request: it ends the progress dialog, logs the failure,
 * and asks the user to check the connection if a context is still there.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class DismissingErrorListener implements Response.ErrorListener {

    public final LearnPdfFragment activity;

    public DismissingErrorListener(LearnPdfFragment activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Runs first so a detached fragment still has its dialog closed before the early return.
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        if (activity.getContext() == null) return;
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
