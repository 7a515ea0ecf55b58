/*
 * Handles a failed PdfListFragment request by closing its progress dialog, logging the error and,
 * if the fragment is attached, toasting a connection message.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PdfListErrorListener2 implements Response.ErrorListener {

    public final PdfListFragment fragment;

    public PdfListErrorListener2(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Dismissed before the context check so the dialog closes even when the fragment has
        // detached.
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", response.toString());
        if (fragment.getContext() == null) return;
        Toast.makeText(fragment.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
