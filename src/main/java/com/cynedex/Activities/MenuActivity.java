/*
 * Builds the app's menu screen. onCreate binds the views and installs a click handler on the
 * promotional layout that logs the tap and opens a web page. It then reads the stored userType
 * from the "CyneDexPrefs" preferences to show the class-update row for students or the
 * subject-update row for everyone else. The other public methods take a single View, the signature
 * used for layout onClick bindings, and most of them launch another activity with a title or URL
 * extra. The prefs field is shared by all of them, and switchProfile erases it.
 */
package com.cynedex.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.Activities.Teachers.TeacherAddSubjects;
import com.cynedex.R;

import app.adapters2.SelectSubjectAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.MenuErrorListener;
import app.callbacks2.MenuResponseLogListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class MenuActivity extends AppCompatActivity {

    public TextView versionText,userTypeText;
    public LinearLayout updateClassLayout,subjectUpdateLayout;
    public RelativeLayout bbaLayout;
    /**
     * Assigned in onCreate after the promotional click listener is installed. That listener reads
     * it only when tapped, which can only happen after onCreate returns, so prefs is already set
     * by then.
     */
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The try swallows the NullPointerException thrown when the theme supplies no support
        // action bar, so the layout still loads.
        try{
            // hide the action bar
            getSupportActionBar().hide();}catch (NullPointerException e){}
        setContentView(R.layout.activity_menu);
        bbaLayout=findViewById(R.id.rl_bba);
        versionText=findViewById(R.id.txt_version);
        userTypeText=findViewById(R.id.userType);
       // The version label is a fixed string rather than one read from package info, so it only
       // changes when this text is edited.
       versionText.setText("App Version : 3.2(18)");
updateClassLayout=findViewById(R.id.tv_updateClass);
subjectUpdateLayout=findViewById(R.id.ll_up_sub);
bbaLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // With no stored email the default is "", so the description is just "CL ".
        String description = "CL "+prefs.getString("email","");
        JSONObject object = new JSONObject();
        try {
            object.put("tag", "BBAWB");
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley's JsonObjectRequest sends a POST when the body is non-null. Both listeners
        // receive this activity.
        Request request = new JsonObjectRequest(api.ApiUrls.LOGGING_URL, object,
                new MenuResponseLogListener(MenuActivity.this), new MenuErrorListener(MenuActivity.this));
        // A new queue is built on each tap and the request is not awaited. The browser intent
        // below starts at once, whatever the logging call returns.
        RequestQueue queue = Volley.newRequestQueue(MenuActivity.this);
        request.setShouldCache(false);
        // The timeout starts at 20000 ms with 2 retries. A multiplier of 1.0 adds the current
        // timeout to itself on each retry, so the three attempts wait 20 s, 40 s and 80 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        queue.add(request);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appstudio.example/"));
        startActivity(i);
    }
});
        prefs=getSharedPreferences("CyneDexPrefs",MODE_PRIVATE);
        // Only the exact value "student" takes the first branch. A missing userType (default "")
        // gets the teacher layout.
        if(prefs.getString("userType","").equals("student")){
            updateClassLayout.setVisibility(View.VISIBLE);
            subjectUpdateLayout.setVisibility(View.GONE);
            userTypeText.setText("Current : Student");
        }else{
            updateClassLayout.setVisibility(View.GONE);
            subjectUpdateLayout.setVisibility(View.VISIBLE);
            userTypeText.setText("Current : Teacher");
        }
    }

    public void profileClick(View view)
    {
        startActivity(new Intent(this, MyProfileActivity.class));
    }

    public void faqClick(View view)
    {
        Intent intent=new Intent(this, PDFActivity.class);
        // The PDF URL is read from a static field of DashboardActivity at tap time, so it is
        // whatever that field holds at that moment.
        intent.putExtra("pdfUrl", DashboardActivity.helpFaqPdf);
        startActivity(intent);
    }

    public void whatsappClick(View view)
    {
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=910000000000&text=EduNotes App");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void qrCodeClick(View view)
    {
        startActivity(new Intent(this, QRCodeActivity.class));
    }

    public void aboutClick(View view)
    {
        // CMSActivity serves all four text pages here (about, privacy, terms, refund). Only the
        // "title" extra differs between them.
        Intent intent=new Intent(this, CMSActivity.class);
        intent.putExtra("title", "about us");
        startActivity(intent);
    }

    public void ppClick(View view)
    {
        Intent intent=new Intent(this, CMSActivity.class);
        intent.putExtra("title", "Privacy Policy");
        startActivity(intent);
    }

    public void touClick(View view)
    {
        Intent intent=new Intent(this, CMSActivity.class);
        intent.putExtra("title", "Terms of Use");
        startActivity(intent);
    }

    public void rfPlick(View view)
    {
        Intent intent=new Intent(this, CMSActivity.class);
        intent.putExtra("title", "Refund Policy");
        startActivity(intent);
    }

    public void updateClass(View view)
    {

        // The static referralPending flag and the persisted updateClass=1 are both set before the
        // board screen starts. commit writes synchronously, so the value is stored before
        // startActivity runs.
        ConfirmDetailsActivity.referralPending = 1;
        SharedPreferences.Editor edit=prefs.edit();
        edit.putInt("updateClass",1);
        edit.commit();
        startActivity(new Intent(this, BoardSelectionActivity.class));
    }

    public void upgradeSubjectsClick(View view)
    {
        Intent intent;
        // Same rule as onCreate: only the exact "student" goes to subject selection, after the
        // static selectedSubjects collection is emptied so nothing starts preselected. All other
        // users go to TeacherAddSubjects, and that collection is left untouched.
        if(prefs.getString("userType", "").equals("student")) {
            SelectSubjectAdapter.selectedSubjects.clear();
            intent= new Intent(this, SubjectSelectionActivity.class);
        }else{
            intent = new Intent(this, TeacherAddSubjects.class);
        }
        startActivity(intent);
    }


    public void upgradePlanClick(View view)
    {
        startActivity(new Intent(this, SubscriptionActivity.class));
    }

    public void switchProfile(View view)
    {
        // Only the Yes button changes state. No simply cancels the dialog.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Are you sure want to switch your profile?");
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Clearing the editor removes every key in CyneDexPrefs, including
                        // userType, userId and email, so every screen that reads them sees
                        // defaults afterward.
                        editor.clear();
                        editor.commit();

                        Intent intent = new Intent(MenuActivity.this, Splash.class);
                        // CLEAR_TOP together with NEW_TASK restarts at Splash and removes
                        // activities stacked above an existing Splash instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });


        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void shareApp(View view)
    {
        // Sends fixed promotional text to any app that handles ACTION_SEND with text/plain. No
        // chooser is wrapped around the intent.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Get access to free PDFs, resourceful content and lot more for free only on EduNotes App. Download EduNotes app at: https://play.google.com/store/apps/details?id=YOUR_APP_ID");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void onBack(View view) {finish();}
}
