/*
 * Volley error callback for a banner request on PdfListFragment: it logs the error and, only while
 * the fragment still has a context, shows a long toast asking the user to check the connection.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class BannerErrorListener implements Response.ErrorListener {

    public final PdfListFragment activity;

    public BannerErrorListener(PdfListFragment activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.v("responseError ===", error.toString());
        if (activity.getContext() == null) return;
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();

    }
}
