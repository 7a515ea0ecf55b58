/*
 * Reports a failed referral request with a verbose log line and a long toast about the connection.
 * It holds no progress dialog, so any spinner shown for this request is not closed here.
 */
package app.student.requests;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReferralErrorListener implements Response.ErrorListener {

    public final ReferralCodeActivity activity;

    public ReferralErrorListener(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }

}
