/*
 * Volley error callback for subscription requests that only logs the error text, leaving dialogs
 * and the screen unchanged.
 */
package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.SubscriptionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SubscriptionErrorLogger implements Response.ErrorListener
{

    public SubscriptionErrorLogger(SubscriptionActivity activity)
    {
        // nothing to do
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.v("responseError ===", error.toString());
    }
}
