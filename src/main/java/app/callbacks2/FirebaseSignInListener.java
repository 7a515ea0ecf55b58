package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.FinalSignupActivity;

import java.util.Objects;

import n6.d_2;
import n6.i_2;

/**
 * Completion handler for sign-in on the final signup screen: logs success or shows "Failure".
 */
public class FirebaseSignInListener implements d_2<Object>
{

    public final FinalSignupActivity activity;

    public FirebaseSignInListener(FinalSignupActivity activity)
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
            // Throws NullPointerException if firebaseAuth is null at completion.
            Objects.requireNonNull(activity.firebaseAuth);


        }
        else
        {
            // If sign in fails, display a message to the user.
            Log.w("ContentValues", "signInWithCredential:failure", task.i());
            // Only a toast is shown; no state on the activity changes.
            Toast.makeText(activity,"Failure", Toast.LENGTH_SHORT).show();


        }
    }
}
