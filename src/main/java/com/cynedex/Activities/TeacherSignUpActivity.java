/*
 * Teacher registration screen: onCreate wires the form, a bottom sheet holding a PIN field and a
 * verify button, Google sign-in, and a clickable terms line. A Google sign-in result comes back
 * through onActivityResult, and its ID token becomes a Firebase credential handed to
 * TeacherFirebaseSignInListener. The continue layout checks phone, school and terms. It then sends
 * the phone and school details by Volley to the user's info endpoint, using the userId that
 * UserSelectionActivity saved in the shared CyneDexPrefs file.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import api.ApiUrls;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.chaos.view.PinView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.cynedex.R;
import com.onesignal.OneSignal;

import app.callbacks2.ActivityClickListener;
import app.callbacks2.TeacherFirebaseSignInListener;
import app.callbacks2.TeacherOtpClickListener;
import app.callbacks2.TeacherSignUpErrorListener;
import app.callbacks2.TeacherSignUpRequest;
import app.callbacks2.TeacherUpdateResponseListener;
import app.callbacks2.UserTypeCheckedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSignUpActivity extends AppCompatActivity {
    public AppCompatEditText nameInput, emailInput, passwordInput, schoolNameInput, phoneInput;
    public PinView pinView;
    public RadioGroup radioGroup;
    public RadioButton yesRadioButton, noRadioButton;
    /**
     * Read by the continue handler to demand a school name; it starts false, and any change to it
     * must come from outside this class.
     */
    public boolean schoolRequired = false;
    public RelativeLayout googleSignInButton, continueLayout;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;
    /**
     * This screen's sheet, set in onCreate.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Assigned twice in onCreate: first by findViewById, then again by ButterKnife.bind through
     * TeacherSignUpActivity_ViewBinding, both with the same id.
     */
    @BindView(R.id.bottom_sheet_email_verify_new)
    public LinearLayout layoutBottomSheet;
    public AppCompatButton verifyButton;
    public TextView termsTextView;
    public ProgressDialog progressDialog;
    public CheckBox termsCheckBox;
    public SharedPreferences preferences;

    public void showToast(String text) {
        Toast.makeText(TeacherSignUpActivity.this, "" + text, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus; the NullPointerException that
        // follows is swallowed, so with no focus the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }


    /**
     * Checks the fields in a fixed order and toasts only the first failure; when every check
     * passes it toggles the bottom sheet instead of toasting.
     */
    public void continueButtonClickTeacher(View view) {
        String toastMessage = "";
        if (nameInput.getText().toString().isEmpty())
            toastMessage = "Please enter name";
        else if (emailInput.getText().toString().isEmpty())
            toastMessage = "Please enter email";
        else if (TextUtils.isEmpty(emailInput.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches())
            toastMessage = "Please enter correct email";
        else if (phoneInput.getText().toString().isEmpty())
            toastMessage = "Phone number is required";
        else if (phoneInput.getText().toString().length() < 10)
            toastMessage = "Please enter 10 digit phone number";
        else if (yesRadioButton.isChecked() && schoolNameInput.getText().toString().trim().isEmpty())
            toastMessage = "School name is required";
        else if (passwordInput.getText().toString().isEmpty())
            toastMessage = "Password is required";
        else if (passwordInput.getText().toString().length() < 6)
            toastMessage = "Password should be of minimum 6 characters";
        else {
            // Each successful click flips the sheet, expanded to collapsed and any other state to
            // expanded; the return skips the toast because toastMessage is still empty.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            else
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        showToast(toastMessage);
    }

    public void onBack(View view) {
        finish();
    }

    public void openTerms(View view) {
        Intent intent = new Intent(this, CMSActivity.class);
        intent.putExtra("title", "Terms of Use");
        startActivity(intent);
    }

    public void openSubject(View view) {
        startActivity(new Intent(this, SubjectSelectionActivity.class));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is treated as a Google sign-in result; other codes get nothing
        // beyond the super call.
        if (requestCode == 1) {
            // getResult(ApiException.class) throws when sign-in failed or was cancelled, which
            // jumps to the catch, where the failure is only logged.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId() + account.getEmail());
                Toast.makeText(TeacherSignUpActivity.this, "Success", Toast.LENGTH_SHORT).show();
                // The token is present because onCreate asked for it with requestIdToken; the
                // access-token argument is left null.
                String idToken = account.getIdToken();
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                // Completion, success or failure, goes to TeacherFirebaseSignInListener on the
                // main thread; passing the activity removes the listener when the activity stops.
                firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(TeacherSignUpActivity.this, new TeacherFirebaseSignInListener(this));
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    private static final String TAG = "ContentValues";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; that
        // NullPointerException is ignored so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_registration_teacher);
        // The same file and mode that UserSelectionActivity writes userId, token and userType
        // into.
        preferences = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        firebaseAuth = FirebaseAuth.getInstance();

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        nameInput = findViewById(R.id.et_name);
        emailInput = findViewById(R.id.et_email);
        passwordInput = findViewById(R.id.et_password);

        googleSignInButton = findViewById(R.id.btn_google);
        phoneInput = findViewById(R.id.et_phoneNumber);
        radioGroup = findViewById(R.id.radioGroup);
        yesRadioButton = findViewById(R.id.radioYes);
        noRadioButton = findViewById(R.id.radioNo);
        schoolNameInput = findViewById(R.id.et_schoolName);
        termsTextView = findViewById(R.id.terms);


        // The sheet view must exist before BottomSheetBehavior.from below; ButterKnife.bind then
        // sets the same field again from the same id.
        layoutBottomSheet = findViewById(R.id.bottom_sheet_email_verify_new);
        ButterKnife.bind(this);

        // from throws IllegalArgumentException unless the view is a CoordinatorLayout child whose
        // layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        verifyButton = layoutBottomSheet.findViewById(R.id.btn_verify);
        pinView = layoutBottomSheet.findViewById(R.id.pvOtp);
        radioGroup.setOnCheckedChangeListener(new UserTypeCheckedListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");

        // requestIdToken with the web client id is what makes account.getIdToken non-null in
        // onActivityResult; requestEmail adds the email logged there.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        googleSignInButton.setOnClickListener(new ActivityClickListener(this, 2));

        verifyButton.setOnClickListener(new TeacherOtpClickListener(this,1));

        continueLayout = findViewById(R.id.rl_continue);
        termsCheckBox = findViewById(R.id.checkbox);

        // Submit path: phone, then the school name when schoolRequired is set, then the terms box;
        // the first failing field gets an error and focus, and nothing is sent.
        continueLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (phoneInput.getText().toString().equals("")) {
                    phoneInput.setError("Please enter phone number");
                    phoneInput.requestFocus();
                } else if (schoolRequired && schoolNameInput.getText().toString().equals("")) {
                    schoolNameInput.setError("Please enter school name");
                    schoolNameInput.requestFocus();
                } else {
                    // The terms check runs after the field checks, so a blank phone is reported
                    // before an unticked box.
                    if (!termsCheckBox.isChecked()) {
                        Toast.makeText(TeacherSignUpActivity.this, "Please check terms and policies", Toast.LENGTH_SHORT).show();
                        termsCheckBox.setError("Please check");
                        return;
                    }
                    TeacherSignUpActivity teacherSignUpActivity = TeacherSignUpActivity.this;
                    progressDialog.show();
                    boolean represent = false;
                    String schoolValue = "";
                    if (
                            teacherSignUpActivity.yesRadioButton.isChecked()) {
                        represent = true;
                        schoolValue = teacherSignUpActivity.schoolNameInput.getText().toString();
                    }

                    // Example: yes checked with school 'ABC' gives
                    // {"phone":"…","representSchool":1,"schoolName":"ABC"}; otherwise
                    // representSchool is 0 and schoolName is empty.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phone", teacherSignUpActivity.phoneInput.getText().toString());
                        jsonObject.put("representSchool", represent ? 1 : 0);
                        jsonObject.put("schoolName", schoolValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // userId comes from UserSelectionActivity after a successful login; with none
                    // saved, the default empty string gives USER_BASE_URL + "/info".
                    String userId = teacherSignUpActivity.preferences.getString("userId", "");
                    Request<?> request = new TeacherSignUpRequest(teacherSignUpActivity, ApiUrls.USER_BASE_URL + userId + "/info", jsonObject,
                            new TeacherUpdateResponseListener(teacherSignUpActivity), new TeacherSignUpErrorListener(teacherSignUpActivity));

                    RequestQueue requestQueue = Volley.newRequestQueue(teacherSignUpActivity);
                    // Caching is off so each submit reaches the server; with 2 retries and
                    // multiplier 1.0 the timeout runs 20 s, then 40 s, then 80 s, so there are at
                    // most 3 attempts.
                    request.setShouldCache(false);
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            20000, 2,
                            1.0f));
                    requestQueue.add(request);
                }
            }
        });

        // Ticking or unticking terms, like tapping no, only hides the keyboard.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboard();
            }
        });

        noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent=new Intent(TeacherSignUpActivity.this, CMSActivity.class);
                intent.putExtra("title", "Terms of Use");
                startActivity(intent);


            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent=new Intent(TeacherSignUpActivity.this, CMSActivity.class);
                intent.putExtra("title", "Privacy Policy");
                startActivity(intent);
            }
        };

        String text = getString(R.string.terms);
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan[] clickableSpan = new ClickableSpan[]{
                clickableSpan1, clickableSpan2
        };

        String[] terms = {"Terms & Conditions", "Privacy Policy"};

        for (int i = 0; i < terms.length; i++) {
            // Each phrase must appear in R.string.terms: indexOf finds the first occurrence, and a
            // missing phrase gives -1, which setSpan rejects as an invalid range.
            spannableString.setSpan(clickableSpan[i], text.indexOf(terms[i]), text.indexOf(terms[i]) + terms[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the tap colour.
        termsTextView.setHighlightColor(Color.TRANSPARENT);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setText(spannableString, TextView.BufferType.SPANNABLE);

    }

}
