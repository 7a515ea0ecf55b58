package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.LoginActivity;

/**
 * Only the failure branch reaches the user, through a short toast; both branches log under the
 * ContentValues tag.
 */
public class SignInResultListener implements n6.d_2<Object> {
    public final LoginActivity loginActivity;

    public SignInResultListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onComplete(n6.i_2<Object> task) {
        if (task.n()) {
            Log.d("ContentValues", "signInWithCredential:success");
        } else {
            // If sign in fails, display a message to the user.
            Log.w("ContentValues", "signInWithCredential:failure", task.i());
            Toast.makeText(loginActivity, "Failure", Toast.LENGTH_SHORT).show();
        }
    }
}
