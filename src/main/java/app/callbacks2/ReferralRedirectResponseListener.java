/*
 * Handles the referral check reply started from the referral dialog. After the progress dialog is
 * cancelled, a true status shows "Referral code applied" and launches Google sign-in with request
 * code 1. Otherwise the server's message is toasted and the referral input is left as typed.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.FinalSignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class ReferralRedirectResponseListener implements Response.Listener
{

    public final FinalSignupActivity activity;
    public final ProgressDialog dialog;

    public ReferralRedirectResponseListener( FinalSignupActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {

        JSONObject response = (JSONObject)o;
        // Cancelled before parsing, so the dialog closes on success, rejection and malformed JSON
        // alike.
        dialog.cancel();
        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("ref ==", o.toString());

            if (response.getBoolean("status") == true)
            {
                Toast.makeText(activity, "Referral code applied", Toast.LENGTH_SHORT).show();
                Intent signInIntent = activity.googleSignInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, 1);
            }
            else
            {
                Toast.makeText(activity, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A missing status or message key only prints the stack trace; sign-in is not started.
            e.printStackTrace();
        }

    }
}
