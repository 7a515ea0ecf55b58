/*
 * Error callback for profile requests that cancels the profile activity's progress dialog, logs
 * the Volley error and shows a long retry toast.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.MyProfileActivity;

public class ProfileErrorListener implements Response.ErrorListener {
    public final MyProfileActivity activity;
    public ProfileErrorListener(MyProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
        activity.progressDialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
