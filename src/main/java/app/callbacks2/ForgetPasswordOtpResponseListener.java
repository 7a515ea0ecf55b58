/*
 * Handles the reply to the OTP request of ForgetPasswordActivity. Once the progress dialog is
 * cancelled, a true "status" swaps the email layout for the OTP layout and toasts success. A false
 * status toasts that the email is not registered.
 */
package app.callbacks2;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.cynedex.Activities.ForgetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordOtpResponseListener implements Response.Listener {
    public final ForgetPasswordActivity activity;

    public ForgetPasswordOtpResponseListener(ForgetPasswordActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;

        activity.progressDialog.cancel();

        try {
            activity.progressDialog.cancel();

            // A missing or unreadable "status" throws here, so neither layout changes and only the
            // stack trace is printed.
            boolean success = responseObject.getBoolean("status");
            if (success) {
                Toast.makeText(activity, "OTP send successfully", Toast.LENGTH_SHORT).show();

                activity.emailLayout.setVisibility(View.GONE);
                activity.otpLayout.setVisibility(View.VISIBLE);
            } else Toast.makeText(activity, "Email not registered", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
