/*
 * Drives the last sign-up step through a chain of asynchronous calls. continueButtonClick
 * validates the form and opens the referral dialog. onActivityResult, under request code 1, hands
 * the Google account to signUp. signUp posts the social login, commits the user and the extras'
 * choices to SharedPreferences, and then either applies referralCode or calls registerUser, which
 * posts class info and then the personal details. Every step after the login reads userId and the
 * choices back from those committed preferences. One progressDialog is shared by the whole chain,
 * and each failure branch shown here dismisses it.
 */
package com.cynedex.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import api.ApiUrls;

import app.callbacks2.DialogSkipListener;
import app.callbacks2.FinalSignupErrorListener;
import app.callbacks2.FinalSignupRequest;
import app.callbacks2.FinalSignupResponseListener;
import app.callbacks2.FirebaseSignInListener;
import app.callbacks2.ReferralCodeResponseListener;
import app.callbacks2.ReferralSubmitClickListener;
import app.callbacks2.SignupErrorListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cynedex.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * End of the student sign-up, started from ConfirmDetailsActivity with the chosen board, class,
 * medium and stream. The form is checked, the referral dialog offers a code, Google sign-in
 * registers the account, a code is applied, and registerUser saves the class and the details
 * before subject selection opens.
 */
public class FinalSignupActivity extends AppCompatActivity {
    public AppCompatEditText nameInput, emailInput, phoneInput, passwordInput, referralCodeInput;
    public ProgressDialog progressDialog;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;
    /**
     * Starts empty. signUp sends an apply-referral call only when this is non-empty, so it must be
     * set before the sign-in result arrives.
     */
    public String referralCode = "";
    /**
     * Kept so registerUser can dismiss it. It is null until the form first passes validation.
     */
    public Dialog referralDialog;
    /**
     * Opened in onCreate. signUp writes the user here, and registerUser reads it back.
     */
    public SharedPreferences prefs;

