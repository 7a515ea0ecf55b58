/*
 * Handles a failed request from TeacherSignUpActivity. It dismisses the activity's progressDialog,
 * logs the Volley error and shows a long "try again" toast, leaving the user on the form.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cynedex.Activities.TeacherSignUpActivity;

public class TeacherSignUpErrorListener implements Response.ErrorListener {
    public final TeacherSignUpActivity activity;

    public TeacherSignUpErrorListener(TeacherSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
