/*
 * Shows a list of competitions that the user can narrow by language tab, then sends the ones
 * picked in the list to the server. onCreate wires the three tab buttons, starts fetchCompetitions
 * for the student list, and wires the next button. Each tab rebuilds the adapter over either the
 * shared competitions list or a filtered copy of it. The next button reads the static selection
 * held by SubjectAdapter, builds a JSON body and posts it to the user's competitions endpoint,
 * choosing the request class and listeners by the stored user type. Every network call shows a
 * non-cancelable progress dialog and hands it to its listeners.
 */
package com.cynedex.Activities.Students;

import app.adapters.SubjectAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dataModels.Competition;
import app.dispatch.BoardLoader;
import app.dispatch.ErrorHandler;

import app.student.requests.CompetitionErrorListener;
import app.student.requests.CompetitionNavigateListener;
import app.student.requests.CompetitionNetworkErrorListener;
import app.student.requests.CompetitionRequest;
import app.student.requests.CompetitionSuccessListener;
import app.student.requests.CompetitionTokenRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.cynedex.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

import api.ApiUrls;

public class CompetitionActivity extends AppCompatActivity {
    /**
     * Opened in onCreate on the private CyneDexPrefs file; userType is read from it on every press
     * of the next button.
     */
    public SharedPreferences prefs;
    public LottieAnimationView noCompView;
    public RecyclerView recyclerView;
    public TextView allButton, engButton, hindiButton, nextButton;
    public static final int NO_FILTER = 0;
    /**
     * Source list for all three tabs; this class only reads it and never adds to it, so a tab
     * shows only what is in it when the tab is tapped.
     */
    public ArrayList<Competition> competitions = new ArrayList<>();


    /*
     * language mapping
     * 0 -> hindi
     * 1 -> English
     * */


    public void highlightTab(final TextView tabToHighlight) {
        tabToHighlight.setBackgroundResource(R.drawable.btn_less_circular); // Apply the selected tab background
        tabToHighlight.setTextColor(getResources().getColor(R.color.white)); // Change text color
    }


    /**
     * Counterpart of highlightTab; each tab click highlights one tab and resets the other two, so
     * exactly one tab looks selected after any click.
     */
    public void resetTab(final TextView tabToReset) {
        tabToReset.setBackgroundResource(R.drawable.btn_less_circular_gray); // Reset to unselected background
        tabToReset.setTextColor(getResources().getColor(R.color.mainColor)); // Reset text color
    }


    /**
     * Replaced by a new instance on every tab click; the All tab gives it the competitions list
     * itself, while the language tabs give it a freshly filtered list.
     */
    public SubjectAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // NullPointerException is swallowed so the screen still opens.
        try { getSupportActionBar().hide(); } catch (final java.lang.NullPointerException e) {}
        setContentView(R.layout.activity_competition);

        recyclerView = findViewById(R.id.recyclerViewCompetition);

        allButton = findViewById(R.id.btn_all);
        engButton = findViewById(R.id.btn_eng);
        hindiButton = findViewById(R.id.btn_hindi);

        nextButton = findViewById(R.id.btn_next);
        prefs = getSharedPreferences("CyneDexPrefs", Activity.MODE_PRIVATE);
        noCompView = findViewById(R.id.noCompView);


        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Highlighting the selected tab
                highlightTab(allButton);

                // Resetting other tabs
                resetTab(engButton);
                resetTab(hindiButton);

                CompetitionActivity.this.adapter = new SubjectAdapter(CompetitionActivity.this.competitions, CompetitionActivity.this);

                // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal,
                // non-reversed order.
                final LinearLayoutManager manager = new LinearLayoutManager(CompetitionActivity.this, 1, false);
                CompetitionActivity.this.recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(CompetitionActivity.this.adapter);
                CompetitionActivity.this.adapter.notifyDataSetChanged();



            }
        });
        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                highlightTab(hindiButton);

                // Resetting other tabs
                resetTab(engButton);
                resetTab(allButton);

                final ArrayList<Competition> competitionList = new ArrayList<>();

                // Keeps language 0 entries in their original order; for languages [1, 0, 0] the
                // second and third items are kept, and with no match the adapter gets an empty
                // list.
                for (int i = 0; i < CompetitionActivity.this.competitions.size(); i++) {
                    if (CompetitionActivity.this.competitions.get(i).language==0) {
                        competitionList.add(CompetitionActivity.this.competitions.get(i));
                    }

                }

                adapter = new SubjectAdapter(competitionList, CompetitionActivity.this);
                final LinearLayoutManager manager = new LinearLayoutManager(CompetitionActivity.this, 1, false);
                CompetitionActivity.this.recyclerView.setLayoutManager(manager);
                CompetitionActivity.this.recyclerView.setAdapter(CompetitionActivity.this.adapter);
            }
        });

        engButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Highlighting the selected tab
                highlightTab(engButton);

                // Resetting other tabs
                resetTab(hindiButton);
                resetTab(allButton);

                final ArrayList<Competition> competitionList = new ArrayList<>();
                // Same filter as the Hindi tab but keeping language 1 entries.
                for (int i = 0; i < CompetitionActivity.this.competitions.size(); i++) {
                    if (CompetitionActivity.this.competitions.get(i).language==1) {
                        competitionList.add(CompetitionActivity.this.competitions.get(i));
                    }

                }
                CompetitionActivity.this.adapter = new SubjectAdapter(competitionList, CompetitionActivity.this);
                final LinearLayoutManager manager = new LinearLayoutManager(CompetitionActivity.this, 1, false);
                CompetitionActivity.this.recyclerView.setLayoutManager(manager);
                CompetitionActivity.this.recyclerView.setAdapter(CompetitionActivity.this.adapter);
            }
        });


        // The user type is read, but the student competitions are fetched for every user type
        this.prefs.getString("userType", "").equals("student");
        // The argument is appended straight to COMPETITION_LIST_URL inside fetchCompetitions.
        fetchCompetitions("student");

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The user type is read again on each press; the two branches build the same
                    // body and URL and differ only in request class and listeners: students go
                    // through CompetitionTokenRequest with the success and network-error
                    // listeners, any other type through CompetitionRequest with the navigate and
                    // error listeners.
                    if (CompetitionActivity.this.prefs.getString("userType", "").equals("student")) {
                        final ProgressDialog progress = new ProgressDialog(CompetitionActivity.this);
                        progress.setCancelable(false);
                        progress.setMessage("Updating Competitions");
                        progress.show();

                        final CompetitionActivity context = CompetitionActivity.this;
                        // selectedSubjects is static, so it is shared by every SubjectAdapter
                        // instance rather than tied to the adapter currently shown.
                        final ArrayList<Competition> selectedComps= SubjectAdapter.selectedSubjects;
                        final JSONArray compEntityArray = new JSONArray();
                        // Each pick becomes {"id": ..., "examName": ...}; a JSONException on one
                        // item is only logged, and the object is still added to the array.
                        for (int i = 0; i < selectedComps.size(); i++) {
                            final JSONObject compObject = new JSONObject();
                            try {
                                compObject.put("id", selectedComps.get(i).id);
                                compObject.put("examName", selectedComps.get(i).name);
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                            compEntityArray.put(compObject);
                        }
                        final JSONObject postData = new JSONObject();
                        try {
                            // Two picks give {"competitions":[{...},{...}]}; with no picks the
                            // body is {"competitions":[]}.
                            postData.put("competitions", compEntityArray);
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        final String comps = postData.toString();
                        Log.v("passingComp",comps);
                        final SharedPreferences pref = context.getSharedPreferences("CyneDexPrefs", 0); // 0 - for private mode
                        // If no userId is stored, the default empty string leaves no id segment
                        // before "/competitions".
                        final CompetitionTokenRequest jsonRequest = new CompetitionTokenRequest(context, ApiUrls.USER_BASE_URL + pref.getString("userId", "") + "/competitions", postData, new CompetitionSuccessListener(context, progress), new CompetitionNetworkErrorListener(context, progress), pref);
                        // A new request queue is created for each press.
                        final RequestQueue queue = Volley.newRequestQueue(context);
                        jsonRequest.setShouldCache(false);
                        // A 20000 ms timeout, 2 retries and a backoff multiplier of 1.0 allow up
                        // to three attempts, each with 20 seconds, since the timeout never grows.
                        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                        queue.add(jsonRequest);

                    }
                    else {
                        final ProgressDialog progress = new ProgressDialog(CompetitionActivity.this);
                        progress.setCancelable(false);
                        progress.setMessage("Updating Competitions");
                        progress.show();

                        final CompetitionActivity context = CompetitionActivity.this;
                        final ArrayList<Competition> selectedComps= SubjectAdapter.selectedSubjects;
                        final JSONArray compEntityArray = new JSONArray();
                        for (int i = 0; i < selectedComps.size(); i++) {
                            final JSONObject compObject = new JSONObject();
                            try {
                                compObject.put("id", selectedComps.get(i).id);
                                compObject.put("examName", selectedComps.get(i).name);
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                            compEntityArray.put(compObject);
                        }
                        final JSONObject postData = new JSONObject();
                        try {
                            postData.put("competitions", compEntityArray);
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        final String comps = postData.toString();
                        Log.v("passingComp",comps);
                        final SharedPreferences pref = context.getSharedPreferences("CyneDexPrefs", 0); // 0 - for private mode
                        // Same body and URL as the student branch; only the request class and the
                        // listeners holding the dialog differ.
                        final CompetitionRequest jsonRequest = new CompetitionRequest(context, ApiUrls.USER_BASE_URL + pref.getString("userId", "") + "/competitions", postData, new CompetitionNavigateListener(context, progress), new CompetitionErrorListener(context, progress), pref);
                        final RequestQueue i= Volley.newRequestQueue(context);
                        jsonRequest.setShouldCache(false);
                        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                        i.add(jsonRequest);

                    }


                }
            });


        }

    /**
     * The home argument is joined to COMPETITION_LIST_URL without a separator, so onCreate's
     * "student" requests that URL followed directly by "student".
     */
    public final void fetchCompetitions(final String home) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage("Please wait");
        progress.show();
        // Method 0 is Volley's GET; the response goes to BoardLoader and failures to ErrorHandler,
        // and both are given this activity and the dialog.
        final Request stringRequest = new StringRequest(0, ApiUrls.COMPETITION_LIST_URL + home, new BoardLoader(this, progress, 2), new ErrorHandler(this, progress, 2)) {

            @Override
            public Map<String, String> getHeaders() {
                // An empty map means no extra headers are sent.
                return new HashMap<String, String>();
            }
        };
        final RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * The View parameter matches the signature a layout onClick attribute needs; finishing returns
     * to the previous screen.
     */
    public void onBack(final View view) {
        this.finish();
    }

}
