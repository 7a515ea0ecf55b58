/*
 * Error listener for PracticePdfFragment's student PDF request: it dismisses the fragment's
 * dialog, logs the error and shows a connection toast.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PdfListErrorListener implements Response.ErrorListener {
    public final PracticePdfFragment fragment;


    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        // A detached fragment has no context for the toast, so it only gets the dismiss and the
        // log.
        if (fragment.getContext() == null) return;
        Toast.makeText(fragment.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
    public PdfListErrorListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

}//endclass
