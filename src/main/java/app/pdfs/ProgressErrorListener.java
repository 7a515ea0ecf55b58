/*
 * Handles a failed PracticePdfFragment request by dismissing its progress dialog, logging the
 * VolleyError and, while the fragment is attached, showing a long connection-error toast.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressErrorListener implements Response.ErrorListener {

    public final PracticePdfFragment fragment;

    public ProgressErrorListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Runs before the attachment check so the dialog closes even if the fragment has already
        // detached.
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", response.toString());
        if (fragment.getContext() == null) return;
        Toast.makeText(fragment.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
