/*
 * Role picker that turns a finished social sign-in into a server account. The teacher tap stores
 * "teacher" in userType before delegating to UserSelectionClickListener, while the student and
 * parent taps go straight to other listener classes. registerUser reads the role and posts a login
 * payload built from Splash statics and device ids. On success it saves token, email, userId,
 * board and role in CyneDexPrefs, then picks the next screen. TeacherSignUpActivity later reads
 * the saved userId from that file.
 */
package com.cynedex.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import api.ApiUrls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cynedex.R;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callbacks2.OtpOrUserSelectionClickListener;
import app.callbacks2.ProfileSaveClickListener;
import app.callbacks2.UserSelectionClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSelectionActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    List<String> boards = new ArrayList<>();
    public TextView teacherTextView, studentTextView, parentTextView;
    // Set by the teacher tap; registerUser stores it and puts it back to "student".
    public String userType = "student";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requireNonNull turns a missing action bar into the NullPointerException caught
            // below, so the screen still opens.
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.hide();
        } catch (NullPointerException ignored) {
        }
        setContentView(R.layout.activity_user_selection_new);
        teacherTextView = findViewById(R.id.tv_teacher);
        studentTextView = findViewById(R.id.tv_student);
        parentTextView = findViewById(R.id.tv_parent);
        LinearLayout selectStateView = findViewById(R.id.selectStateView);
        AppCompatButton nextButton = findViewById(R.id.btn_next);
        Spinner boardsSpinner = findViewById(R.id.spinner1);
        preferences = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        // Built once and final so the anonymous listener can reuse it; userType is set before the
        // delegate runs, so anything it triggers sees "teacher".
        final UserSelectionClickListener teacherListener = new UserSelectionClickListener(this, 1);
        teacherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userType = "teacher";
                teacherListener.onClick(view);
            }
        });
        // Student and parent taps leave userType alone, so it stays "student", either from the
        // default or from the last registerUser reset.
        studentTextView.setOnClickListener(new OtpOrUserSelectionClickListener(this,1));
        parentTextView.setOnClickListener(new ProfileSaveClickListener(this, 2));
    }

    public void onBack(View view) {
        finish();
    }

    public void onNextClick(View view) {
        startActivity(new Intent(this, ClassSelectionActivity.class));
    }

    /**
     * Sends one login request per call; the progress dialog cannot be cancelled and closes only in
     * the success or error callback.
     */
    public final void registerUser() {
        // Capture, then reset: after a teacher tap, role is "teacher" and userType is back to
        // "student", so a later call without a new teacher tap sends "student".
        final String role = userType;
        userType = "student";
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so subjectsSaved is 1 on disk before the request is even
        // built.
        editor.putInt("subjectsSaved", 1);
        editor.commit();
        final ProgressDialog dialog = new ProgressDialog(UserSelectionActivity.this);
        dialog.setCancelable(false);
        dialog.setMessage("Please wait...");
        dialog.show();

        final JSONObject jsonObject = new JSONObject();
        // ANDROID_ID goes out as uuid, while the OneSignal user id from getDeviceState goes out as
        // deviceId.
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            // The "" prefix sends a null Splash value as the text "null"; socialId has no prefix,
            // and put with a null value drops that key instead.
            jsonObject.put("name", "" + Splash.photoUrl);
            jsonObject.put("email", "" + Splash.email);
            jsonObject.put("socialId", Splash.displayName);
            jsonObject.put("deviceId", OneSignal.getDeviceState().getUserId());
            jsonObject.put("uuid", deviceId);
            jsonObject.put("userType", role);

            String version = "";

            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            jsonObject.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("passing_payload", jsonObject.toString());
        // JsonObjectRequest with a body uses POST and hands the parsed reply to onResponse on the
        // main thread.
        Request<JSONObject> request = new JsonObjectRequest(ApiUrls.SOCIAL_LOGIN_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONObject jsonObject = (JSONObject) response;
                try {
                    // The dialog is dismissed first inside the try, so it is closed even if
                    // parsing later throws.
                    dialog.dismiss();
                    VolleyLog.d("Response:%n %s", jsonObject.toString(4));
                    Log.v("response ===", jsonObject.toString());
                    // getBoolean and each getString throw JSONException on a missing key; then
                    // nothing is committed, no screen opens, and the catch only logs.
                    if (jsonObject.getBoolean("status")) {
                        SharedPreferences.Editor preferences = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE).edit();
                        preferences.putString("USERLOGGEDIN", "yes");
                        JSONObject userJsonObject = jsonObject.getJSONObject("user");

                        preferences.putString("token", userJsonObject.getString("deviceToken"));
                        preferences.putString("email", userJsonObject.getString("email"));
                        preferences.putString("userId", userJsonObject.getString("_id"));

                        preferences.putString("boards_selected", userJsonObject.getString("board"));
                        preferences.putString("userType", role);
                        preferences.commit();
                        Intent intent;
                        // Board "-1" sends a teacher to TeacherSignUpActivity and any other role
                        // to BoardSelectionActivity; any other board opens DashboardActivity with
                        // NEW_TASK and CLEAR_TASK, which wipes the back stack.
                        if (userJsonObject.getString("board").equals("-1")) {
                            Toast.makeText(UserSelectionActivity.this, "Welcome to STUDYHUB", Toast.LENGTH_SHORT).show();
                            intent = new Intent(UserSelectionActivity.this, role.equals("teacher") ? TeacherSignUpActivity.class : BoardSelectionActivity.class);
                        } else {
                            Toast.makeText(UserSelectionActivity.this, "Welcome back to STUDYHUB", Toast.LENGTH_SHORT).show();
                            intent = new Intent(UserSelectionActivity.this, DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        startActivity(intent);

                    } else {
                        // Only this exact message text opens the admin dialog; any other failure
                        // message is shown as a toast.
                        if (jsonObject.getString("message").equals("This device already used for 2 logins")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserSelectionActivity.this);
                            builder.setMessage("Suspicious activity detected in your account. Contact admin to continue")
                                    .setPositiveButton("Contact Admin", new ContactAdminClickListener(UserSelectionActivity.this))
                                    .setNegativeButton("No", new CancelClickListener(UserSelectionActivity.this));

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else
                            Toast.makeText(UserSelectionActivity.this, jsonObject.getString("message") + "", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached after the retries are used up or on an HTTP error: the dialog closes, a
                // generic toast appears, and nothing is saved.
                dialog.dismiss();
                Log.v("responseError ===", error.toString());
                Toast.makeText(UserSelectionActivity.this, "There's some error. Please try again", Toast.LENGTH_LONG).show();
            }
        });

        // A fresh queue per call, no cache, and a 20 s timeout that doubles over 2 retries, for at
        // most 3 attempts.
        RequestQueue requestQueue = Volley.newRequestQueue(UserSelectionActivity.this);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000, 2,
                1.0f));
        requestQueue.add(request);
    }
}
