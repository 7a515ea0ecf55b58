/*
 * Handles a failed class-and-subject save for ClassSubjectSelectionActivity. It asks the activity
 * to close its savingDialog through dismissDialog, then logs the error and shows a long toast
 * telling the user to check the internet connection.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cynedex.Activities.ClassSubjectSelectionActivity;

public class ClassSubjectSelectionErrorListener implements Response.ErrorListener {
    public final ClassSubjectSelectionActivity activity;

    public ClassSubjectSelectionErrorListener(ClassSubjectSelectionActivity classSubjectSelectionActivity) {
        this.activity = classSubjectSelectionActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissDialog(activity.savingDialog);

        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
