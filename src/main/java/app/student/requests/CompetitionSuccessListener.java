/*
 * Handles a successful competition reply by logging it, closing the progress dialog and switching
 * to the dashboard. A JSONException while formatting the reply skips the navigation and only
 * closes the dialog, so the user stays on the current screen.
 */
package app.student.requests;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.Students.CompetitionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class CompetitionSuccessListener implements Response.Listener {

    public final CompetitionActivity activity;
    public final ProgressDialog dialog;

    public CompetitionSuccessListener(CompetitionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        try {
            // Pretty-printing can throw before the dialog is cancelled, which is why the catch
            // block cancels it as well.
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("response ==", response.toString());

            dialog.cancel();

            Intent intent = new Intent(activity, DashboardActivity.class);
            // NEW_TASK together with CLEAR_TOP reuses the dashboard's place in the stack and
            // finishes any activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        } catch (JSONException error) {
            error.printStackTrace();
            dialog.cancel();
        }
    }


}
