/*
 * Processes a login reply for LoginActivity. On a true "status", it copies the "user" object's
 * fields into shared preferences, marks the user as logged in, and moves to DashboardActivity in a
 * fresh task. On a false status, it routes the server's "message" to an error on the password or
 * email field, or to a toast. The progress dialog is dismissed first, so it closes in every
 * outcome.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener implements Response.Listener {
    public final LoginActivity activity;

    public LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        try {
            activity.progressDialog.dismiss();

            boolean success = responseObject.getBoolean("status");
            if (success) {
                // Every getString and getInt below throws if its key is missing, and then nothing
                // is saved, because commit comes last. Only userType is read with optString,
                // defaulting to "student".
                JSONObject userObject = responseObject.getJSONObject("user");

                SharedPreferences.Editor editor = activity.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("USERLOGGEDIN", "yes");
                editor.putString("class_name", userObject.getString("className"));
                editor.putString("board_name", userObject.getString("board"));
                editor.putString("userId", userObject.getString("_id"));
                editor.putString("encryptPassword", userObject.getString("password"));
                editor.putString("stream_id", userObject.getString("stream"));
                editor.putInt("medium", userObject.getInt("medium"));
                editor.putString("user_name", userObject.getString("name"));
                // The stored email is the text the user typed, not a value from the response.
                editor.putString("email", activity.emailField.getText().toString());
                editor.putString("country", userObject.getString("country"));
                editor.putString("state", userObject.getString("state"));
                editor.putString("token", userObject.getString("deviceToken"));
                editor.putString("boards_selected", userObject.getString("board"));
                editor.putString("userType", userObject.optString("userType", "student"));
                editor.putInt("subjectsSaved", 1);
                editor.putString("socialId", "null");
                // commit writes synchronously, so all these values are persisted before the
                // dashboard starts.
                editor.commit();

                Intent intent = new Intent(activity, DashboardActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes the login screen and everything below
                // it from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Messages are matched by exact text. "Incorrect Password" clears only the
                // password field, the missing-email message clears both fields, and any other
                // message is shown as a toast.
                if (responseObject.getString("message").equals("Incorrect Password")) {
                    activity.passwordField.setError("Incorrect Password");
                    activity.passwordField.requestFocus();
                    activity.passwordField.setText(null);
                } else if (responseObject.getString("message").equals("No user with this email exists")) {
                    activity.emailField.setError("No user with this email exists");
                    activity.emailField.requestFocus();
                    activity.emailField.setText(null);
                    activity.passwordField.setText(null);
                } else
                    activity.showToast("" + responseObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
