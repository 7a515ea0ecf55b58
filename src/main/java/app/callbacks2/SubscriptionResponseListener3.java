/*
 * Handles the subscription server reply by cancelling the supplied progress dialog and logging the
 * body. On a true status it shows the activity's upgrade-success dialog; otherwise it shows a
 * short toast with the server message.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionResponseListener3 implements Response.Listener {
    public final SubscriptionActivity activity;
    public final ProgressDialog dialog;

    public SubscriptionResponseListener3(SubscriptionActivity activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onResponse(Object response) {
        JSONObject mRequestBody = (JSONObject)response;
        // Cancelled before the try, so the dialog closes even if the body lacks status or message.
        dialog.cancel();
        try {
            VolleyLog.d("Response:%n %s", mRequestBody.toString(4));
            Log.v("response ===", mRequestBody.toString());

            if (mRequestBody.getBoolean("status")){
                activity.showUpgradeSuccessDialog();
            } else {
                // A missing message key throws JSONException, so no toast appears and only the
                // stack trace is printed.
                Toast.makeText(activity, "" + mRequestBody.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
