/*
 * Volley error callback for a signup request. It cancels the progress dialog it was given, logs
 * the error text and shows a long connection-problem toast.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.FinalSignupActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SignupErrorListener implements Response.ErrorListener
{

    public final FinalSignupActivity activity;
    public final ProgressDialog dialog;

    public SignupErrorListener( FinalSignupActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cancelled first, so the blocking spinner does not outlive the failed request.
        dialog.cancel();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
