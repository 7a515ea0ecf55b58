package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.FinalSignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import t2.q_2;
import t2.w_2;

/**
 * Handles the referral check during registration: status true registers the user, otherwise the
 * input is flagged.
 */
public class ReferralCodeResponseListener implements q_2.b_2
{

    public final FinalSignupActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeResponseListener( FinalSignupActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void c(Object o) {

        JSONObject response = (JSONObject)o;
        // Cancelled before parsing so the dialog closes even if the JSON is malformed.
        dialog.cancel();
        try {
            w_2.d("Response:%n %s", response.toString(4));
            Log.v("ref ==", o.toString());

            if (response.getBoolean("status") == true)
            {
                Toast.makeText(activity, "Referral code applied", Toast.LENGTH_SHORT).show();
                // Registration only continues after the server accepts the code.
                activity.registerUser();
            }
            else
            {
                Toast.makeText(activity, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                activity.referralCodeInput.setError("Invalid Code");
                // The error is set before clearing the text so the field keeps showing "Invalid
                // Code".
                activity.referralCodeInput.setText(null);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
