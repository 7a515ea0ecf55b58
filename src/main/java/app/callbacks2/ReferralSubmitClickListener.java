package app.callbacks2;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cynedex.Activities.FinalSignupActivity;

import api.ApiConstants;
import strings.TextJoiner;

/**
 * Checks a typed referral code with the server before sign-in continues.
 */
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
        // Blank input only clears the stored code and returns. No dialog is shown and no request
        // is sent.
        if (referralInput.getText().toString().equals(""))
        {
            activity.referralCode = "";
            return;
        }

        activity.referralCode = referralInput.getText().toString();

        // Local copies pin the activity and the code used in the URL, even if the field changes
        // while the request is in flight.
        FinalSignupActivity activity = this.activity;
        String referralCode = activity.referralCode;

        ProgressDialog referralDialog = new ProgressDialog(activity);
        referralDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot act until one of the two listeners cancels it.
        referralDialog.setCancelable(false);
        referralDialog.show();

        // check the entered referral code with the server
        t2.o_2 refCodeReq = new u2.g_2(
                0,
                TextJoiner.join(new StringBuilder(), ApiConstants.BASE_URL, referralCode),
                null,
                new ReferralRedirectResponseListener(activity, referralDialog),
                new ReferralErrorListener(activity,referralDialog));

        t2.p requestQueue = u2.m_2.a(activity);
        refCodeReq.t = false;
        refCodeReq.w = new t2.f_2(20000, 2, 1.0f);
        requestQueue.a(refCodeReq);

    }
}
