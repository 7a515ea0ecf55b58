/*
 * Lets a teacher review and extend their subjects. On creation it empties the shared selection
 * lists, shows a blocking progress dialog and queues a GET request for the user's subjects, whose
 * response goes to SubjectsSuccessListener or SubjectsErrorListener. The add button opens
 * ClassSubjectSelectionActivity only while the subject count is within the plan limit held in
 * DashboardActivity's static counters. The dashboard button and onBack both end through
 * finishSubjectSetup.
 */
package com.cynedex.Activities.Teachers;

import app.adapters.TeacherClassAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.R;

import dataModels.BoardClassGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import requests.SubjectsErrorListener;
import requests.SubjectsRequest;
import requests.SubjectsSuccessListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import api.ApiUrls;

import app.adapters2.SelectSubjectAdapter;

public class TeacherAddSubjects extends AppCompatActivity {
    /**
     * Static, so one list is shared by every instance and outlives the activity; onCreate empties
     * it before each fetch.
     */
    public static ArrayList<BoardClassGroup> selectedSubjects = new ArrayList<>();
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    public TeacherClassAdapter subjectAdapter;
    public RecyclerView subjectsRecycler;
    public AppCompatButton addSubjectsButton;
    public AppCompatButton dashboardButton;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, and the catch lets
        // the screen load either way.
        try { getSupportActionBar().hide(); } catch (NullPointerException e) { }
        setContentView(R.layout.activity_teacher_add_subjects);
        prefs = getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        // Setup Progress Dialog
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it with back or a touch while the subjects
        // request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // findViewById
        addSubjectsButton = (AppCompatButton) findViewById(R.id.btnAddSubjects);
        subjectsRecycler = (RecyclerView) findViewById(R.id.recyclerViewSelectedSubjects);
        // Setup Add Subject Onclick
        addSubjectsButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open Add Subjects Activity
                Intent intent;
                // A count of -1 skips the plan check. Otherwise the check is inclusive: with an
                // access count of 5, a count of 5 still opens the selection screen, and only 6 or
                // more shows the upgrade toast.
                if (DashboardActivity.subjectsCount == -1) {
                    intent = new Intent(TeacherAddSubjects.this, ClassSubjectSelectionActivity.class);
                    startActivity(intent);
                } else if(DashboardActivity.subjectsCount <= DashboardActivity.subjectsAccessCount) {
                    intent = new Intent(TeacherAddSubjects.this, ClassSubjectSelectionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(TeacherAddSubjects.this, "Your existing plan supports only " + DashboardActivity.subjectsAccessCount + " subjects. Please upgrade your plan to add more subjects.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dashboardButton = (AppCompatButton) findViewById(R.id.btnDashboard);

        if (progressDialog != null) progressDialog.show();
        // Emptied before the request is queued so the list starts fresh on each visit.
        selectedSubjects.clear();

        // Fetch data from the api
        SubjectsRequest subjectsRequest = new SubjectsRequest (this,
                Request.Method.GET,
                ApiUrls.subjectsUrl(prefs.getString("userId", "")),
                null,
                new SubjectsSuccessListener(this),
                new SubjectsErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Caching is off so every visit asks the server; the policy gives a 20000 ms initial
        // timeout, at most 2 retries and a backoff multiplier of 1.0.
        subjectsRequest.setShouldCache(false);
        subjectsRequest.setRetryPolicy(new DefaultRetryPolicy(20000,2,1.0f));
        requestQueue.add(subjectsRequest);

        // Volley runs the request asynchronously, so this logging and the clear below happen
        // before any response arrives.
        Log.v("afterUpdateData",SelectSubjectAdapter.getSelectedSubjects().size()+"");

        for(int i=0;i<SelectSubjectAdapter.getSelectedSubjects().size();i++) {
            Log.v("selectedSubjectttt",SelectSubjectAdapter.selectedSubjects.get(i).name);
        }
        // Drops the selection carried over in SelectSubjectAdapter once it has been logged.
        SelectSubjectAdapter.getSelectedSubjects().clear();

        dashboardButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSubjectSetup ();
            }
        });

    }
    /**
     * Marks subject setup as complete and opens the dashboard; this activity is not finished, so
     * it stays on the back stack.
     */
    public void finishSubjectSetup () {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("subjectsSaved", 1);
        editor.putString("boards_selected", "1");
        // commit writes synchronously, so both flags are stored before the dashboard is started.
        editor.commit();
        Intent mainIntent = new Intent(TeacherAddSubjects.this, DashboardActivity.class);
        startActivity(mainIntent);
    }
    /**
     * Takes a View so it can serve as a click handler; it ends setup the same way as the dashboard
     * button.
     */
    public void onBack (View view) {
        finishSubjectSetup ();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
