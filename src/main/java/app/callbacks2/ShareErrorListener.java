/*
 * Handles a failed request from ShareActivity by logging the Volley error and showing a long toast
 * asking the user to check the internet connection; it dismisses no dialog and retries nothing.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cynedex.Activities.ShareActivity;

public class ShareErrorListener implements Response.ErrorListener {

    public final ShareActivity activity;

    public ShareErrorListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
