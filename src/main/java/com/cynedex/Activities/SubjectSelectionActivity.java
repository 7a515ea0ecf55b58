/*
 * Lets the user pick subjects for the board, class, medium and stream ids stored in preferences,
 * then saves the choice to the server. onCreate shows a loading dialog and requests the subject
 * list, handing this activity to a CallbackDispatcher as the response listener and to an error
 * listener. Nothing in this class dismisses the loading dialog itself; dismissDialogs is there for
 * callers. continueButtonClick reads the selection held statically in SelectSubjectAdapter and
 * builds a JSON body of id/name pairs. It then sends that body to the user's subjects endpoint
 * while the saving dialog shows.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

import app.callbacks.CallbackDispatcher;

import app.adapters2.SelectSubjectAdapter;

import chapterModels.Subject;

import com.cynedex.R;
import com.onesignal.OneSignal;


import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.callbacks2.SubjectSelectionErrorListener;
import app.callbacks2.SubjectSelectionProgressErrorListener;
import app.callbacks2.SubjectSelectionRequest;
import app.callbacks2.SubjectSelectionSaveResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class SubjectSelectionActivity extends AppCompatActivity{

    public AppCompatButton signupButton,cancelButton;
    public ProgressDialog loadingDialog, savingDialog;
    public RecyclerView subjectList;
    /**
     * Cleared at the start of onCreate so a recreated activity starts with an empty list.
     */
    public ArrayList<Subject> subjects =new ArrayList<>();
    public SelectSubjectAdapter subjectSelection;
    public SharedPreferences prefs;
    public String userId;
    ArrayList<String> chapters = new ArrayList<>();
    public static int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            this.getSupportActionBar().hide();
        }catch (NullPointerException e){}

        setContentView(R.layout.activity_subject_selection);

        prefs=getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);

        //for OneSignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);


        subjects.clear();
        cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);
        signupButton = (AppCompatButton) findViewById(R.id.btn_signup);

        // Any non-zero subjectsSaved value counts as coming from the dashboard, which is the only
        // case where the cancel button stays visible.
        boolean fromDashboard = prefs.getInt("subjectsSaved", 0) != 0;

        if(!fromDashboard){
            //hide cancel button
            cancelButton.setVisibility(View.GONE);
            // With cancel gone, the signup button gets MATCH_PARENT params with weight 1 so it
            // fills the row alone, along with the btn_bg background.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            signupButton.setLayoutParams(params);
            signupButton.setBackgroundResource(R.drawable.btn_bg);
        }

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        Log.v("class", prefs.getString("class_name",""));
        Log.v("board", prefs.getString("board_name",""));
        Log.v("stream", prefs.getInt("stream",0)+"");
        Log.v("medium", prefs.getInt("medium",0)+"");

        subjectList=(RecyclerView)findViewById(R.id.recyclerViewSubject);
        loadingDialog=new ProgressDialog(this);
        loadingDialog.setMessage("Loading Subjects");
        loadingDialog.setCancelable(false);
        savingDialog=new ProgressDialog(this);
        savingDialog.setMessage("Saving Subjects");
        savingDialog.setCancelable(false);

        // Becomes an empty string when no id is saved; it is later put into the save URL path.
        userId = prefs.getString("userId","");


        if(loadingDialog!=null)
        {
            loadingDialog.show();
        }


        // parseInt throws NumberFormatException if a stored medium or stream id is not numeric.
        // Missing ids fall back to 0 and 3, and missing board and class ids to empty strings.
        String loadSubjectsUrl = ApiUrls.getSubjectsUrl(prefs.getString("board_id",""),prefs.getString("class_id",""),
                Integer.parseInt(prefs.getString("medium_id","0")), Integer.parseInt(prefs.getString("stream_id","3")));


        // Builds the same URL a second time, only for the log.
        Log.v("urlll",ApiUrls.getSubjectsUrl(prefs.getString("board_id",""),prefs.getString("class_id",""),
                Integer.parseInt(prefs.getString("medium_id","0")), Integer.parseInt(prefs.getString("stream_id","3"))));

        CallbackDispatcher responseListener = new CallbackDispatcher(SubjectSelectionActivity.this, 7);

        SubjectSelectionProgressErrorListener errorListener = new SubjectSelectionProgressErrorListener(this);

        // Method 0 is GET with no body; the request is uncached and retried as in the save request
        // below.
        Request request = new JsonObjectRequest(0, loadSubjectsUrl, null, responseListener,errorListener);
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        int socketTimeout = 20000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    public void cancel(View view){
        finish();
    }

    // Dismisses the given progress dialog
    public void dismissDialogs(ProgressDialog loadingDialog)
    {
        if(loadingDialog!=null)
        {
            loadingDialog.dismiss();
        }
        if(loadingDialog!=null)
        {
            loadingDialog.dismiss();
        }
    }

    public void onBack(View view){finish();}

    public void continueButtonClick(View view){
        // The selection is a static list on the adapter class, shared by every adapter instance.
        if(SelectSubjectAdapter.selectedSubjects.size()==0){
            Toast.makeText(SubjectSelectionActivity.this,"Please select any subjects to continue",Toast.LENGTH_SHORT).show();
        }
        else{
            if(savingDialog!=null){
                savingDialog.show();
            }
            ArrayList<Subject> selectedSubjects = SelectSubjectAdapter.getSelectedSubjects();
            JSONArray subjectArray = new JSONArray();
            // For two selected subjects the body becomes
            // {"subjects":[{"id":…,"name":…},{"id":…,"name":…}]}. A JSONException on one item is
            // printed, and the possibly partial object is still added.
            for(int i=0;i<selectedSubjects.size();i++){
                JSONObject subIdObject = new JSONObject();
                try {
                    subIdObject.put("id",selectedSubjects.get(i).id);
                    subIdObject.put("name",selectedSubjects.get(i).name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                subjectArray.put(subIdObject);
            }
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("subjects", subjectArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.v("passing_payload_subject",jsonBody.toString());
            // An empty userId leaves the id segment of the path empty.
            String url = ApiUrls.USER_BASE_URL+userId + "/subjects";

            SubjectSelectionSaveResponseListener responseListener = new SubjectSelectionSaveResponseListener(SubjectSelectionActivity.this);

            SubjectSelectionErrorListener errorListener = new SubjectSelectionErrorListener(this);

            SubjectSelectionRequest request = new SubjectSelectionRequest(this,url, jsonBody, responseListener,errorListener);
            RequestQueue queue = Volley.newRequestQueue(SubjectSelectionActivity.this);
            request.setShouldCache(false);
            int socketTimeout = 20000;
            // Same ladder as the load request: 20000 ms, 2 retries, multiplier 1f, giving at most
            // three attempts at 20, 40 and 80 seconds.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1f);
            request.setRetryPolicy(policy);
            queue.add(request);
        }
    }
}
