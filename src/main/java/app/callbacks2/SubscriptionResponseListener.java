/*
 * Logs the subscription reply twice, pretty-printed through VolleyLog and raw through Log.v;
 * nothing else is done with it.
 */
package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class SubscriptionResponseListener implements Response.Listener
{

    public SubscriptionResponseListener(SubscriptionActivity activity) {
    }

    @Override
    public void onResponse(Object o) {

        JSONObject response = (JSONObject)o;
        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("response ==", o.toString());

        } catch (JSONException e) {
            // Only toString(4) can throw here, and the error is just printed.
            e.printStackTrace();
        }

    }
}
