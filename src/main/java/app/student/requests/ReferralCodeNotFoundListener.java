package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import t2.q_2;
import t2.w_2;

public class ReferralCodeNotFoundListener implements q_2.b_2 {

    public final ReferralCodeActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeNotFoundListener(ReferralCodeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void c(Object o) {
        JSONObject response = (JSONObject) o;

        // Cancelled before parsing so the dialog closes even if the body lacks "status".
        dialog.cancel();

        try {
            w_2.d("Response:%n %s", response.toString(4));
            Log.v("response ===", response.toString());

            if (response.getBoolean("status")) {

                activity.showFulfilledDialog();

            } else {

                // A fixed message is shown here, so the response needs no "message" field. The
                // input is then marked invalid and emptied for another attempt.
                Toast.makeText(activity, "Referral code doesn't exist", Toast.LENGTH_SHORT).show();
                activity.refCodeInput.setError("Invalid");
                activity.refCodeInput.setText(null);

            }

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

}
