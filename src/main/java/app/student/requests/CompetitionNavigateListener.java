package app.student.requests;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.Students.CompetitionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import t2.q_2;
import t2.w_2;

public class CompetitionNavigateListener implements q_2.b_2 {

    public final CompetitionActivity activity;
    public final ProgressDialog dialog;

    public CompetitionNavigateListener(CompetitionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void c(Object o) {
        // The response must be a JSONObject. A ClassCastException here is not caught by the
        // JSONException handler below.
        JSONObject response = (JSONObject) o;

        try {
            // Only this pretty-print can throw JSONException. On that path the dialog closes and
            // the user stays on the current screen.
            w_2.d("Response:%n %s", response.toString(4));
            Log.v("response ==", response.toString());

            dialog.cancel();

            Intent intent = new Intent(activity, DashboardActivity.class);
            // With CLEAR_TOP, an already running dashboard is brought forward and the activities
            // above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        } catch (JSONException error) {
            error.printStackTrace();
            dialog.cancel();
        }
    }

}
