/*
 * Handles the server's verdict on a referral code during final signup. The progress dialog is
 * cancelled first. A true status shows "Referral code applied" and calls activity.registerUser.
 * Otherwise the server's message is toasted, and the referral field is marked "Invalid Code" and
 * emptied.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.FinalSignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class ReferralCodeResponseListener implements Response.Listener
{

    public final FinalSignupActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeResponseListener( FinalSignupActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {

        JSONObject response = (JSONObject)o;
        // Cancelled before parsing, so the dialog closes even when the JSON turns out to be
        // malformed.
        dialog.cancel();
        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("ref ==", o.toString());

            if (response.getBoolean("status") == true)
            {
                Toast.makeText(activity, "Referral code applied", Toast.LENGTH_SHORT).show();
                activity.registerUser();
            }
            else
            {
                Toast.makeText(activity, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                activity.referralCodeInput.setError("Invalid Code");
                // Clearing the field means the user must type the code again before resubmitting.
                activity.referralCodeInput.setText(null);
            }


        } catch (JSONException e) {
            // A missing status or message key only prints the stack trace, leaving the field and
            // the signup flow unchanged.
            e.printStackTrace();
        }

    }
}
