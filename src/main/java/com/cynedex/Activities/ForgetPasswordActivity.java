/*
 * Runs a two-step password reset against the server. The send-OTP button checks the email's form
 * and posts it to the forgot-password URL. The change button posts the same email field again,
 * with the typed OTP and the new password, to the reset URL. Both steps go through send, which
 * shows the shared progress dialog and queues a JSON request. Its replies go to callback classes
 * built with this activity.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiUrls;

import app.callbacks2.ForgetPasswordChangeResponseListener;
import app.callbacks2.ForgetPasswordErrorListener;
import app.callbacks2.ForgetPasswordOtpResponseListener;
import app.callbacks2.ForgetPasswordResetErrorListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cynedex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password reset: the email step asks the server to email an OTP; the OTP step sends the typed code
 * with the new password, and the server checks the code.
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    /**
     * Shown by send before every request. It is not cancelable, so the screen stays blocked until
     * something dismisses it, and this class never dismisses it.
     */
    public ProgressDialog progressDialog;
    public View emailLayout, otpLayout;
    public EditText emailInput, otpInput, passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Themes without an action bar make getSupportActionBar return null; the
            // NullPointerException that follows is caught and ignored.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_forget_password);
        emailLayout = findViewById(R.id.ll_email);
        otpLayout = findViewById(R.id.ll_otp);
        emailInput = findViewById(R.id.et_email);
        otpInput = findViewById(R.id.et_otp);
        passwordInput = findViewById(R.id.et_new_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");

        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is trimmed, so surrounding spaces do not fail the pattern check. An
                // empty field does not match the pattern and is rejected.
                String email = emailInput.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailInput.setError("Please enter correct email");
                    emailInput.requestFocus();
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    body.put("email", email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a well-formed email reaches this call; what happens next depends on whether
                // the OTP listener or the error listener receives the reply.
                send(ApiUrls.FORGOT_PASSWORD_URL, body, new ForgetPasswordOtpResponseListener(ForgetPasswordActivity.this),
                        new ForgetPasswordErrorListener(ForgetPasswordActivity.this));
            }
        });

        findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = otpInput.getText().toString().trim();
                String password = passwordInput.getText().toString();
                // Only the length is checked, on the untrimmed text: "abc12" (5 characters) is
                // rejected, while "abc 12" (6) passes because the space counts. The OTP is not
                // checked and is sent as typed.
                if (password.length() < 6) {
                    passwordInput.setError("Password should be of minimum 6 characters");
                    passwordInput.requestFocus();
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    // The email is read again from the email field, so that field must still hold
                    // the address the OTP was sent to.
                    body.put("email", emailInput.getText().toString().trim());
                    body.put("otp", otp);
                    body.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                send(ApiUrls.RESET_PASSWORD_URL, body, new ForgetPasswordChangeResponseListener(ForgetPasswordActivity.this),
                        new ForgetPasswordResetErrorListener(ForgetPasswordActivity.this));
            }
        });
    }

    /**
     * Used by both steps; each call builds a new request queue for its single request.
     */
    public void send(String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        progressDialog.show();
        // With a non-null body, this JsonObjectRequest constructor sends a POST with the JSON as
        // its body.
        Request request = new JsonObjectRequest(url, body, listener, errorListener);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Caching is off, so every attempt goes to the server.
        request.setShouldCache(false);
        // First timeout is 20000 ms, with up to 2 retries. A multiplier of 1.0 grows each retry's
        // timeout by its own size, so the attempts wait 20 s, then 40 s, then 80 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        requestQueue.add(request);
    }
}
