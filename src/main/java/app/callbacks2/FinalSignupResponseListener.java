/*
 * Handles the final-signup server reply by closing the progress dialog and logging the body. On a
 * true status it marks the user as logged in and resets the subject and class flags in shared
 * preferences. It then clears the static subject selection and restarts on the subject selection
 * screen. A false status only closes the dialog, and a missing status field is caught and printed.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.adapters2.SelectSubjectAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.cynedex.Activities.FinalSignupActivity;
import com.cynedex.Activities.SubjectSelectionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FinalSignupResponseListener implements Response.Listener {
    public final FinalSignupActivity activity;

    public FinalSignupResponseListener(FinalSignupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject mRequestBody = (JSONObject)response;

        try {

            activity.progressDialog.dismiss();
            VolleyLog.d("Response:%n %s", mRequestBody.toString(4));
            Log.v("updateClass ===", mRequestBody.toString());

            if (mRequestBody.getBoolean("status")){

                activity.showToast("Details updated successfully");
                SelectSubjectAdapter.selectedSubjects.clear();

                SharedPreferences preferences = activity.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("USERLOGGEDIN", "yes");
                editor.putInt("subjectsSaved", 0);
                editor.putInt("updateClass", 0);
                // commit writes synchronously, so the flags are stored before the next activity
                // starts and reads them.
                editor.commit();

                Intent intent = new Intent(activity, SubjectSelectionActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from subject selection
                // does not return to the signup screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
