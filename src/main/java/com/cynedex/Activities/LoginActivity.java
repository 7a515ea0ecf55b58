/*
 * Signs a user in either by email and password or with a Google account. login validates the two
 * fields, shows the progress dialog and posts the credentials with the device's Android id;
 * LoginResponseListener and LoginErrorListener get the reply along with this activity. The Google
 * button starts Google's sign-in screen with request code 1. onActivityResult then reads the
 * account, starts a Firebase sign-in with its ID token and moves on to UserSelectionActivity.
 * firebaseAuth and googleSignInClient are set in onCreate before any button listener is attached.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiUrls;

import app.callbacks2.LoginErrorListener;
import app.callbacks2.LoginResponseListener;
import app.callbacks2.SignInResultListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email and password login. LoginResponseListener stores the login and opens the dashboard. Google
 * sign-in goes on to the role choice as from Splash, and the reset link opens ForgetPasswordActivity.
 */
public class LoginActivity extends AppCompatActivity {
    public EditText emailField, passwordField;
    public ProgressDialog progressDialog;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;

    /**
     * Prefixing an empty string turns a null text into "null" instead of passing null to makeText.
     */
    public void showToast(String text) {
        Toast.makeText(LoginActivity.this, "" + text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Themes without an action bar make getSupportActionBar return null; the resulting
            // NullPointerException is caught and ignored.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_login);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        firebaseAuth = FirebaseAuth.getInstance();
        // Requesting an ID token with the web client id is what gives onActivityResult a token to
        // build the Firebase credential from. requestEmail makes the account's email available.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(googleSignInClient.getSignInIntent(), 1);
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    /**
     * Checks the fields, then posts email, password and the device id to the login URL.
     */
    public void login() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // An empty email fails either test and gets the same error as a malformed one.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Please enter correct email");
            emailField.requestFocus();
            return;
        }
        // Any non-empty password is accepted. Unlike the reset screen there is no minimum length,
        // and spaces are kept.
        if (password.isEmpty()) {
            passwordField.setError("Password is required");
            passwordField.requestFocus();
            return;
        }
        // The dialog is shown before the request and is never dismissed anywhere in this class.
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("password", password);
            // Sent as "uuid". On Android 8 and later, ANDROID_ID differs per app signing key and
            // per user.
            jsonObject.put("uuid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-null body makes this a POST; both listeners receive this activity.
        JsonObjectRequest request = new JsonObjectRequest(ApiUrls.LOGIN_URL, jsonObject,
                new LoginResponseListener(this), new LoginErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        // First timeout is 20 s, with two retries whose timeouts grow by the 1.0 multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Google sign-in result; the account goes on as in Splash.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled. In that case
                // nothing below runs and only a warning is logged.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Splash.email = account.getEmail();
                Splash.displayName = account.getId();
                Splash.photoUrl = account.getDisplayName();
                // The Firebase sign-in runs asynchronously and reports to SignInResultListener.
                // The next line opens the role screen at once, without waiting for that result.
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                        .addOnCompleteListener(this, new SignInResultListener(this));
                startActivity(new Intent(LoginActivity.this, UserSelectionActivity.class));
            } catch (ApiException e) {
                Log.w("ContentValues", "Google sign in failed", e);
            }
        }
    }
}
