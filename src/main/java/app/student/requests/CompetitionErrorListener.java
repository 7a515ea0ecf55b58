/*
 * Handles a failed competition request: it cancels the progress dialog, logs the Volley error
 * under a verbose tag and shows a long toast that points the user at their internet connection.
 */
package app.student.requests;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.Students.CompetitionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CompetitionErrorListener implements Response.ErrorListener {

    public final CompetitionActivity activity;
    public final ProgressDialog dialog;

    public CompetitionErrorListener(CompetitionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is cancelled first so the spinner doesn't stay on screen behind the toast.
        dialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
