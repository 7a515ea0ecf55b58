/*
 * Routes Volley JSON responses and Play services task results to the object held in target,
 * picking the branch by the integer type fixed at construction. Each onResponse branch casts
 * target to one activity, parses the response, fills that activity's lists or the static dashboard
 * fields, and binds a vertical RecyclerView adapter. Type 5 also writes SharedPreferences and can
 * sign the user out and restart at Splash. then passes a finished Task's outcome into a
 * TaskCompletionSource. Each branch casts target to a fixed class, so the type and target given to
 * the constructor must match or a ClassCastException follows.
 */
package app.callbacks;

import android.accounts.Account;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CompetitionAdapter;
import app.adapters.DashboardAdapter;
import app.adapters2.SelectSubjectAdapter;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.Splash;
import com.cynedex.Activities.SubjectSelectionActivity;

import dataModels.BoardClassGroup;
import dataModels.Competition;
import dataModels.CompetitionGroup;
import dataModels.CompetitionSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import chapterModels.Subject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One class serves as both a Volley success listener and a Task continuation, so the caller picks
 * the role by the interface it registers the instance under and the branch by type.
 */
public final class CallbackDispatcher implements Continuation, Response.Listener {
    /**
     * Selects the branch: 4, 5 and 6 each name one activity in onResponse, and any other value
     * falls to the default branch; then has only its default branch.
     */
    public final int type;
    /**
     * Holds the activity or TaskCompletionSource that the selected branch casts to and updates.
     */
    public final Object target;
    public CallbackDispatcher(Object target, int type){
        this.type = type;
        this.target = target;
    }

