/*
 * Handles a failed subject save in SubjectSelectionActivity. It passes savingDialog to the
 * activity's dismissDialogs, logs the Volley error, and shows a long toast asking the user to
 * check the internet connection.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import com.cynedex.Activities.SubjectSelectionActivity;

public class SubjectSelectionErrorListener implements ErrorListener {
    public final SubjectSelectionActivity activity;

    public SubjectSelectionErrorListener(SubjectSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissDialogs(activity.savingDialog);
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
