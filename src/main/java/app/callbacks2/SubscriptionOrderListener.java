/*
 * Handles the create-order response for a subscription purchase. When status is true it saves the
 * order's id in the activity's pendingLabel. It then starts checkout with that id and the amount
 * captured at construction. When status is false it cancels the progress dialog and toasts the
 * server's message.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionOrderListener implements com.android.volley.Response.Listener {
    public final SubscriptionActivity activity;
    public final double amount;

    public SubscriptionOrderListener(SubscriptionActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            com.android.volley.VolleyLog.d("Response:%n %s", jsonObject.toString(4));
            Log.v("response ===", jsonObject.toString());
            boolean status = jsonObject.getBoolean("status");
            // The success path leaves the dialog open here; only the false branch and the catch
            // cancel it.
            if (status) {
                JSONObject order = jsonObject.getJSONObject("order");
                // Saved on the activity before the static checkout call, which is also given the
                // id directly.
                activity.pendingLabel = order.getString("id");
                SubscriptionActivity.startRazorpayCheckout(activity.pendingLabel, amount);
            }
            else {
                activity.progressDialog.cancel();
                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // On a parse failure the dialog is cancelled too.
            e.printStackTrace();
            activity.progressDialog.cancel();
        }
    }
}
