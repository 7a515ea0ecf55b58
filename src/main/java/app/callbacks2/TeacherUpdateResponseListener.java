/*
 * Handles the reply to TeacherSignUpActivity's details update. After the progress dialog is
 * dismissed, a true "status" toasts success, empties the static
 * SelectSubjectAdapter.selectedSubjects, and marks both user and teacher as logged in. It then
 * resets subjectsSaved and updateClass to 0 and opens TeacherAddSubjects in a fresh task. A false
 * status does nothing beyond closing the dialog.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import app.adapters2.SelectSubjectAdapter;
import com.cynedex.Activities.TeacherSignUpActivity;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherUpdateResponseListener implements Response.Listener {
    public final TeacherSignUpActivity activity;

    public TeacherUpdateResponseListener(TeacherSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        try {
            activity.progressDialog.dismiss();
            VolleyLog.d("Response:%n %s", responseObject.toString(4));
            Log.v("updateClass ===", responseObject.toString());

            boolean success = responseObject.getBoolean("status");
            if (success) {
                activity.showToast("Details updated successfully");


                SelectSubjectAdapter.selectedSubjects.clear();
                SharedPreferences.Editor editor = activity.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("USERLOGGEDIN", "yes");
                editor.putString("teacherLoggedIn", "yes");
                editor.putInt("subjectsSaved", 0);
                editor.putInt("updateClass", 0);
                // commit is synchronous, so these flags are persisted before TeacherAddSubjects is
                // started.
                editor.commit();

                Intent intent = new Intent(activity, TeacherAddSubjects.class);
                // NEW_TASK combined with CLEAR_TASK drops the sign-up screen and everything under
                // it from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
