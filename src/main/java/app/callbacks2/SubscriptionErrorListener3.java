/*
 * Error callback for subscription requests that cancels the dialog passed in at construction, logs
 * the error and shows a long retry toast on the subscription activity.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.SubscriptionActivity;

public class SubscriptionErrorListener3 implements Response.ErrorListener {
    public final SubscriptionActivity activity;
    /**
     * Supplied by the caller, so this listener closes the dialog it was created with rather than
     * an activity field.
     */
    public final ProgressDialog dialog;
    public SubscriptionErrorListener3(SubscriptionActivity activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
