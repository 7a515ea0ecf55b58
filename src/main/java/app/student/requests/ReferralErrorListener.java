package app.student.requests;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import t2.q_2;
import t2.v_2;

public class ReferralErrorListener implements q_2.a_2 {

    public final ReferralCodeActivity activity;

    public ReferralErrorListener(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v_2 error) {
        // No progress dialog is involved here, so a failure only logs and shows the connection
        // toast.
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }

}
