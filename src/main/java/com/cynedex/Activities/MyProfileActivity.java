/*
 * Loads and displays the signed-in user's profile. onCreate binds the text, radio, button and edit
 * views, then branches on the stored userType. Students send a MyProfileRequest to the student
 * profile URL built from userId. Everyone else has the student-only and board sections hidden, the
 * class heading relabelled, and a MyProfileUpdateRequest sent to ApiUrls.getProfileUrl(userId).
 * Both requests are GETs issued after a non-cancelable progress dialog is shown, and their
 * callback objects receive this activity with its public fields. Several radio buttons and the
 * signup button get listeners from callbacks2, each built with this activity and an integer.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import api.ApiUrls;

import app.dispatch.ActivityCallback;
import app.dispatch.ResponseHandler2;
import app.dispatch.ResponseHandler;
import app.transport.CallbackDispatcher;

import com.cynedex.R;


import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.ActivityClickListener;
import app.callbacks2.MyProfileClickListener;
import app.callbacks2.MyProfileRequest;
import app.callbacks2.MyProfileUpdateRequest;
import app.callbacks2.ProfileSaveClickListener;
import app.callbacks2.TeacherOtpClickListener;
import app.callbacks2.UserSelectionClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class MyProfileActivity extends AppCompatActivity {

    public RadioButton privateRadio,stateRadio,foreignRadio,kvRadio,jnvRadio,trustRadio,teacherRadio,studentRadio,parentRadio;
    public String tempText1,tempText2,tempText3;
    public TextView titleText,subtitleText,emailText,classText,boardText,mediumText,countryText,
    expireDateText,planTypeText;
    public SharedPreferences prefs;
    public LinearLayout studentOnlyLayout;
    public RelativeLayout boardLayout;
    public AppCompatButton signupButton;
    public AppCompatEditText whatsappEdit;
    /**
     * Non-cancelable, so the user cannot dismiss it while a profile request is pending. onCreate
     * shows it and never hides it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // hide the action bar
            getSupportActionBar().hide();}catch (NullPointerException e){}
        setContentView(R.layout.activity_my_profile);
        titleText=findViewById(R.id.txt);
        subtitleText=findViewById(R.id.txt2);
        emailText=findViewById(R.id.tv_email);
        classText=findViewById(R.id.tv_class);
        boardText=findViewById(R.id.tv_board);
        mediumText=findViewById(R.id.tv_medium);
        countryText=findViewById(R.id.tv_country);
        expireDateText=findViewById(R.id.tv_expire_date);
        planTypeText=findViewById(R.id.tv_plan_type);

        privateRadio=findViewById(R.id.r_private);
        stateRadio=findViewById(R.id.r_state);
        kvRadio=findViewById(R.id.r_kv);
        foreignRadio=findViewById(R.id.r_foreign);
        jnvRadio=findViewById(R.id.r_jnv);
        trustRadio=findViewById(R.id.r_trust);
        teacherRadio=findViewById(R.id.r_teacher);
        studentRadio=findViewById(R.id.r_student);
        parentRadio=findViewById(R.id.r_parent);
        signupButton=findViewById(R.id.btn_signup);
        whatsappEdit=findViewById(R.id.et_whatsapp);
        studentOnlyLayout=findViewById(R.id.ll_onlyStudent);
        boardLayout=findViewById(R.id.rl_board);
        prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        // Only the exact value "student" takes the student branch. A missing userType (default "")
        // follows the non-student path.
        if(prefs.getString("userType", "").equals("student")){
            progressDialog.show();
            // The userId is appended directly to the base URL. With no stored id the default ""
            // leaves the bare base URL.
            String url = ApiUrls.STUDENT_PROFILE_URL+prefs.getString("userId", "");

            // method 0 is GET
            MyProfileRequest m = new MyProfileRequest(this,
                    0, url, null, new CallbackDispatcher(this, 3), new ActivityCallback(this, 5));
            // Each screen open creates its own queue and disables caching, so every visit fetches
            // fresh data. Retries use a 20 s initial timeout that doubles on each of the 2
            // retries.
            RequestQueue p = Volley.newRequestQueue(this);
            m.setShouldCache(false);
            m.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
            p.add(m);
        }else{
            // Non-students see neither the student-only block nor the board row. The class heading
            // shows a subject count instead.
            studentOnlyLayout.setVisibility(View.GONE);
            boardLayout.setVisibility(View.GONE);
            TextView headingText=findViewById(R.id.tv_classHeading);
            headingText.setText("Number of Subjects in Profile");
            progressDialog.show();
            String url=   ApiUrls.getProfileUrl(prefs.getString("userId",""));
            MyProfileUpdateRequest m = new MyProfileUpdateRequest(this,
                    0, url, null, new ResponseHandler(this), new ResponseHandler2(this));
            RequestQueue p= Volley.newRequestQueue(this);
            m.setShouldCache(false);
            m.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
            p.add(m);
        }

// The same listener class is reused with different integer arguments: MyProfileClickListener takes
// 0 on the private radio and 1 on the trust radio, and ProfileSaveClickListener takes 0 on the kv
// radio and 1 on the signup button. Keep each class and integer paired with its view.
// teacherRadio, studentRadio and parentRadio get no listener here.
privateRadio.setOnClickListener(new MyProfileClickListener(this,0));
        kvRadio.setOnClickListener(new ProfileSaveClickListener(this,0));
        stateRadio.setOnClickListener(new ActivityClickListener(this,1));
        foreignRadio.setOnClickListener(new TeacherOtpClickListener(this,0));
        jnvRadio.setOnClickListener(new UserSelectionClickListener(this,0));
        trustRadio.setOnClickListener(new MyProfileClickListener(this,1));
        signupButton.setOnClickListener(new ProfileSaveClickListener(this,1));
    }

    public void onBack(View view) {finish();}
}
