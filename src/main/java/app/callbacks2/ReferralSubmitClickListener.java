/*
 * Submit handler for the referral dialog. A blank entry only clears activity.referralCode.
 * Otherwise the code is stored, a non-cancelable progress dialog is shown, and a GET request asks
 * the server to check it. ReferralRedirectResponseListener and ReferralErrorListener share that
 * dialog so either one closes it.
 */
package app.callbacks2;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cynedex.Activities.FinalSignupActivity;

import api.ApiUrls;
import text.TextJoiner;

public class ReferralSubmitClickListener implements View.OnClickListener
{

    public final FinalSignupActivity activity;
    public final AppCompatEditText referralInput;

    public ReferralSubmitClickListener( FinalSignupActivity activity, AppCompatEditText referralInput)
    {
        this.activity = activity;
        this.referralInput = referralInput;
    }

    @Override
    public void onClick( View view )
    {
        // Only an exactly empty string counts as blank; an entry of spaces is stored and sent
        // unchanged.
        if (referralInput.getText().toString().equals(""))
        {
            activity.referralCode = "";
            return;
        }

        activity.referralCode = referralInput.getText().toString();

        // The local variable shadows the field for the rest of the method.
        FinalSignupActivity activity = this.activity;
        String referralCode = activity.referralCode;

        ProgressDialog referralDialog = new ProgressDialog(activity);
        referralDialog.setMessage("Please wait...");
        // Not cancelable, so Back does not close it; the two listeners cancel it when the request
        // ends.
        referralDialog.setCancelable(false);
        referralDialog.show();

        // check the entered referral code with the server
        com.android.volley.Request refCodeReq = new com.android.volley.toolbox.JsonObjectRequest(
                0,
                TextJoiner.join(new StringBuilder(), ApiUrls.REFERRAL_CHECK_URL, referralCode),
                null,
                new ReferralRedirectResponseListener(activity, referralDialog),
                new ReferralErrorListener(activity,referralDialog));

        // A new request queue is created on every click.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        // Caching is off, so every check goes to the server.
        refCodeReq.setShouldCache(false);
        // 20000 ms initial timeout and 2 retries. With multiplier 1.0 the timeout doubles per
        // retry, so the attempts wait 20 s, 40 s and 80 s.
        refCodeReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 2, 1.0f));
        requestQueue.add(refCodeReq);

    }
}
