/*
 * Handles a failed subscription network request: it cancels the activity's progress dialog, logs
 * the Volley error at verbose level and shows a long toast asking the user to try again.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

public class SubscriptionNetworkErrorListener implements com.android.volley.Response.ErrorListener {
    public final SubscriptionActivity activity;

    public SubscriptionNetworkErrorListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
