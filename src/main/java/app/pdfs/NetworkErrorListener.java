/*
 * Reports a failed PracticePdfFragment request by logging the VolleyError and, while the fragment
 * is still attached, showing a long toast. It does not touch the fragment's progress dialog.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NetworkErrorListener implements Response.ErrorListener {

    public final PracticePdfFragment fragment;

    public NetworkErrorListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        Log.v("responseError ===", response.toString());
        if (fragment.getContext() == null) return;
        Toast.makeText(fragment.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
