/*
 * Completes a successful subject save for SubjectSelectionActivity. After logging the reply, it
 * dismisses the saving dialog, stores subjectsSaved as 1 in shared preferences, and opens
 * DashboardActivity with clear-top and new-task flags. No field is read, so any JSON reply counts
 * as success.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.SubjectSelectionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectSelectionSaveResponseListener implements Response.Listener {
    public final SubjectSelectionActivity activity;

    public SubjectSelectionSaveResponseListener(SubjectSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        try {
            VolleyLog.d("Response:%n %s", responseObject.toString(4));
            Log.v("response ==", responseObject.toString());


            activity.dismissDialogs(activity.savingDialog);

            SharedPreferences preferences = activity.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("subjectsSaved", 1);
            editor.apply();

            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (JSONException e) {
            // Only the indented toString(4) call can throw here. The dialog is then dismissed, but
            // the flag is not saved and the dashboard does not open.
            e.printStackTrace();
            activity.dismissDialogs(activity.savingDialog);
        }
    }
}
