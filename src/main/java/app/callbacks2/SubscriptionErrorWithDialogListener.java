/*
 * Handles a failed subscription request by cancelling the progress dialog passed in at
 * construction, rather than the activity's own dialog field. It then logs the Volley error and
 * shows a long retry toast. The caller decides which dialog closes by choosing what to pass in.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

public class SubscriptionErrorWithDialogListener implements com.android.volley.Response.ErrorListener {
    public final SubscriptionActivity activity;
    public final ProgressDialog progressDialog;

    public SubscriptionErrorWithDialogListener(SubscriptionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
