package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import t2.q_2;
import t2.w_2;

public class ReferralCodeCheckListener implements q_2.b_2 {

    public final ReferralCodeActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeCheckListener(ReferralCodeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void c(Object o) {
        JSONObject response = (JSONObject) o;

        // The dialog closes before parsing, so it goes away even when "status" or "message" is
        // missing or malformed.
        dialog.cancel();

        try {
            w_2.d("Response:%n %s", response.toString(4));
            Log.v("response ===", response.toString());

            if (response.getBoolean("status")) {

                activity.showFulfilledDialog();

            } else {

                // A false status shows the server's own message, then flags and clears the field
                // so a new code can be typed.
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                activity.refCodeInput.setError("Invalid");
                activity.refCodeInput.setText(null);

            }

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

}
