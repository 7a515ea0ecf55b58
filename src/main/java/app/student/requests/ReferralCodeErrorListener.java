package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import t2.q_2;
import t2.v_2;

public class ReferralCodeErrorListener implements q_2.a_2 {

    public final ReferralCodeActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeErrorListener(ReferralCodeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(v_2 error) {
        // Closing the dialog first keeps the screen usable after any failed request. The toast
        // invites the user to try again.
        dialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }

}
