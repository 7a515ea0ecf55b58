/*
 * Handles a status reply for a subscription. It cancels the dialog given at construction, then
 * shows the activity's upgrade success dialog when status is true. When status is false it toasts
 * the server's message.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionResponseListener2 implements com.android.volley.Response.Listener {
    public final SubscriptionActivity activity;
    public final ProgressDialog progressDialog;

    public SubscriptionResponseListener2(SubscriptionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        // Cancelled before parsing so a malformed reply still closes the dialog. The catch only
        // prints the stack trace, so the user sees no message in that case.
        progressDialog.cancel();
        try {
            com.android.volley.VolleyLog.d("Response:%n %s", jsonObject.toString(4));
            Log.v("response ===", jsonObject.toString());
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                activity.showUpgradeSuccessDialog();
            } else {
                Toast.makeText(activity, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
