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
import com.onesignal.a3_2;

import config.ApiConstants;

import g.i_2;

import java.util.ArrayList;

import app.callbacks2.SubjectSelectionErrorListener;
import app.callbacks2.SubjectSelectionProgressErrorListener;
import app.callbacks2.SubjectSelectionRequest;
import app.callbacks2.SubjectSelectionSaveResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t2.f_2;
import t2.o_2;
import t2.p;

import u2.g_2;
import u2.m_2;

/**
 * Loads subjects for the stored board, class, medium and stream, then posts the user's selection
 * to the server.
 */
public class SubjectSelectionActivity extends i_2{

    public AppCompatButton signupButton,cancelButton;
    public ProgressDialog loadingDialog, savingDialog;
    public RecyclerView subjectList;
    public ArrayList<Subject> subjects =new ArrayList<>();
    public SelectSubjectAdapter subjectSelection;
    public SharedPreferences prefs;
    public String userId;
    ArrayList<String> chapters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            this.y().e();
        }catch (NullPointerException e){}

        setContentView(R.layout.activity_subject_selection);

        prefs=getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);

        //for OneSignal
        a3_2.g = 7;
        a3_2.f = 1;


        subjects.clear();
        cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);
        signupButton = (AppCompatButton) findViewById(R.id.btn_signup);

        // A nonzero subjectsSaved means subjects were saved before, which is taken as arriving
        // from the dashboard. On a first selection the cancel button is hidden and signup fills
        // the row.
        boolean fromDashboard = prefs.getInt("subjectsSaved", 0) != 0;

        if(!fromDashboard){
            //hide cancel button
            cancelButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            signupButton.setLayoutParams(params);
            signupButton.setBackgroundResource(R.drawable.btn_bg);
        }

        a3_2.E(this);
        a3_2.V("YOUR_ONESIGNAL_APP_ID");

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

        userId = prefs.getString("userId","");


        if(loadingDialog!=null)
        {
            loadingDialog.show();
        }


        // medium_id and stream are stored as strings and parsed here. They default to "0" and "3"
        // when missing, and a non-numeric stored value throws NumberFormatException.
        String loadSubjectsUrl = ApiUrls.getSubjectsUrl(prefs.getString("board_id",""),prefs.getString("class_id",""),
                Integer.parseInt(prefs.getString("medium_id","0")), Integer.parseInt(prefs.getString("stream","3")));


        Log.v("urlll",ApiUrls.getSubjectsUrl(prefs.getString("board_id",""),prefs.getString("class_id",""),
                Integer.parseInt(prefs.getString("medium_id","0")), Integer.parseInt(prefs.getString("stream","3"))));

        CallbackDispatcher responseListener = new CallbackDispatcher(SubjectSelectionActivity.this, 7);

        SubjectSelectionProgressErrorListener errorListener = new SubjectSelectionProgressErrorListener(this);

        o_2 request = new g_2(0, loadSubjectsUrl, null, responseListener,errorListener);
        p queue = m_2.a(this);
        request.t = false;
        int socketTimeout = 20000;
        f_2 policy = new f_2(socketTimeout, 2, 1f);
        request.w = policy;
        queue.a(request);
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
        // The selection lives in static state on SelectSubjectAdapter. An empty selection sends
        // nothing and only shows a toast.
        if(SelectSubjectAdapter.selectedSubjects.size()==0){
            Toast.makeText(SubjectSelectionActivity.this,"Please select any subjects to continue",Toast.LENGTH_SHORT).show();
        }
        else{
            if(savingDialog!=null){
                savingDialog.show();
            }
            ArrayList<Subject> selectedSubjects = SelectSubjectAdapter.getSelectedSubjects();
            JSONArray subjectArray = new JSONArray();
            // Builds a body such as {"subjects":[{"id":4,"name":"Maths"}]}. If a put throws, the
            // error is only logged and the object is still added with whatever fields succeeded.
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
            // The URL is usersUrl, then userId, then "/subjects". For a userId of 42 that gives
            // usersUrl + "42/subjects".
            String url = ApiConstants.usersUrl+userId + "/subjects";

            SubjectSelectionSaveResponseListener responseListener = new SubjectSelectionSaveResponseListener(SubjectSelectionActivity.this);

            SubjectSelectionErrorListener errorListener = new SubjectSelectionErrorListener(this);

            // The save uses the JSON body and the same retry policy values as the subject load.
            SubjectSelectionRequest request = new SubjectSelectionRequest(this,url, jsonBody, responseListener,errorListener);
            p queue = m_2.a(SubjectSelectionActivity.this);
            request.t = false;
            int socketTimeout = 20000;
            f_2 policy = new f_2(socketTimeout, 2, 1f);
            request.w = policy;
            queue.a(request);
        }
    }
}
