/*
 * Volley error callback for the subscription screen. It dismisses the activity's progress dialog,
 * logs the error text and shows a long connection-problem toast.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SubscriptionErrorListener implements Response.ErrorListener
{

    public final SubscriptionActivity activity;

    public SubscriptionErrorListener(SubscriptionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Dismissed before the toast, so the screen is usable again after a failure.
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
