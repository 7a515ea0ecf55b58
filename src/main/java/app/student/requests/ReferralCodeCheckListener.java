/*
 * Handles the referral-code check reply. A true status opens the activity's fulfilled dialog; a
 * false status shows the server's message and marks the code field invalid and empty. The progress
 * dialog is closed before any parsing, so it goes away even when the JSON can't be read.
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

public class ReferralCodeCheckListener implements Response.Listener {

    public final ReferralCodeActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeCheckListener(ReferralCodeActivity activity, ProgressDialog dialog) {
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

            // If the status key is missing, getBoolean throws and both branches are skipped,
            // leaving only a stack trace.
            if (response.getBoolean("status")) {

                activity.showFulfilledDialog();

            } else {

                // If message is absent, getString throws here before the field is marked invalid,
                // so the input keeps its text.
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                activity.refCodeInput.setError("Invalid");
                activity.refCodeInput.setText(null);

            }

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

}
