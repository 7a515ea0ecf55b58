/*
 * Reports the result of a Firebase credential sign-in task for the login screen. Success is only
 * logged at debug level. Failure logs a warning with the task's exception and shows a short
 * "Failure" toast. Neither branch navigates or changes any activity state.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.LoginActivity;

public class SignInResultListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult> {
    public final LoginActivity loginActivity;

    public SignInResultListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("ContentValues", "signInWithCredential:success");
        } else {
            // If sign in fails, display a message to the user.
            Log.w("ContentValues", "signInWithCredential:failure", task.getException());
            Toast.makeText(loginActivity, "Failure", Toast.LENGTH_SHORT).show();
        }
    }
}