    public void showToast(String text) {
        // The "" + prefix turns a null text into the string "null" instead of passing null to
        // makeText.
        Toast.makeText(FinalSignupActivity.this, "" + text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the empty
            // catch lets the screen open either way.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_final_signup);
        prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        nameInput = findViewById(R.id.et_name);
        emailInput = findViewById(R.id.et_email);
        phoneInput = findViewById(R.id.et_phoneNumber);
        passwordInput = findViewById(R.id.et_password);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back presses and outside taps do not close it; only the dismiss calls
        // in the code do.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        firebaseAuth = FirebaseAuth.getInstance();
        OneSignal.initWithContext(this);
        // requestIdToken makes the account carry the ID token that onActivityResult turns into a
        // Firebase credential. requestEmail makes getEmail return the address used for emailInput
        // and the login body.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // One listener serves both buttons, so the Google button also runs validation first.
        View.OnClickListener continueListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueButtonClick(view);
            }
        };
        findViewById(R.id.btn_continue).setOnClickListener(continueListener);
        findViewById(R.id.btn_google).setOnClickListener(continueListener);
    }

    /**
     * Checks name, phone and password, then shows the referral dialog, whose submit and skip lead
     * to Google sign-in.
     */
    public void continueButtonClick(View view) {
        String toastMessage;
        // Checks run in order and only the first failure is shown: a name blank after trimming,
        // then fewer than 10 phone characters after trimming, then fewer than 6 password
        // characters, untrimmed. A 12-digit phone passes, since only the minimum length is
        // checked.
        if (nameInput.getText().toString().trim().isEmpty())
            toastMessage = "Please enter name";
        else if (phoneInput.getText().toString().trim().length() < 10)
            toastMessage = "Please enter 10 digit phone number";
        else if (passwordInput.getText().toString().length() < 6)
            toastMessage = "Password should be of minimum 6 characters";
        else {
            // A new dialog is built on each valid tap. The field always points to the latest one,
            // which is the one registerUser dismisses.
            referralDialog = new Dialog(this);
            referralDialog.setContentView(R.layout.dialog_referral_code);
            referralCodeInput = referralDialog.findViewById(R.id.et_refCode);
            referralDialog.findViewById(R.id.btn_submit).setOnClickListener(new ReferralSubmitClickListener(this, referralCodeInput));
            referralDialog.findViewById(R.id.btn_skip).setOnClickListener(new DialogSkipListener(this, referralDialog));
            referralDialog.show();
            // Returning here skips the toast, whose message is set only on the failing branches.
            return;
        }
        showToast(toastMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Google sign-in started by the referral dialog.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in is cancelled or fails. The catch only
                // logs, so no progress dialog appears and the user stays on the form.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                emailInput.setText(account.getEmail());
                // The Firebase sign-in runs alongside signUp below; signUp does not wait for its
                // result.
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                        .addOnCompleteListener(this, new FirebaseSignInListener(this));
                signUp(account);
            } catch (ApiException e) {
                Log.w("ContentValues", "Google sign in failed", e);
            }
        }
    }

    /**
     * Creates or signs in the account through the social login and stores it as UserSelectionActivity
     * does, with the choice from the extras; then a referral code is applied, or registerUser runs.
     */
    public void signUp(GoogleSignInAccount account) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", nameInput.getText().toString().trim());
            jsonObject.put("email", account.getEmail());
            jsonObject.put("socialId", account.getId());
            // deviceId is OneSignal's id for this device, and uuid is the Android ID.
            jsonObject.put("deviceId", OneSignal.getDeviceState().getUserId());
            jsonObject.put("uuid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            jsonObject.put("userType", "student");
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without an explicit method, this JsonObjectRequest constructor sends a POST when the
        // body is non-null.
        Request<JSONObject> request = new JsonObjectRequest(ApiUrls.SOCIAL_LOGIN_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getBoolean throws if status is missing. That lands in the catch, which
                    // dismisses the dialog without a message.
                    if (!response.getBoolean("status")) {
                        progressDialog.dismiss();
                        showToast(response.getString("message"));
                        return;
                    }
                    JSONObject user = response.getJSONObject("user");
                    Intent extras = getIntent();
                    // commit writes synchronously, before registerUser or the referral call reads
                    // userId and the choices back. If an extra is missing, putString stores null,
                    // which removes the key, so registerUser falls back to its defaults, such as
                    // "0" for medium and "3" for stream.
                    prefs.edit()
                            .putString("token", user.getString("deviceToken"))
                            .putString("email", user.getString("email"))
                            .putString("userId", user.getString("_id"))
                            .putString("user_name", nameInput.getText().toString().trim())
                            .putString("userType", "student")
                            .putString("boards_selected", "1")
                            .putString("board_id", extras.getStringExtra("boardId"))
                            .putString("class_id", extras.getStringExtra("classId"))
                            .putString("medium_id", extras.getStringExtra("mediumId"))
                            .putString("stream_id", extras.getStringExtra("streamId"))
                            .commit();
                    // An empty code goes straight to registerUser. Otherwise the next step rests
                    // with ReferralCodeResponseListener, which is given this activity and the
                    // shared dialog.
                    if (referralCode.isEmpty()) {
                        registerUser();
                        return;
                    }
                    JSONObject body = new JSONObject();
                    body.put("referralCode", referralCode);
                    // With USER_BASE_URL this becomes .../api/users/<id>/apply-referral, sent with
                    // the token just saved.
                    send(user.getString("_id") + "/apply-referral", body,
                            new ReferralCodeResponseListener(FinalSignupActivity.this, progressDialog),
                            new SignupErrorListener(FinalSignupActivity.this, progressDialog));
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new SignupErrorListener(this, progressDialog));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Caching is off, so a repeated sign-in always reaches the server.
        request.setShouldCache(false);
        // 20 s timeout with up to two retries. The 1.0 multiplier doubles the timeout on each
        // retry, giving 20, 40 and 80 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Saves the chosen class, then the name, phone and password; FinalSignupResponseListener then
     * opens subject selection.
     */
    public void registerUser() {
        // The null check covers a run before any dialog was created.
        if (referralDialog != null) {
            referralDialog.dismiss();
        }
        progressDialog.show();
        // Read back from the preferences signUp committed rather than passed in, so every caller
        // of registerUser uses the same id.
        final String userId = prefs.getString("userId", "");
        JSONObject classInfo = new JSONObject();
        final JSONObject details = new JSONObject();
        try {
            classInfo.put("board", prefs.getString("board_id", ""));
            classInfo.put("classId", prefs.getString("class_id", ""));
            // The defaults "0" for medium and "3" for stream apply when signUp stored no value
            // under these keys.
            classInfo.put("medium", prefs.getString("medium_id", "0"));
            classInfo.put("stream", prefs.getString("stream_id", "3"));
            details.put("name", nameInput.getText().toString().trim());
            details.put("phone", phoneInput.getText().toString().trim());
            // The password is sent untrimmed, matching the untrimmed length check in
            // continueButtonClick.
            details.put("password", passwordInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The requests run in sequence: details are posted only after class-info answers with a
        // true status.
        send(userId + "/class-info", classInfo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optBoolean gives false for a missing status, so a malformed reply is treated as
                // a failure. optString then gives "", which shows an empty toast.
                if (!response.optBoolean("status")) {
                    progressDialog.dismiss();
                    showToast(response.optString("message"));
                    return;
                }
                send(userId + "/details", details, new FinalSignupResponseListener(FinalSignupActivity.this),
                        new FinalSignupErrorListener(FinalSignupActivity.this));
            }
        }, new FinalSignupErrorListener(this));
    }

    /**
     * Posts to USER_BASE_URL + path with the stored token.
     */
    public void send(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        // Paths are relative to USER_BASE_URL, so userId + "/details" gives
        // .../api/users/<id>/details.
        Request request = new FinalSignupRequest(this, ApiUrls.USER_BASE_URL + path, body, listener, errorListener, prefs);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        // Same no-cache setting and retry policy as signUp's login request.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        requestQueue.add(request);
    }
}
