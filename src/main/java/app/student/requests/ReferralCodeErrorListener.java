/*
 * Reports a failed referral-code request by closing the progress dialog, logging the Volley error
 * and showing a long toast that asks the user to try again.
 */
package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReferralCodeErrorListener implements Response.ErrorListener {

    public final ReferralCodeActivity activity;
    public final ProgressDialog dialog;

    public ReferralCodeErrorListener(ReferralCodeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is cancelled before the toast so the spinner doesn't hide the message.
        dialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }

}
