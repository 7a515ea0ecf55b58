/*
 * Handles the referral-code lookup reply. A true status opens the fulfilled dialog; otherwise it
 * shows a fixed "doesn't exist" toast, marks the input invalid and clears it. The progress dialog
 * is closed before parsing, so a malformed reply still dismisses it.
 */
package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class ReferralCodeNotFoundListener implements Response.Listener {

    public final ReferralCodeActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeNotFoundListener(ReferralCodeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;

        dialog.cancel();

        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("response ===", response.toString());

            // If the status key is absent, this throws a JSONException; the catch only prints it,
            // and the user gets neither the dialog nor the invalid marker.
            if (response.getBoolean("status")) {

                activity.showFulfilledDialog();

            } else {

                // The text is fixed here instead of coming from the reply, so it doesn't depend on
                // a message key being present.
                Toast.makeText(activity, "Referral code doesn't exist", Toast.LENGTH_SHORT).show();
                activity.refCodeInput.setError("Invalid");
                activity.refCodeInput.setText(null);

            }

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

}
