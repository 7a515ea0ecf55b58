/*
 * Skip button handler for the referral dialog on the final signup screen. It clears the stored
 * referral code, cancels the dialog and launches the Google sign-in intent.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.FinalSignupActivity;

public class DialogSkipListener implements View.OnClickListener
{
    public final FinalSignupActivity activity;
    public final Dialog dialog;

    public DialogSkipListener( FinalSignupActivity activity , Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        activity.referralCode = "";
        dialog.cancel();
        Intent signInIntent = activity.googleSignInClient.getSignInIntent();
        // Request code 1 is the value the activity's onActivityResult receives for this sign-in
        // result.
        activity.startActivityForResult(signInIntent, 1);
    }
}
