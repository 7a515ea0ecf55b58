/*
 * Handles a failed dashboard request: it dismisses the activity's progress dialog, logs the Volley
 * error at verbose level and shows a long toast asking the user to try again.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.DashboardActivity;

public class DashboardErrorListener implements com.android.volley.Response.ErrorListener {
    public final DashboardActivity activity;

    public DashboardErrorListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
