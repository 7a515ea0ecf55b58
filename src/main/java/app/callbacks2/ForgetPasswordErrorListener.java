/*
 * Handles a network failure in ForgetPasswordActivity. It cancels the shared progressDialog, logs
 * the Volley error and shows a long toast asking the user to try again, leaving the form as it
 * was.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cynedex.Activities.ForgetPasswordActivity;

public class ForgetPasswordErrorListener implements Response.ErrorListener {
    public final ForgetPasswordActivity activity;

    public ForgetPasswordErrorListener(ForgetPasswordActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
