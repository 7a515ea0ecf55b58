/*
 * Handles a failed final-signup request by closing the activity's progress dialog, logging the
 * error and showing a long retry toast.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.FinalSignupActivity;

public class FinalSignupErrorListener implements Response.ErrorListener {

    public final FinalSignupActivity activity;

    public FinalSignupErrorListener(FinalSignupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so the spinner stops whatever the failure; the activity must have
        // created progressDialog before the request was queued.
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
