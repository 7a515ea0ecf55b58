/*
 * Error handler for the loading request of SubjectSelectionActivity. It differs from
 * SubjectSelectionErrorListener only in passing loadingDialog rather than savingDialog to
 * dismissDialogs, then logs the error and shows the same connection toast.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import com.cynedex.Activities.SubjectSelectionActivity;

public class SubjectSelectionProgressErrorListener implements ErrorListener {
    public final SubjectSelectionActivity activity;

    public SubjectSelectionProgressErrorListener(SubjectSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissDialogs(activity.loadingDialog);

        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
