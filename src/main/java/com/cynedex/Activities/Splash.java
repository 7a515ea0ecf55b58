/*
 * Entry screen: sends an already logged-in user to the next setup step or the dashboard, based on
 * saved preferences, and otherwise offers Google sign-in. onCreate first wipes preferences when no
 * user type is stored, then walks the saved flags to pick a destination. After that it initialises
 * OneSignal, Firebase and the Google sign-in client whatever the routing chose. Tapping continue
 * launches the Google sign-in intent with request code 1. onActivityResult then reads the account,
 * starts a Firebase sign-in with its ID token and opens UserSelectionActivity.
 */
package com.cynedex.Activities;

import android.accounts.Account;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;
import com.cynedex.R;
import com.onesignal.OneSignal;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import app.callbacks2.SplashSignInListener;

public class Splash extends AppCompatActivity  implements View.OnClickListener{

    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient signInClient;
    public RelativeLayout continueLayout;
    public SharedPreferences prefs;
    /**
     * Static, so the values stay readable from any class after this activity is gone; only
     * onActivityResult writes them.
     */
    public static String displayName;
    public static String email;
    public static String photoUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 matches the request code passed to startActivityForResult in the continue
        // handler; results with any other code are ignored.
        switch (requestCode){
            case 1:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.d("ContentValues", "firebaseAuthWithGoogle:" + account.getId() + account.getEmail());

                    // The statics are filled, in order, with the email, the account id and the
                    // display name.
                    email = account.getEmail();
                    displayName = account.getId();
                    photoUrl = account.getDisplayName();

                    Toast.makeText(Splash.this,"Authenticated",Toast.LENGTH_SHORT).show();
                    // An ID token exists here only because the sign-in options requested one with
                    // the web client id; the second argument is the access token, passed as null.
                    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                    // Passing the activity scopes the completion listener to this activity, so it
                    // is removed if the activity stops before Firebase answers.
                    firebaseAuth.signInWithCredential(credential)
                            .addOnCompleteListener(this, new SplashSignInListener(Splash.this));

                    // This runs as soon as the Firebase sign-in has been started, not from its
                    // completion listener, so UserSelectionActivity opens before that result is
                    // known.
                    Intent in = new Intent(Splash.this,UserSelectionActivity.class);
                    startActivity(in);

                } catch (ApiException e) {
                    // Google Sign In failed
                    Log.w("ContentValues", "Google sign in failed", e);
                }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try{
            this.getSupportActionBar().hide();
        }catch (NullPointerException e){}

        setContentView(R.layout.activity_splash);

        // setStatusBarColor exists only from API 21, hence the guard; the system-bar flag is
        // needed for the colour to apply.
        if(Build.VERSION.SDK_INT>=21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }

        prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        continueLayout=(RelativeLayout)findViewById(R.id.rl_continue);

        //set welcome message if first time app is opened
        if(!prefs.contains("userType")){
            Toast.makeText(Splash.this,"Welcome Back To An All New Version",Toast.LENGTH_SHORT).show();
            prefs.edit().clear().commit();
        }

        //check for previous login from sharedpreferences
        if(prefs.contains("USERLOGGEDIN"))
        {
            // Only the exact string "yes" counts as logged in.
            String loggedIn = prefs.getString("USERLOGGEDIN","no");
            if(loggedIn.equals("yes")){
                Intent intent;
                if(prefs.getString("userType","").equals("student")){
                    // The default is "-1", so a missing key and a stored "-1" both mean no board
                    // has been chosen.
                    if(prefs.getString("boards_selected","-1").equals("-1")){
                        intent = new Intent(this,BoardSelectionActivity.class);
                        startActivity(intent);
                    }
                    else{
                        int subjectsSavedFlag = prefs.getInt("subjectsSaved",0);
                        // Only a flag of exactly 1 means subjects were saved; students missing it
                        // go to subject selection, teachers to class selection.
                        if(subjectsSavedFlag!=1){
                            intent = new Intent(this,SubjectSelectionActivity.class);
                            // NEW_TASK plus CLEAR_TASK empties the back stack, so back from the
                            // next screen does not return here; the board and teacher sign-up
                            // paths keep this screen in the stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            Toast.makeText(Splash.this,"Please select subjects to continue",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            intent = new Intent(this,DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                }
                else{
                    if(prefs.getString("boards_selected","-1").equals("-1")){
                        // A teacher with no board goes to TeacherAddSubjects when teacherLoggedIn
                        // is "yes", and to TeacherSignUpActivity otherwise.
                        String teacherLoggedIn = prefs.getString("teacherLoggedIn","no");
                        if(teacherLoggedIn.equals("yes")){
                            intent = new Intent(this, TeacherAddSubjects.class);
                        }
                        else{
                            intent = new Intent(this,TeacherSignUpActivity.class);
                        }
                        startActivity(intent);
                    }
                    else{
                        int subjectsSavedFlag = prefs.getInt("subjectsSaved",0);
                        if(subjectsSavedFlag!=1){
                            intent = new Intent(this,ClassSelectionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            Toast.makeText(Splash.this,"Please select subjects to continue",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            intent = new Intent(this,DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        // The routing above does not finish this activity, so this setup runs even after another
        // screen has been started. Logs are verbose in logcat, with no on-screen alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        firebaseAuth = FirebaseAuth.getInstance();

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // sign-in options: default options plus the web client id token and the email scope
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Throws NullPointerException with the message "null reference" if the default options are
        // null.
        Objects.requireNonNull(defaultOptions, "null reference");
        String clientId = getString(R.string.default_web_client_id);
        // requestIdToken with the web client id provides the token Firebase needs, and
        // requestEmail makes getEmail return a value.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(defaultOptions).requestIdToken(clientId).requestEmail().build();


        signInClient = GoogleSignIn.getClient(this, gso);

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = signInClient.getSignInIntent();
                // The result comes back to onActivityResult under request code 1.
                startActivityForResult(signInIntent, 1);
            }
        });
    }

    public void onSignUpClick(View view)
    {
        // Public methods taking a View, usable as click handlers; these two only open the sign-up
        // and login screens.
        Intent intent=new Intent(this,UserSelectionActivity.class);
        startActivity(intent);
    }

    public void onLogin(View view)
    {
        Intent in=new Intent(this,LoginActivity.class);
        startActivity(in);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
