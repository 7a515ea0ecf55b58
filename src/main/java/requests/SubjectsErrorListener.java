/*
 * Volley error callback of the teacher subject screen: dismisses the activity's progress dialog,
 * logs the error, then shows a long connection toast, whatever kind of error it is.
 */
package requests;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;

public class SubjectsErrorListener implements Response.ErrorListener {
    public final TeacherAddSubjects activity;

    public SubjectsErrorListener(TeacherAddSubjects activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
