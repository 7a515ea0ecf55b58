/*
 * Receives the result of a Firebase sign-in started from the Splash activity. Success is only
 * logged, together with a check that the activity's firebaseAuth is set. Failure logs the task's
 * exception and shows a short "Failure" toast.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cynedex.Activities.Splash;

import java.util.Objects;

public class SplashSignInListener implements OnCompleteListener<com.google.firebase.auth.AuthResult> {
    public final Splash activity;

    public SplashSignInListener(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<com.google.firebase.auth.AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("ContentValues", "signInWithCredential:success");
            // requireNonNull throws a NullPointerException here if firebaseAuth is null; its
            // return value is not used.
            Objects.requireNonNull(activity.firebaseAuth);

        } else {
            // If sign in fails, display a message to the user.
            Log.w("ContentValues", "signInWithCredential:failure", task.getException());
            Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
        }
    }
}