    /**
     * The parameter is the parsed response, which every branch casts to JSONObject, so this
     * listener only suits requests whose response is a JSONObject.
     */
    @Override
    public void onResponse(Object type) {
        switch (this.type) {
            // Any type other than 4, 5 or 6 lands here, so target must be a
            // SubjectSelectionActivity; being listed first does not change that.
            default:
                SubjectSelectionActivity subjectSelectionActivity = (SubjectSelectionActivity)this.target;
                JSONObject response = (JSONObject)type;
                Objects.requireNonNull(subjectSelectionActivity);
                try {
                    // toString(4) pretty-prints with four-space indents and can throw
                    // JSONException, which sends control to the catch below, where the dialog is
                    // still dismissed.
                    VolleyLog.d("Response:%n %s", response.toString(4));
                    Log.v("response ==", response.toString());
                    JSONArray subjects = response.getJSONArray("subjects");
                    for (int i = 0; i < subjects.length(); ++i) {
                        JSONObject subject = subjects.getJSONObject(i);
                        // Each entry must have both subjectName and _id; a missing key throws, and
                        // the subjects already added before it stay in the list.
                        subjectSelectionActivity.subjects.add(new Subject(subject.getString("subjectName"), subject.getString("_id")));
                    }
                    // The loading dialog is closed only after parsing, so it stays up while the
                    // list is built and is closed in the catch on failure.
                    subjectSelectionActivity.dismissDialogs(subjectSelectionActivity.loadingDialog);
                    subjectSelectionActivity.subjectSelection = new SelectSubjectAdapter(subjectSelectionActivity.subjects, subjectSelectionActivity);
                    // Orientation 1 is LinearLayoutManager.VERTICAL and false keeps the normal
                    // layout order.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(subjectSelectionActivity, 1, false);
                    subjectSelectionActivity.subjectList.setLayoutManager(layoutManager);
                    // Stable ids must be set before the adapter is attached to the RecyclerView,
                    // which is why this comes before setAdapter.
                    subjectSelectionActivity.subjectSelection.setHasStableIds(true);
                    subjectSelectionActivity.subjectList.setAdapter(subjectSelectionActivity.subjectSelection);

                } catch (JSONException e) {
                    e.printStackTrace();
                    subjectSelectionActivity.dismissDialogs(subjectSelectionActivity.loadingDialog);
                }
                break;
            // Same parsing as the default branch, but the heading, list and save button are shown
            // first, once the subjects array has been read.
            case 4:
                ClassSubjectSelectionActivity classSubjectSelectionActivity = (ClassSubjectSelectionActivity)this.target;
                JSONObject response1 = (JSONObject)type;
                Objects.requireNonNull(classSubjectSelectionActivity);

                try {
                    VolleyLog.d("Response:%n %s", response1.toString(4));
                    Log.v("response ==", response1.toString());
                    JSONArray subjects = response1.getJSONArray("subjects");
                    classSubjectSelectionActivity.selectSubjectText.setVisibility(View.VISIBLE);
                    classSubjectSelectionActivity.subjectRecyclerView.setVisibility(View.VISIBLE);
                    classSubjectSelectionActivity.saveButton.setVisibility(View.VISIBLE);
                    // selectedClassName is static on the activity, so it must be set before the
                    // response arrives or the heading shows whatever value it last had.
                    classSubjectSelectionActivity.selectSubjectText.setText("Select subjects in class " + ClassSubjectSelectionActivity.selectedClassName);
                    for (int i = 0; i < subjects.length(); ++i) {
                        JSONObject subject = subjects.getJSONObject(i);
                        classSubjectSelectionActivity.subjectList.add(new Subject(subject.getString("subjectName"), subject.getString("_id")));
                    }
                    classSubjectSelectionActivity.dismissDialog(classSubjectSelectionActivity.loadingDialog);
                    classSubjectSelectionActivity.subjectAdapter = new SelectSubjectAdapter(classSubjectSelectionActivity.subjectList, classSubjectSelectionActivity);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(classSubjectSelectionActivity, 1, false);
                    classSubjectSelectionActivity.subjectRecyclerView.setLayoutManager(linearLayoutManager);
                    classSubjectSelectionActivity.subjectAdapter.setHasStableIds(true);
                    classSubjectSelectionActivity.subjectRecyclerView.setAdapter(classSubjectSelectionActivity.subjectAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    classSubjectSelectionActivity.dismissDialog(classSubjectSelectionActivity.loadingDialog);
                }
                break;
            // Dashboard load: reads the teacher object, stores plan and account data, checks the
            // ban and device token, then fills the board, class and competition lists.
            case 5:
                DashboardActivity dashboardActivity = (DashboardActivity)this.target;
                JSONObject resp = (JSONObject)type;
                // The progress dialog is closed before parsing starts, so a parse failure leaves
                // no dialog to clean up in the catch.
                dashboardActivity.progressDialog.dismiss();
                try {
                    VolleyLog.d("Response:%n %s", resp.toString(4));
                    Log.v("response ===", resp.toString());
                    JSONObject obj = resp.getJSONObject("teacher");
                    // These plan values go into static fields on DashboardActivity, so every
                    // instance shares them.
                    DashboardActivity.isPlanPurchased = obj.getInt("isPlanPurchased");
                    DashboardActivity.planEndDate = obj.getString("planEndDate");
                    // apply() writes in the background; userId and planType are stored before the
                    // token check below clears the preferences on a mismatch.
                    SharedPreferences.Editor editor = dashboardActivity.preferences.edit();
                    editor.putString("userId", obj.getString("_id"));
                    editor.putInt("planType", obj.getInt("planType"));
                    editor.apply();
                    // subjectsCount is the length of subjectsArr, while subjectsAccessCount keeps
                    // its old value when noOfSubjectsAccess is absent.
                    DashboardActivity.subjectsCount = obj.getJSONArray("subjectsArr").length();
                    if (obj.has("noOfSubjectsAccess")) {
                        DashboardActivity.subjectsAccessCount = obj.getInt("noOfSubjectsAccess");
                    }

                    // The teacher ban flag comes with the dashboard like the student one; absent means not banned.
                    dashboardActivity.banned = obj.optInt("isBanned", 0);
                    // A value of exactly 1 counts as banned; finishAffinity closes this activity
                    // and those below it in the task.
                    if (dashboardActivity.banned == 1) {
                        Toast.makeText(dashboardActivity, "Your account has been temporarily banned", Toast.LENGTH_LONG).show();
                        dashboardActivity.finishAffinity();
                    }
                    // The stored token defaults to an empty string, so a device with no saved
                    // token also fails this check and is signed out unless the server token is
                    // empty too.
                    if (!obj.getString("deviceToken").equals(dashboardActivity.preferences.getString("token", ""))) {
                        Toast.makeText(dashboardActivity, "You've already logged in somewhere else", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor1 = dashboardActivity.preferences.edit();
                        // commit() writes synchronously, so the preferences are empty before
                        // sign-out and the restart at Splash.
                        editor1.clear();
                        editor1.commit();
                        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
                        Objects.requireNonNull(defaultOptions, "null reference");
                        HashSet scopes = new HashSet(defaultOptions.getScopes());
                        boolean idTokenRequested = defaultOptions.isIdTokenRequested();
                        Account account = defaultOptions.getAccount();
                        if (scopes.contains(new Scope(Scopes.GAMES))) {
                            Scope redundantScope = new Scope(Scopes.GAMES_LITE);
                            if (scopes.contains(redundantScope)) {
                                scopes.remove(redundantScope);
                            }
                        }

                        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                            scopes.add(new Scope(Scopes.OPEN_ID));
                        }

                        // The client is built from the default sign-in options, so signOut applies
                        // to the default Google account session for this app.
                        GoogleSignInOptions options = new GoogleSignInOptions.Builder(defaultOptions).build();
                        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(dashboardActivity, options);
                        googleSignInClient.signOut();
                        // NEW_TASK together with CLEAR_TASK starts Splash in a fresh task and
                        // removes the dashboard from the back stack.
                        Intent intent = new Intent(dashboardActivity, Splash.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        dashboardActivity.startActivity(intent);
                        // Returning here skips the board and competition parsing, because the
                        // session has just been ended.
                        return;
                    }
                    JSONObject firstObject = resp.getJSONObject("teacher");
                    firstObject.has("mappedData");
                    JSONArray boardArr = firstObject.getJSONArray("mappedData");
                    // Builds one BoardClassGroup per class within each board; for example, one
                    // board with classes of 2 and 3 subjects gives 2 groups and raises
                    // totalSubjects by 5.
                    for (int i = 0; i < boardArr.length(); i++) {
                        JSONObject boardObj = boardArr.getJSONObject(i);
                        JSONArray classArr = boardObj.getJSONArray("classes");
                        for (int j = 0; j < classArr.length(); j++) {
                            JSONObject classObj = classArr.getJSONObject(j);
                            JSONArray subArr = classObj.getJSONArray("subjects");
                            ArrayList<Subject> subjectList = new ArrayList<Subject>();
                            for (int k = 0; k < subArr.length(); k++) {
                                JSONObject subObj = subArr.getJSONObject(k);
                                // Here the subject id key is id, not the _id read by the
                                // subject-selection branches.
                                subjectList.add(new Subject(subObj.getString("subjectName"), subObj.getString("id")));
                                // subjectIds and totalSubjects are static and only added to here,
                                // so they grow with each dashboard response handled in the
                                // process.
                                DashboardActivity.subjectIds.add(subObj.getString("id"));
                                DashboardActivity.totalSubjects++;
                            }
                            DashboardActivity.boardClassGroups.add(new BoardClassGroup(boardObj.getString("boardId"), boardObj.getString("boardName"), classObj.getString("classId"), classObj.getString("className"), subjectList));
                        }
                    }
                    dashboardActivity.dashboardAdapter = new DashboardAdapter(DashboardActivity.boardClassGroups, dashboardActivity);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity, 1, false);
                    dashboardActivity.subjectRecyclerView.setLayoutManager(layoutManager);
                    dashboardActivity.subjectRecyclerView.setAdapter(dashboardActivity.dashboardAdapter);
                    // Each competition adds one Competition and one CompetitionGroup built from
                    // its own subject list.
                    JSONArray compArr = firstObject.getJSONArray("competitions");
                    for (int i = 0; i < compArr.length(); i++) {
                        JSONObject compObj = compArr.getJSONObject(i);
                        DashboardActivity.competitions.add(new Competition(compObj.getString("id"), compObj.getString("examName"), 1));

                        JSONArray compArr2 = compObj.getJSONArray("subjects");
                        ArrayList<CompetitionSubject> list2 = new ArrayList<CompetitionSubject>();
                        for (int k = 0; k < compArr2.length(); k++) {
                            JSONObject compSubj = compArr2.getJSONObject(k);
                            // Each subject also stores its parent exam name and id, so a subject
                            // can be traced back to its competition without the group.
                            list2.add(new CompetitionSubject(compSubj.getString("subjectId"), compSubj.getString("subjectName"), compObj.getString("examName"), compObj.getString("id")));
                        }
                        // Every group is given the same static competitions list object, not a
                        // snapshot of the competitions added so far.
                        DashboardActivity.competitionGroups.add(new CompetitionGroup(DashboardActivity.competitions, list2));
                        // competitionIds skips an id that is already present, so it holds at most
                        // one copy of each id, unlike the competitions list.
                        if (!DashboardActivity.competitionIds.contains(compObj.getString("id"))) {
                            DashboardActivity.competitionIds.add(compObj.getString("id"));
                        }
                    }

                    dashboardActivity.competitionAdapter = new CompetitionAdapter(DashboardActivity.competitionGroups, dashboardActivity);
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(dashboardActivity, 1, false);
                    dashboardActivity.competitionRecyclerView.setLayoutManager(layoutManager2);
                    dashboardActivity.competitionRecyclerView.setAdapter(dashboardActivity.competitionAdapter);
                    // phone, codeUsageCount and generatedReferralCode are read last, so a parse
                    // failure earlier in this branch leaves these static fields unchanged.
                    DashboardActivity.phone = obj.getString("phone");
                    DashboardActivity.referralCount = obj.getInt("codeUsageCount");
                    DashboardActivity.referralCode = obj.getString("generatedReferralCode");
                    // The banner and settings requests start only after the lists are bound, and a
                    // JSONException before this line means neither request is sent.
                    dashboardActivity.getBanners();
                    dashboardActivity.getAppSettings();

                } catch (JSONException e) {
                    // A JSONException ends the branch with whatever lists and fields were filled
                    // before the failing key.
                    e.printStackTrace();
                    if (Objects.requireNonNull(e.getLocalizedMessage()).contains("No value for")) {
                        Log.v("yes", "yes");
                    }
                }
                break;
            // Profile update result: the dialog is cancelled first, and a toast is shown only when
            // status is true.
            case 6:
                MyProfileActivity myProfileActivity = (MyProfileActivity)this.target;
                JSONObject response2 = (JSONObject)type;
                myProfileActivity.progressDialog.cancel();
                try {
                    VolleyLog.d("Response:%n %s", response2.toString(4));
                    Log.v("response ===", response2.toString());
                    if (response2.getBoolean("status")) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(myProfileActivity, "Details Updated Successfully", 0).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Continuation used to pass a Task's outcome into the TaskCompletionSource held in target.
     */
    @Override
    public Object then(Task task) {
        switch (type){
            default:
                TaskCompletionSource completionSource = (TaskCompletionSource)this.target;
                // trySetResult and trySetException return false instead of throwing when the
                // source is already complete, so the first outcome stays.
                if (task.isSuccessful()) {
                    completionSource.trySetResult(task.getResult());
                } else {
                    // On failure the task's exception is required to be non-null and is passed on
                    // as is, so listeners on the completion source see the original cause.
                    Exception exception = task.getException();
                    Objects.requireNonNull(exception);
                    completionSource.trySetException(exception);
                }
                // The continuation's own result is null; callers read the outcome from the
                // completion source instead.
                return null;
        }
    }
}
