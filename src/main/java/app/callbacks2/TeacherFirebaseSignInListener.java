package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.TeacherSignUpActivity;

import java.util.Objects;

import n6.d_2;
import n6.i_2;

/**
 * Completion handler for the teacher sign-in: logs success or shows "Failure".
 */
public class TeacherFirebaseSignInListener implements d_2<Object>
{

    public final TeacherSignUpActivity activity;

    public TeacherFirebaseSignInListener(TeacherSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete( i_2<Object> task )
    {
        if (task.n())
        {
            // Sign in success
            Log.d("ContentValues", "signInWithCredential:success");
            // Throws NullPointerException if firebaseAuth is still null when this completes.
            Objects.requireNonNull(activity.firebaseAuth);


        }
        else
        {
            // If sign in fails, display a message to the user.
            Log.w("ContentValues", "signInWithCredential:failure", task.i());
            // Only a short toast is shown; the signup screen stays open.
            Toast.makeText(activity,"Failure", Toast.LENGTH_SHORT).show();


        }
    }
}
