/*
 * Reports a network-level failure on the competition screen by closing the progress dialog,
 * logging the error and showing a long toast that asks the user to check their connection.
 */
package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.CompetitionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CompetitionNetworkErrorListener implements Response.ErrorListener {

    public final CompetitionActivity activity;
    public final ProgressDialog dialog;

    public CompetitionNetworkErrorListener(CompetitionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is closed before anything else, so the spinner is gone whatever the logging
        // or the toast does.
        dialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
