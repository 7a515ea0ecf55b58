/*
 * Handles a successful competition response by logging the JSON, closing the progress dialog and
 * opening the dashboard. If the response can't be pretty-printed, the dialog is only closed and
 * the user stays on the competition screen.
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

public class CompetitionNavigateListener implements Response.Listener {

    public final CompetitionActivity activity;
    public final ProgressDialog dialog;

    public CompetitionNavigateListener(CompetitionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;

        try {
            // toString(4) is the call that can throw JSONException, and it runs before the dialog
            // is cancelled, so the catch block has to cancel it too.
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("response ==", response.toString());

            dialog.cancel();

            Intent intent = new Intent(activity, DashboardActivity.class);
            // CLEAR_TOP finishes any activities above an existing dashboard instead of stacking a
            // second copy on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        } catch (JSONException error) {
            error.printStackTrace();
            dialog.cancel();
        }
    }

}
