package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.FinalSignupActivity;

import t2.q_2;
import t2.v_2;

/**
 * Failure path for the referral check: cancels its own progress dialog, then shows a network error
 * toast.
 */
public class ReferralErrorListener implements q_2.a_2
{

    public final FinalSignupActivity activity;
    public final ProgressDialog dialog;

    public ReferralErrorListener( FinalSignupActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(v_2 error) {
        // Cancelled first because that dialog is not cancelable by the user.
        dialog.cancel();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
