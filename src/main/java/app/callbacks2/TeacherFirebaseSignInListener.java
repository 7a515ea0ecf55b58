/*
 * Completion callback for a Firebase credential sign-in on the teacher signup screen. On success
 * it logs and checks that activity.firebaseAuth is non-null. On failure it logs the task's
 * exception and shows a short "Failure" toast. Neither branch changes any field of the activity.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.TeacherSignUpActivity;

import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TeacherFirebaseSignInListener implements OnCompleteListener<com.google.firebase.auth.AuthResult>
{

    public final TeacherSignUpActivity activity;

    public TeacherFirebaseSignInListener(TeacherSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete( Task<com.google.firebase.auth.AuthResult> task )
    {
        if (task.isSuccessful())
        {
            // Sign in success
            Log.d("ContentValues", "signInWithCredential:success");
            // Throws NullPointerException if firebaseAuth is null; otherwise success has no
            // further effect here.
            Objects.requireNonNull(activity.firebaseAuth);


        }
        else
        {
            // If sign in fails, display a message to the user.
            Log.w("ContentValues", "signInWithCredential:failure", task.getException());
            // getException() may be null in the log call above; Log.w accepts a null throwable.
            Toast.makeText(activity,"Failure", Toast.LENGTH_SHORT).show();


        }
    }
}
