/*
 * Completes a successful class-and-subject save for ClassSubjectSelectionActivity. After logging
 * the reply, it dismisses the saving dialog, records subjectsSaved as 1 in shared preferences, and
 * opens DashboardActivity. No field of the reply is read, so any JSON reply counts as success.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassSubjectSelectionResponseListener implements Response.Listener {
    public final ClassSubjectSelectionActivity activity;

    public ClassSubjectSelectionResponseListener(ClassSubjectSelectionActivity classSubjectSelectionActivity) {
        this.activity = classSubjectSelectionActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        try {
            VolleyLog.d("Response:%n %s", responseObject.toString(4));
            Log.v("response ==", responseObject.toString());

            activity.dismissDialog(activity.savingDialog);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the new subjectsSaved value is already visible when the dashboard
            // starts.
            SharedPreferences preferences = activity.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("subjectsSaved", 1);
            editor.apply();

            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (JSONException e) {
            // Only the indented toString(4) call can throw here. In that case the dialog is still
            // dismissed, but the flag is not saved and no navigation happens.
            e.printStackTrace();
            activity.dismissDialog(activity.savingDialog);
        }
    }
}
