/*
 * Asks the user whether they have a referral and, if so, sends the typed text either as a
 * teacher's phone number or as a referral code, depending on its length. onCreate first queues a
 * GET to the settings URL and then wires the radio buttons, which set selectedOption and toggle
 * the input field. It also wires the skip button and the continue button, which checks the input
 * and posts it to a user-specific endpoint. Both posts show a non-cancelable progress dialog
 * handed to their listeners. showFulfilledDialog shows the referralDays count and then opens the
 * dashboard.
 */
package com.cynedex.Activities.Students;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.student.requests.ReferralCodeErrorListener;
import app.student.requests.ReferralCodeCheckListener;
import app.student.requests.ReferralCodeNotFoundListener;
import app.student.requests.ReferralCodeRequest;
import app.student.requests.ReferralCodeTokenRequest;
import app.student.requests.ReferralErrorListener;
import app.student.requests.ReferralRetryErrorListener;
import app.student.requests.ReferralSettingsListener;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import api.ApiUrls;


public class ReferralCodeActivity extends AppCompatActivity {
    public RadioButton radioNo,radioYes;
    public EditText refCodeInput;
    public LinearLayout skipButton;
    public RelativeLayout continueButton;
    /**
     * Starts at 0, becomes -1 on No and 1 on Yes; continue sends a request only when it is 1, and
     * any other value goes straight to the dashboard.
     */
    public int selectedOption;
    public SharedPreferences prefs;
    /**
     * This class never changes it after this initializer, so the dialog shows 0 unless it is set
     * from outside.
     */
    public int referralDays = 0;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try { getSupportActionBar().hide(); } catch (final java.lang.NullPointerException e) {}
        setContentView(R.layout.activity_referral_code);

        radioNo = findViewById(R.id.radioNo);
        radioYes = findViewById(R.id.radioYes);
        refCodeInput = findViewById(R.id.et_refCode);
        skipButton = findViewById(R.id.ll_skipbtn);
        continueButton = findViewById(R.id.rl_continue);
        prefs = getSharedPreferences("CyneDexPrefs", Activity.MODE_PRIVATE);

        // 0 is a GET request
        final JsonObjectRequest jsonRequest= new JsonObjectRequest(0, ApiUrls.SETTINGS_URL,null, 
            new ReferralSettingsListener(ReferralCodeActivity.this), new ReferralErrorListener(ReferralCodeActivity.this));
        // The settings request is queued at once, so its reply may arrive while the user is still
        // choosing an option.
        final RequestQueue queue = Volley.newRequestQueue(ReferralCodeActivity.this);
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(jsonRequest);

                radioNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // No hides the input but still shows continue, which then leads straight to the
                // dashboard.
                refCodeInput.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
                selectedOption=-1;
            }
        });


        radioYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Yes shows the input, and continue will then require it to be filled.
                refCodeInput.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
                selectedOption=1;
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dashboard is opened without finish(), so this screen stays on the back
                // stack.
                final Intent i = new Intent(ReferralCodeActivity.this, DashboardActivity.class);
                startActivity(i);
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if(selectedOption==1){
                    // The input is not trimmed, so only a truly empty field is rejected; spaces
                    // count toward the length check below.
                    if (refCodeInput.getText().toString().equals("")) {
                        refCodeInput.setError("Referral code is required");
                        return;
                    } else if (refCodeInput.getText().toString().length() > 6) {
                        // Longer input is treated as a teacher's phone number
                        final ProgressDialog progress = new ProgressDialog(ReferralCodeActivity.this);
                        progress.setCancelable(false);
                        progress.setMessage("Please wait");
                        progress.show();
                        // For example, 9876543210 has 10 characters, more than 6, so it is sent as
                        // teacherPhone to teacher-referral through ReferralCodeRequest.
                        final JSONObject postData = new JSONObject();
                        try {
                            postData.put("teacherPhone", ReferralCodeActivity.this.refCodeInput
                                    .getText().toString());
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                        final ReferralCodeActivity context = ReferralCodeActivity.this;
                        final SharedPreferences pref = context.prefs;
                        // The user id is read from the prefs field set in onCreate; the not-found
                        // and error listeners both receive the dialog.
                        final ReferralCodeRequest jsonRequest = new ReferralCodeRequest(context, ApiUrls.USER_BASE_URL + pref.getString("userId", "") + "/teacher-referral", postData, new ReferralCodeNotFoundListener(context, progress), new ReferralCodeErrorListener(context, progress));
                        final RequestQueue queue = Volley.newRequestQueue(context);
                        jsonRequest.setShouldCache(false);
                        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                        queue.add(jsonRequest);
                    }
                    else {
                        // Input of 1 to 6 characters, such as ABC123, is sent as referralCode to
                        // apply-referral through ReferralCodeTokenRequest with the check and
                        // retry-error listeners.
                        final ProgressDialog progress = new ProgressDialog(ReferralCodeActivity.this);
                        progress.setCancelable(false);
                        progress.setMessage("Please wait");
                        progress.show();
                        final JSONObject postData = new JSONObject();
                        try {
                            postData.put("referralCode", ReferralCodeActivity.this.refCodeInput
                                    .getText().toString());
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                        final ReferralCodeActivity context = ReferralCodeActivity.this;
                        final SharedPreferences prefs = context.prefs;
                        final ReferralCodeTokenRequest jsonRequest = new ReferralCodeTokenRequest(context, ApiUrls.USER_BASE_URL + prefs.getString("userId", "") + "/apply-referral", postData, new ReferralCodeCheckListener(context, progress), new ReferralRetryErrorListener(context, progress));
                        final RequestQueue queue = Volley.newRequestQueue(context);
                        jsonRequest.setShouldCache(false);
                        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                        queue.add(jsonRequest);

                    }

                }
                else {
                    // Any selectedOption other than 1 skips the request entirely.
                    final Intent i = new Intent(ReferralCodeActivity.this, DashboardActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Not called inside this class; it builds a dialog that cannot be cancelled, so the done
     * button is its only way out.
     */
    public void showFulfilledDialog() {
        final Dialog dialogAddScheme = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        dialogAddScheme.requestWindowFeature(1);
        dialogAddScheme.setCancelable(false);
        dialogAddScheme.setContentView(R.layout.dialog_referral_fulfill);

        final AppCompatButton btnCancel = dialogAddScheme.findViewById(R.id.btn_done);
        final TextView bodyText = dialogAddScheme.findViewById(R.id.txt_ref_dialog);
        // With referralDays at 30 the text reads "Congratulations! You've unlocked 30 days of paid
        // content access..."
        bodyText.setText(new StringBuilder()
            .append("Congratulations! You've unlocked ").append(referralDays)
            .append(" days of paid content access for completely free. Thanks for using Learnly. ").toString());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is dismissed before the dashboard starts, so it is not left attached
                // to this activity.
                dialogAddScheme.dismiss();
                final Intent i = new Intent(ReferralCodeActivity.this, DashboardActivity.class);
                startActivity(i);
            }
        });

        dialogAddScheme.show();
    }

}
