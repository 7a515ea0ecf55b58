/*
 * Lets a user pick a board, then a class on that board, then subjects, and saves the choice to the
 * server. onCreate requests the board list and wires both spinners. In edit mode it hides the
 * spinners and reads the board and class from TeacherClassAdapter's static fields. Choosing a
 * board rebuilds classItems from boardClasses; choosing a class clears the adapter's static
 * selection and calls fetchSubjects. The two save handlers read SelectSubjectAdapter's selected
 * subjects, build JSON and post it to the user's subjects endpoint, and saveButtonClick first
 * checks DashboardActivity's subject counts.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.SelectSubjectAdapter;

import boards.BoardData;

import app.callbacks2.ClassSubjectSelectionAuthRequest;
import app.callbacks2.ClassSubjectSelectionErrorListener;
import app.callbacks2.ClassSubjectSelectionRequest;
import app.callbacks2.ClassSubjectSelectionResponseListener;

import chapterModels.Subject;

import classes.ClassData;

import com.cynedex.Activities.Teachers.TeacherAddSubjects;
import com.cynedex.R;
import com.onesignal.OneSignal;

import api.ApiUrls;

import dataModels.BoardClasses;

import app.dispatch.ActivityCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import app.callbacks.CallbackDispatcher;


import requests.RequestUtils;

import app.adapters.TeacherClassAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class ClassSubjectSelectionActivity extends AppCompatActivity {
    public final List<Map<String, String>> boardItems = new ArrayList<>();
    /**
     * Rows for the class spinner, each a map with keys "id" and "name". The board listener
     * rebuilds it with a "Please select class" row of id "0" at index 0, so spinner position 0 is
     * never a real class.
     */
    public final List<Map<String, String>> classItems = new ArrayList<>();
    public Spinner classSpinner, boardSpinner;
    /**
     * These fields are static, so a value set here outlives the activity and is seen by any other
     * instance. Position 0 of either spinner resets the matching field to null.
     */
    public static String selectedClassName, selectedBoardId;
    public ProgressDialog loadingDialog, savingDialog;
    /**
     * Must hold an integer string before fetchSubjects runs, because the subjects URL parses it
     * with Integer.parseInt and a NumberFormatException would escape otherwise.
     */
    public String selectedClassId;
    public String userId;
    public ArrayList<Subject> subjectList = new ArrayList<>();
    public RecyclerView subjectRecyclerView;
    public SelectSubjectAdapter subjectAdapter;
    public TextView selectSubjectText;
    public AppCompatButton saveButton;
    public LinearLayout classLayout, boardsLayout;
    /**
     * Searched by boardId when a board is chosen; each matching entry supplies the id and name of
     * every class row.
     */
    public ArrayList<BoardClasses> boardClasses = new ArrayList<>();
    /**
     * Opened on the "CyneDexPrefs" file in onCreate. userId and token are read from it when
     * requests are built.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // lets the screen open without one.
            this.getSupportActionBar().hide();
        } catch (NullPointerException ignore) {
        }
        setContentView(R.layout.activity_subject_classs_selection);
        prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        subjectList.clear();

        classSpinner = findViewById(R.id.spinner1);
        boardSpinner = findViewById(R.id.spinner_boards);
        selectSubjectText = findViewById(R.id.selectSubjectText);
        saveButton = findViewById(R.id.btnSaveSubjects);
        classLayout = findViewById(R.id.ll_s1);
        boardsLayout = findViewById(R.id.ll_boards);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Requests the board list at ApiUrls.boardsUrl. The dispatcher (code 1) and the
        // ActivityCallback (code 3) both receive this activity.
        Request stringRequest = new ClassSubjectSelectionRequest(this, 0, ApiUrls.boardsUrl,
                new app.transport.CallbackDispatcher(this, 1), new ActivityCallback(this, 3));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // setRetryPolicy replaces any earlier policy, so the request runs with
        // RequestUtils.AppRetryPolicy only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        stringRequest.setRetryPolicy(new RequestUtils.AppRetryPolicy());
        requestQueue.add(stringRequest);
        // Missing keys log as an empty string or 0, the defaults passed here.
        Log.v("class", prefs.getString("class_name", ""));
        Log.v("board", prefs.getString("board_name", ""));
        Log.v("stream", prefs.getInt("stream", 0) + "");
        Log.v("medium", prefs.getInt("medium", 0) + "");

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Rows come from classItems, so the selected item is a Map with "id" and "name".
                Map<String, String> item = (Map<String, String>) parent.getSelectedItem();
                // Position 0 is the placeholder row: its text is greyed and the class name
                // cleared, while selectedClassId keeps its last value.
                if (position == 0) {
                    TextView selectedText = (TextView) view.findViewById(android.R.id.text1);
                    selectedText.setTextColor(getResources().getColor(R.color.lightGray));
                    selectedClassName = null;
                } else {

                    // Cleared before fetchSubjects so the shared static selection starts empty for
                    // the newly chosen class.
                    SelectSubjectAdapter.selectedSubjects.clear();
                    selectedClassName = item.get("name");
                    selectedClassId = item.get("id");
                    fetchSubjects();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        boardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the "id" key of the board row is used.
                Map<String, String> item = (Map<String, String>) parent.getSelectedItem();

                // Position 0 greys the prompt and clears selectedBoardId; the class spinner is
                // left as it was.
                if (position == 0) {
                    TextView selectedText = (TextView) view.findViewById(android.R.id.text1);
                    selectedText.setTextColor(getResources().getColor(R.color.lightGray));
                    selectedBoardId = null;
                } else {
                    selectedBoardId = item.get("id");

                    // A board change discards both the subject selection and the old class rows
                    // before the new rows are built.
                    SelectSubjectAdapter.selectedSubjects.clear();

                    classItems.clear();

                    // Example: boardClasses holds boards "1" and "2", and board "2" has classes X
                    // and Y. Choosing "2" yields classItems [placeholder, X, Y]. If two entries
                    // share that boardId, each adds its own placeholder and the adapter is rebuilt
                    // on each match.
                    for (int i = 0; i < boardClasses.size(); i++) {
                        if (boardClasses.get(i).boardId.equals(selectedBoardId)) {
                            {
                                Map<String, String> item1 = new HashMap<>();
                                item1.put("id", "0");
                                item1.put("name", "Please select class");
                                classItems.add(item1);
                            }
                            for (int k = 0; k < boardClasses.get(i).classes.size(); k++) {

                                Map<String, String> item1 = new HashMap<>();
                                item1.put("id", boardClasses.get(i).classes.get(k).id);
                                item1.put("name", boardClasses.get(i).classes.get(k).name);
                                classItems.add(item1);
                            }
                            Log.e("Classes", classItems.toString());
                            // The adapter wraps classItems directly and shows each row's "name" in
                            // text1.
                            SimpleAdapter classSpinnerAdapter = new SimpleAdapter(ClassSubjectSelectionActivity.this, classItems, R.layout.spinner_item_seleted, new String[]{"name"}, new int[]{android.R.id.text1});
                            classSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            classSpinner.setAdapter(classSpinnerAdapter);
                        }

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        subjectRecyclerView = findViewById(R.id.recyclerViewSubject);
        // Both dialogs are non-cancelable, so each stays up until dismiss is called on it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading Subjects");
        loadingDialog.setCancelable(false);
        savingDialog = new ProgressDialog(this);
        savingDialog.setMessage("Saving Subjects");
        savingDialog.setCancelable(false);

        userId = prefs.getString("userId", "");
        // Edit mode is keyed on the presence of the "editMode" extra, not on its value.
        if (getIntent().hasExtra("editMode")) {
            boardsLayout.setVisibility(View.GONE);
            classLayout.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txt2)).setText("Update Subjects");
            TextView infoText = findViewById(R.id.txt3);
            infoText.setText("" + TeacherClassAdapter.className + " > " + TeacherClassAdapter.selectedTitle);
            infoText.setTextColor(getResources().getColor(R.color.black));
            // These ids come from TeacherClassAdapter's static fields, which must already be set
            // before this screen opens in edit mode.
            selectedBoardId = TeacherClassAdapter.boardId;
            selectedClassId = TeacherClassAdapter.classId;
            // fetchSubjects uses only the board and class ids set above; selectedClassName is read
            // later, by saveButtonClick.
            fetchSubjects();
            selectedClassName = TeacherClassAdapter.selectedTitle;
            selectSubjectText.setText("Select subjects in class " + TeacherClassAdapter.selectedTitle);
        }

    }


    /**
     * Loads the subjects of the selected board and class. Example: board "3" and class "07" give
     * subjectsUrl + "3&classId=7", because the parse drops the leading zero. The success listener
     * is a CallbackDispatcher with code 4 that is given this activity. Only the error listener
     * below dismisses loadingDialog here.
     */
    public void fetchSubjects() {
        // The null check covers calls made before onCreate creates the dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        subjectList.clear();
        String url = ApiUrls.subjectsUrl + selectedBoardId + "&classId=" + Integer.parseInt(selectedClassId);
        Request request = new JsonObjectRequest(0, url, null,
                new CallbackDispatcher(this, 4), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog(loadingDialog);
                Log.v("responseError ===", error.toString());
                Toast.makeText(ClassSubjectSelectionActivity.this, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Caching is off so each call asks the server again.
        request.setShouldCache(false);
        // Volley's DefaultRetryPolicy gives a 20 s first timeout and up to 2 retries. With
        // multiplier 1 each retry adds the current timeout to itself, giving 20 s, 40 s, then 80
        // s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        requestQueue.add(request);
    }

    /**
     * Null-tolerant dismiss used by the error and response handlers.
     */
    public void dismissDialog(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialog != null) {

            dialog.dismiss();
        }
    }


    /**
     * Sends the selected subjects as {"subjects":[{"id","name"},...]} through
     * ClassSubjectSelectionAuthRequest. Both the static selectedSubjects list and
     * getSelectedSubjects() must be non-empty; if either is empty, only a toast is shown.
     */
    public void continueButtonClick(View view) {
        if (SelectSubjectAdapter.selectedSubjects.size() == 0) {
            Toast.makeText(this, "Please select any subjects to continue", Toast.LENGTH_SHORT).show();
        } else if (SelectSubjectAdapter.getSelectedSubjects().size() == 0) {
            Toast.makeText(this, "Please select any subjects to continue", Toast.LENGTH_SHORT).show();
        } else {
            // savingDialog is not dismissed in this method; the response and error listeners
            // receive this activity.
            if (savingDialog != null) {
                savingDialog.show();
            }

            ArrayList<Subject> subjectPreSelected = new ArrayList<>();
            subjectPreSelected = SelectSubjectAdapter.getSelectedSubjects();
            for (int i = 0; i < subjectPreSelected.size(); i++) {
                Log.v("subjectPreSelected_new", subjectPreSelected.get(i).name);
            }

            JSONArray jSubjectIds = new JSONArray();

            for (int k = 0; k < subjectPreSelected.size(); k++) {
                JSONObject subjectsObject = new JSONObject();
                try {
                    subjectsObject.put("id", subjectPreSelected.get(k).id);
                    subjectsObject.put("name", subjectPreSelected.get(k).name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jSubjectIds.put(subjectsObject);
            }

            JSONObject jPayLoadData = new JSONObject();
            try {
                jPayLoadData.put("subjects", jSubjectIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.v("passing_payload_subject", jPayLoadData.toString());

            // Posts to USER_BASE_URL + userId + "/subjects", the same path postBoardSubjects uses.
            Request jsonObjectRequest =
                    new ClassSubjectSelectionAuthRequest(
                            this,
                            ApiUrls.USER_BASE_URL + userId + "/subjects",
                            jPayLoadData,
                            new ClassSubjectSelectionResponseListener(this),
                            new ClassSubjectSelectionErrorListener(this));

            RequestQueue jsonRequestQueue = Volley.newRequestQueue(this);
            jsonObjectRequest.setShouldCache(false);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
            jsonRequestQueue.add(jsonObjectRequest);

        }
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * Saves the selected class and subjects as a board, class and subject tree. With nothing
     * selected it only shows a toast. DashboardActivity.subjectsCount picks the path: -1 saves
     * with no limit check, a count above subjectsAccessCount only shows a toast, and any other
     * value saves. Example: count 5 with access 3 is refused; count 2 with access 3 saves.
     */
    public void saveButtonClick(View view) {
        if (SelectSubjectAdapter.getSelectedSubjects().size() == 0) {
            Toast.makeText(this, "Please select any subjects to continue", Toast.LENGTH_SHORT).show();
        } else {
            int subExist = DashboardActivity.subjectsCount;
            if (subExist == -1) {
                ArrayList<Subject> subjectsNew = SelectSubjectAdapter.getSelectedSubjects();
                for (int i = 0; i < subjectsNew.size(); i++) {
                    Log.v("subjectData" + i, subjectsNew.get(i).name);
                }
                Log.v("saveButtonClick", subjectsNew.toString() + "--" + subjectsNew.size());


                ArrayList<ClassData> testClasses = new ArrayList<>();
                testClasses.add(new ClassData(selectedClassId, selectedClassName, subjectsNew, 10));
                ArrayList<BoardData> allBoardClasses = new ArrayList<>();
                allBoardClasses.add(new BoardData(selectedBoardId, testClasses, 7));


                // Subjects here use the key "subjectName", unlike the "name" key in
                // continueButtonClick.
                JSONArray jSubjects = new JSONArray();

                for (int j = 0; j < subjectsNew.size(); j++) {
                    JSONObject subjectObject = new JSONObject();
                    try {
                        subjectObject.put("id", subjectsNew.get(j).id);
                        subjectObject.put("subjectName", subjectsNew.get(j).name);
                        jSubjects.put(subjectObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Resulting shape, e.g. for board "3" and class "7":
                // [{"boardId":"3","classes":{"classId":"7","className":...,"subjects":[{"id":...,"subjectName":...}]}}].
                JSONObject jClass = new JSONObject();
                try {
                    jClass.put("classId", selectedClassId);
                    jClass.put("className", selectedClassName);
                    jClass.put("subjects", jSubjects);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray jClasses = new JSONArray();
                JSONObject jBoardObject = new JSONObject();
                try {
                    jBoardObject.put("boardId", selectedBoardId);
                    jBoardObject.put("classes", jClass);
                    jClasses.put(jBoardObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.v("tests", jClasses.toString());
                // postBoardSubjects wraps this array under "boards".
                postBoardSubjects(jClasses);
            } else if (subExist > DashboardActivity.subjectsAccessCount) {
                String subText = "Your existing plan supports only " + DashboardActivity.subjectsAccessCount + " subjects. Please upgrade your plan to add more subjects.";
                Toast.makeText(this, subText, Toast.LENGTH_SHORT).show();
            } else {
                // Builds the same payload as the -1 branch.
                ArrayList<Subject> subjectsNew = SelectSubjectAdapter.getSelectedSubjects();
                for (int i = 0; i < subjectsNew.size(); i++) {
                    Log.v("subjectData" + i, subjectsNew.get(i).name);
                }
                Log.v("saveButtonClick", subjectsNew.toString() + "--" + subjectsNew.size());


                ArrayList<ClassData> testClasses = new ArrayList<>();
                testClasses.add(new ClassData(selectedClassId, selectedClassName, subjectsNew, 10));
                ArrayList<BoardData> allBoardClasses = new ArrayList<>();
                allBoardClasses.add(new BoardData(selectedBoardId, testClasses, 7));


                JSONArray jSubjects = new JSONArray();

                for (int j = 0; j < subjectsNew.size(); j++) {
                    JSONObject subjectObject = new JSONObject();
                    try {
                        subjectObject.put("id", subjectsNew.get(j).id);
                        subjectObject.put("subjectName", subjectsNew.get(j).name);
                        jSubjects.put(subjectObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONObject jClass = new JSONObject();
                try {
                    jClass.put("classId", selectedClassId);
                    jClass.put("className", selectedClassName);
                    jClass.put("subjects", jSubjects);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray jClasses = new JSONArray();
                JSONObject jBoardObject = new JSONObject();
                try {
                    jBoardObject.put("boardId", selectedBoardId);
                    jBoardObject.put("classes", jClass);
                    jClasses.put(jBoardObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.v("tests", jClasses.toString());
                postBoardSubjects(jClasses);

            }
        }
    }

    /**
     * Posts {"boards": jClasses} to the user's subjects endpoint with a bearer token. The
     * JsonObjectRequest constructor without a method argument uses POST because the body is
     * non-null. A true "status" opens TeacherAddSubjects; on false the dialog just closes.
     */
    public void postBoardSubjects(JSONArray jClasses) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }


        JSONObject payloadObject = new JSONObject();

        try {
            payloadObject.put("boards", jClasses);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read fresh from prefs, and this local shadows the field set in onCreate.
        String userId = prefs.getString("userId", "");

        Request jsonBoardObjectPostRequest =
                new JsonObjectRequest(
                        ApiUrls.USER_BASE_URL + userId + "/subjects",
                        payloadObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // Dismissed first so the dialog closes even if the parsing
                                    // below throws.
                                    dismissDialog(loadingDialog);
                                    // toString(4) and getBoolean can throw JSONException, for
                                    // example when "status" is missing. It is caught and printed,
                                    // and no screen is opened.
                                    VolleyLog.d("Response:%n %s", response.toString(4));
                                    Log.v("response ===", response.toString());
                                    if (response.getBoolean("status")) {
                                        Intent intent = new Intent(ClassSubjectSelectionActivity.this, TeacherAddSubjects.class);
                                        // With NEW_TASK and CLEAR_TOP, if TeacherAddSubjects is
                                        // already in the task, the activities above it are closed.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog(loadingDialog);
                        Log.v("responseError ===", error.toString());
                        Toast.makeText(ClassSubjectSelectionActivity.this, "There's some error. Please try again", Toast.LENGTH_LONG).show();

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {

                //auth header
                Map<String, String> authHeaders = new HashMap<>();
                String basicAuthVal = "Bearer " + prefs.getString("token", "");
                authHeaders.put("Content-Type", "application/json; charset=UTF-8");
                authHeaders.put("Authorization", basicAuthVal);
                return authHeaders;
            }
        };

        RequestQueue jsonObjectRequestQueue = Volley.newRequestQueue(this);
        jsonBoardObjectPostRequest.setShouldCache(false);
        // 20 s first timeout and up to 2 retries, doubling the timeout on each retry.
        jsonBoardObjectPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        jsonObjectRequestQueue.add(jsonBoardObjectPostRequest);

    }

    public void onBack(View view) {
        finish();
    }
}
