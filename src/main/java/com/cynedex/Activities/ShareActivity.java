/*
 * Shows the user's referral code, how many people joined with it, and the current referral offer.
 * All of these are read from static fields on DashboardActivity, so those must already hold values
 * before this screen opens. onCreate fills the texts and wires the click handlers for copying the
 * code, sharing an invite, opening the referred-users list and opening the terms page. It then
 * shows a completion dialog when the referral count equals the target for the user type. Finally
 * it starts a GET request for the users who joined with the code, handing this activity to both
 * the response and error listener objects.
 */
package com.cynedex.Activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.cynedex.R;

import api.ApiUrls;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.callbacks2.ShareErrorListener;
import app.callbacks2.ShareUserListResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class ShareActivity extends AppCompatActivity
{
    public RelativeLayout referralCodeLayout,shareLayout,referredUsersLayout;
    public TextView referralCodeText,referralCountText;
    public SharedPreferences prefs;
    public TextView viewTncButton;
    public TextView txtReferralInfo;
    /**
     * Static, so it outlives any single instance of this activity; onCreate clears it before each
     * new fetch, so entries from an earlier visit do not mix with the new results.
     */
    public static ArrayList<String> referralList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; the empty catch turns
        // hide into a no-op in that case.
        try{
            this.getSupportActionBar().hide();
        }catch (NullPointerException e){}

        setContentView(R.layout.activity_share);
        referralCodeText=(TextView)findViewById(R.id.tv_refcode);
        referralCountText=(TextView)findViewById(R.id.tv_refcount);

        referralCodeLayout=(RelativeLayout)findViewById(R.id.rl_ref);
        referredUsersLayout=(RelativeLayout)findViewById(R.id.rl_referred);

        shareLayout=(RelativeLayout)findViewById(R.id.btn_share);
        txtReferralInfo = findViewById(R.id.txt);
        viewTncButton = findViewById(R.id.viewTnc);

        prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);


        // A referrer reward of zero days is treated as the offer being off, so the inactive notice
        // is shown instead of the reward terms.
        if(DashboardActivity.freeDaysReferrer==0){
            txtReferralInfo.setText("*Referral system is currently inactive. We'll notify when it's back in offer again.*");
        }
        else{
            String userType = prefs.getString("userType","");

            // Any user type other than "student" gets the teacher threshold, including the empty
            // default when no type is saved.
            if(userType.equals("student")){
                txtReferralInfo.setText("For every "+DashboardActivity.studentReferrerCount+" friends who signup using your referral code, you will get the unlimited plan completely FREE for "+DashboardActivity.freeDaysReferrer+" days and your friend will also get "+DashboardActivity.freeDaysParticipant+" days unlimited app access for completely FREE");
            }
            else{
                txtReferralInfo.setText("For every "+DashboardActivity.teacherReferrerCount+" friends who signup using your referral code, you will get the unlimited plan completely FREE for "+DashboardActivity.freeDaysReferrer+" days and your friend will also get "+DashboardActivity.freeDaysParticipant+" days unlimited app access for completely FREE");
            }
        }

        referredUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no referrals there is nothing to list, so a toast replaces opening
                // ReferredUsersActivity.
                if(DashboardActivity.referralCount == 0){
                    Toast.makeText(ShareActivity.this, "No one joined with your code yet",
                        Toast.LENGTH_SHORT).show();
                }
                else{
                    Intent intent = new Intent(ShareActivity.this,ReferredUsersActivity.class);
                    startActivity(intent);
                }
            }
        });

        viewTncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(ShareActivity.this,CMSActivity.class);
                intent1.putExtra("title", "Terms of Use");
                startActivity(intent1);
            }
        });

        //check for referral count match
        String userType = prefs.getString("userType","");
        // This is an equality test, not at-least: with a student target of 5 the dialog shows at
        // exactly 5 referrals but not at 4 or 6. It shows again each time this screen is created
        // while the count stays equal.
        if(userType.equals("student")){
            if(DashboardActivity.referralCount == DashboardActivity.studentReferrerCount){
                showReferralFulfillDialog();
            }
        }
        else{
            if(DashboardActivity.referralCount == DashboardActivity.teacherReferrerCount){
                showReferralFulfillDialog();
            }
        }

        referralCodeText.setText(DashboardActivity.referralCode);
        // The singular form is used only for exactly one, so a count of 0 reads "0 persons".
        if(DashboardActivity.referralCount==1)
        {
            referralCountText.setText("You have helped "+DashboardActivity.referralCount+" person so far");
        }
        else
        {
            referralCountText.setText("You have helped "+DashboardActivity.referralCount+" persons so far");
        }

        referralCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the clipboard content is the bare
                // referral code.
                ClipData clip = ClipData.newPlainText("Referral code copied", DashboardActivity.referralCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ShareActivity.this, "Referral code copied", Toast.LENGTH_SHORT).show();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code and participant free days are read when the button is tapped, not when
                // the screen was created.
                String txt="Hey! Use my referral code - *"+DashboardActivity.referralCode+"* to get "+DashboardActivity.freeDaysParticipant+" days unlimited app access for completely free."
                    +" Get access to PDFs of all chapters of NCERT/CBSE, Previous 15 Years Chapter wise Exam Question Bank, Fully solved 30 Sample Papers, "
                +"Lot of case study solved questions and everything for study."
                    +"\nContent is far better than books available in market.\n "
                +"\nDownload the app now and use my referral code upon signup.\n Download Studyhub app at : "+
                "https://play.google.com/store/apps/details?id=com.example.studyhub";

                Intent intent = new Intent();
                // ACTION_SEND with type text/plain lets the system offer any app that accepts
                // shared text; the intent is started directly rather than wrapped in a chooser.
                intent.setAction(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT,txt);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        // hit request and check for those who joined with referral code
        referralList.clear();
        // The referral code is appended to the endpoint string exactly as stored, with no
        // encoding.
        String url = ApiUrls.referralsUrl+DashboardActivity.referralCode;
        ShareUserListResponseListener responseListener = new ShareUserListResponseListener(ShareActivity.this);

        ShareErrorListener errorListener = new ShareErrorListener(ShareActivity.this);

        // Method 0 is Volley's GET, and the null body means no JSON is sent.
        Request request = new JsonObjectRequest(0,url, null, responseListener,errorListener);
        // A new RequestQueue is created for this request instead of reusing a shared one.
        RequestQueue queue = Volley.newRequestQueue(ShareActivity.this);
        request.setShouldCache(false);
        int socketTimeout = 20000;
        // After each failure Volley adds timeout times the multiplier to the timeout. With 20000
        // ms, 2 retries and 1f, that gives at most three attempts, timing out at 20, 40 and 80
        // seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    /**
     * Not cancelable, so back presses and outside taps leave it open; only the done button
     * dismisses it.
     */
    public void showReferralFulfillDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_referral_fulfill);
        AppCompatButton doneButton = dialog.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a View so it can serve as a click handler; it only finishes this screen.
     */
    public void onBack(View view)
    {
        finish();
    }
}
