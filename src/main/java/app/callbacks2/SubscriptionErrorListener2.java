/*
 * Handles a failed subscription request: it dismisses the activity's progress dialog, logs the
 * Volley error at verbose level and shows a long toast asking the user to check their connection.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

public class SubscriptionErrorListener2 implements com.android.volley.Response.ErrorListener {
    public final SubscriptionActivity activity;

    public SubscriptionErrorListener2(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
