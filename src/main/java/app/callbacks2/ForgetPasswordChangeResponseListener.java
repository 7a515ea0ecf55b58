/*
 * Handles the reply to the password change step of ForgetPasswordActivity. It cancels the progress
 * dialog, then reads the boolean "status". When true, it shows two confirmation toasts and opens
 * LoginActivity with clear-top and clear-task flags. When false, it toasts the server's "message"
 * text.
 */
package app.callbacks2;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.cynedex.Activities.ForgetPasswordActivity;
import com.cynedex.Activities.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordChangeResponseListener implements Response.Listener {

    public final ForgetPasswordActivity activity;

    public ForgetPasswordChangeResponseListener(ForgetPasswordActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;

        try {
            activity.progressDialog.cancel();
            VolleyLog.d("Response:%n %s", responseObject.toString(4));
            Log.v("response ===", responseObject.toString());

            // getBoolean throws when "status" is missing or cannot be read as a boolean. Both
            // branches are then skipped and only the stack trace is printed, but the dialog was
            // already cancelled above.
            boolean success = responseObject.getBoolean("status");

            if (success) {
                Toast.makeText(activity, "Password changed successfully", Toast.LENGTH_SHORT).show();
                Toast.makeText(activity, "Please Login", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else Toast.makeText(activity, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
