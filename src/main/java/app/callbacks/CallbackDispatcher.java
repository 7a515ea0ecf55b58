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
import com.google.android.gms.common.api.Scope;
import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.Splash;
import com.cynedex.Activities.SubjectSelectionActivity;

import dashboard.BoardClassGroup;
import dashboard.ClassSubject;
import dashboard.Competition;
import dashboard.CompetitionGroup;
import dashboard.CompetitionSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import models.Subject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t8.g0_2;
import t8.i0_2;

/**
 * One callback object serving several interfaces: `type` picks the branch in c and h, and `target`
 * is cast to whatever that branch expects. b and e ignore `type`.
 */
public final class CallbackDispatcher implements u_2.b_2, m9.a_2.a_3, n6.a_2, t2.q_2.b_2 {
    public final int type;
    public final Object target;
    public CallbackDispatcher(Object target, int type){
        this.type = type;
        this.target = target;
    }

    @Override
    public Object b(Object obj) {
        // Groups cursor rows by the long in column 0. Each id's set is created on its first row,
        // and every later row with that id adds to the same set. An empty cursor leaves the map
        // unchanged. Always returns null.
        Map<Long, Set<u_2.c_2>> collectionMap = (Map)this.target;
        Cursor c = (Cursor)obj;
        while (c.moveToNext()) {
            long useCaseId = c.getLong(0);
            Set<u_2.c_2> collectionSet = collectionMap.get(useCaseId);
            if (collectionSet == null) {
                collectionSet = new HashSet<>();
                collectionMap.put(useCaseId, collectionSet);
            }
            collectionSet.add(new u_2.c_2(c.getString(1), c.getString(2),
                    null));
        }
        return null;
    }
    @Override
    public void c(Object type) {
        // Any type other than 4, 5 or 6 falls to default, even though default is listed first.
        switch (this.type) {
            default:
                SubjectSelectionActivity subjectSelectionActivity = (SubjectSelectionActivity)this.target;
                JSONObject response = (JSONObject)type;
                int requestCode = SubjectSelectionActivity.requestCode;
                Objects.requireNonNull(subjectSelectionActivity);
                try {
                    // toString(4) can throw JSONException, so logging stays inside the try. A
                    // failure there skips parsing but still dismisses the dialog.
                    t2.w_2.d("Response:%n %s", response.toString(4));
                    Log.v("response ==", response.toString());
                    JSONArray subjects = response.getJSONArray("subjects");
                    // If a later entry lacks a key, subjects already added stay in the list, but
                    // no adapter is built.
                    for (int i = 0; i < subjects.length(); ++i) {
                        JSONObject subject = subjects.getJSONObject(i);
                        subjectSelectionActivity.subjects.add(new Subject(subject.getString("subjectName"), subject.getString("_id")));
                    }
                    subjectSelectionActivity.dismissDialogs(subjectSelectionActivity.loadingDialog);
                    subjectSelectionActivity.subjectSelection = new SelectSubjectAdapter(subjectSelectionActivity.subjects, subjectSelectionActivity);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
                    subjectSelectionActivity.subjectList.setLayoutManager(layoutManager);
                    subjectSelectionActivity.subjectSelection.f(true);
                    subjectSelectionActivity.subjectList.setAdapter(subjectSelectionActivity.subjectSelection);

                } catch (JSONException e) {
                    e.printStackTrace();
                    subjectSelectionActivity.dismissDialogs(subjectSelectionActivity.loadingDialog);
                }
                break;
            case 4:
                ClassSubjectSelectionActivity classSubjectSelectionActivity = (ClassSubjectSelectionActivity)this.target;
                JSONObject response1 = (JSONObject)type;
                String currentClassName = ClassSubjectSelectionActivity.className;
                Objects.requireNonNull(classSubjectSelectionActivity);

                try {
                    t2.w_2.d("Response:%n %s", response1.toString(4));
                    Log.v("response ==", response1.toString());
                    JSONArray subjects = response1.getJSONArray("subjects");
                    // The views are made visible before parsing, so they stay visible even if
                    // parsing fails below.
                    classSubjectSelectionActivity.selectSubjectText.setVisibility(View.VISIBLE);
                    classSubjectSelectionActivity.subjectRecyclerView.setVisibility(View.VISIBLE);
                    classSubjectSelectionActivity.saveButton.setVisibility(View.VISIBLE);
                    classSubjectSelectionActivity.selectSubjectText.setText("Select subjects in class " + ClassSubjectSelectionActivity.className);
                    for (int i = 0; i < subjects.length(); ++i) {
                        JSONObject subject = subjects.getJSONObject(i);
                        classSubjectSelectionActivity.subjectList.add(new Subject(subject.getString("subjectName"), subject.getString("_id")));
                    }
                    classSubjectSelectionActivity.dismissDialog(classSubjectSelectionActivity.loadingDialog);
                    classSubjectSelectionActivity.subjectAdapter = new SelectSubjectAdapter(classSubjectSelectionActivity.subjectList, classSubjectSelectionActivity);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
                    classSubjectSelectionActivity.subjectRecyclerView.setLayoutManager(linearLayoutManager);
                    classSubjectSelectionActivity.subjectAdapter.f(true);
                    classSubjectSelectionActivity.subjectRecyclerView.setAdapter(classSubjectSelectionActivity.subjectAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    classSubjectSelectionActivity.dismissDialog(classSubjectSelectionActivity.loadingDialog);
                }
                break;
            case 5:
                DashboardActivity dashboardActivity = (DashboardActivity)this.target;
                JSONObject resp = (JSONObject)type;
                // Dismissed before parsing, so the dialog closes whether or not the response is
                // valid.
                dashboardActivity.progressDialog.dismiss();
                try {
                    t2.w_2.d("Response:%n %s", resp.toString(4));
                    Log.v("response ===", resp.toString());
                    JSONObject obj = resp.getJSONObject("teacher");
                    DashboardActivity.isPlanPurchased = obj.getInt("isPlanPurchased");
                    DashboardActivity.planEndDate = obj.getString("planEndDate");
                    // apply writes asynchronously. The clear further down uses commit, so it
                    // completes before the Splash screen starts.
                    SharedPreferences.Editor editor = dashboardActivity.prefs.edit();
                    editor.putString("userId", obj.getString("_id"));
                    editor.putInt("planType", obj.getInt("planType"));
                    editor.apply();
                    DashboardActivity.subjectsCount = obj.getJSONArray("subjectsArr").length();
                    if (obj.has("noOfSubjectsAccess")) {
                        DashboardActivity.subjectsAccessCount = obj.getInt("noOfSubjectsAccess");
                    }

                    // finishAffinity does not return from this method; every step below still
                    // runs.
                    if (dashboardActivity.banStatus == 1) {
                        Toast.makeText(dashboardActivity, "Your account has been temporarily banned", Toast.LENGTH_LONG).show();
                        dashboardActivity.finishAffinity();
                    }
                    // A missing stored token reads as "", so it counts as a mismatch unless the
                    // server also sends "".
                    if (!obj.getString("deviceToken").equals(dashboardActivity.prefs.getString("token", ""))) {
                        Toast.makeText(dashboardActivity, "You've already logged in somewhere else", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor1 = dashboardActivity.prefs.edit();
                        editor1.clear();
                        editor1.commit();
                        GoogleSignInOptions defaultOptions = GoogleSignInOptions.v;
                        Set allRequiredScopes = new HashSet();
                        Map extensionMap = new HashMap();
                        Objects.requireNonNull(defaultOptions, "null reference");
                        // Copies the default options' fields so a new options object can be built
                        // from them below.
                        HashSet scopes = new HashSet(defaultOptions.b);
                        boolean serverAuthCodeRequested = defaultOptions.e;
                        boolean forceCodeForRefreshToken = defaultOptions.f;
                        boolean idTokenRequested = defaultOptions.d;
                        String serverClientId = defaultOptions.g;
                        Account account = defaultOptions.c;
                        String hostedDomain = defaultOptions.h;
                        Map extensions = GoogleSignInOptions.P0(defaultOptions.t);
                        String logSessionId = defaultOptions.u;
                        // When A is present, z is removed from the copied scopes.
                        if (scopes.contains(GoogleSignInOptions.A)) {
                            Scope redundantScope = GoogleSignInOptions.z;
                            if (scopes.contains(redundantScope)) {
                                scopes.remove(redundantScope);
                            }
                        }

                        // y is added only when an id token is requested and either there is no
                        // account or some scope is already set.
                        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                            scopes.add(GoogleSignInOptions.y);
                        }

                        GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList(scopes), account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
                        x4.a_2 googleSignInClient = new x4.a_2(dashboardActivity, options);
                        googleSignInClient.f();
                        Intent intent = new Intent(dashboardActivity, Splash.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dashboardActivity.startActivity(intent);
                    }
                    // The same "teacher" object as obj. A missing "mappedData" throws here and
                    // skips everything after it, including the competitions, phone, banners and
                    // settings.
                    JSONObject firstObject = resp.getJSONObject("teacher");
                    firstObject.has("mappedData");
                    JSONArray boardArr = firstObject.getJSONArray("mappedData");
                    // Boards, then classes, then subjects. Each class becomes one BoardClassGroup.
                    // These static lists are appended, never cleared here, so a second response
                    // adds to the first. For example, 2 boards with 3 classes of 4 subjects each
                    // add 6 groups and raise totalSubjects by 24.
                    for (int i = 0; i < boardArr.length(); i++) {
                        JSONObject boardObj = boardArr.getJSONObject(i);
                        JSONArray classArr = boardObj.getJSONArray("classes");
                        for (int j = 0; j < classArr.length(); j++) {
                            JSONObject classObj = classArr.getJSONObject(j);
                            JSONArray subArr = classObj.getJSONArray("subjects");
                            ArrayList<ClassSubject> subjectList = new ArrayList<ClassSubject>();
                            for (int k = 0; k < subArr.length(); k++) {
                                JSONObject subObj = subArr.getJSONObject(k);
                                subjectList.add(new ClassSubject(subObj.getString("id"), subObj.getString("subjectName")));
                                // subjectIds and totalSubjects count every occurrence, so a
                                // subject listed under two classes is counted twice.
                                DashboardActivity.subjectIds.add(subObj.getString("id"));
                                DashboardActivity.totalSubjects++;
                            }
                            DashboardActivity.boardClassGroups.add(new BoardClassGroup(boardObj.getString("boardId"), boardObj.getString("boardName"), classObj.getString("classId"), classObj.getString("className"), subjectList));
                        }
                    }
                    dashboardActivity.dashboardAdapter = new DashboardAdapter(DashboardActivity.boardClassGroups, dashboardActivity);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
                    dashboardActivity.recyclerViewSubject.setLayoutManager(layoutManager);
                    dashboardActivity.recyclerViewSubject.setAdapter(dashboardActivity.dashboardAdapter);
                    JSONArray compArr = firstObject.getJSONArray("competitions");
                    for (int i = 0; i < compArr.length(); i++) {
                        JSONObject compObj = compArr.getJSONObject(i);
                        // A Competition is added for every entry, even a repeated id. Only
                        // competitionIds is de-duplicated, in the check below.
                        DashboardActivity.competitions.add(new Competition(compObj.getString("id"), compObj.getString("examName"), 1));

                        JSONArray compArr2 = compObj.getJSONArray("subjects");
                        ArrayList<CompetitionSubject> list2 = new ArrayList<CompetitionSubject>();
                        for (int k = 0; k < compArr2.length(); k++) {
                            JSONObject compSubj = compArr2.getJSONObject(k);
                            list2.add(new CompetitionSubject(compSubj.getString("subjectId"), compSubj.getString("subjectName"), compObj.getString("examName"), compObj.getString("id")));
                        }
                        // Every group is given the whole shared competitions list, not just the
                        // entry added above.
                        DashboardActivity.competitionGroups.add(new CompetitionGroup(DashboardActivity.competitions, list2));
                        if (!DashboardActivity.competitionIds.contains(compObj.getString("id"))) {
                            DashboardActivity.competitionIds.add(compObj.getString("id"));
                        }
                    }

                    dashboardActivity.competitionAdapter = new CompetitionAdapter(DashboardActivity.competitionGroups, dashboardActivity);
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(1, false);
                    dashboardActivity.recyclerViewCompetition.setLayoutManager(layoutManager2);
                    dashboardActivity.recyclerViewCompetition.setAdapter(dashboardActivity.competitionAdapter);
                    // Read last, so any missing key earlier in the response leaves phone,
                    // codeUsageCount and the loads below untouched.
                    DashboardActivity.phone = obj.getString("phone");
                    DashboardActivity.codeUsageCount = obj.getInt("codeUsageCount");
                    dashboardActivity.loadBanners();
                    dashboardActivity.loadAppSettings();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // requireNonNull throws NullPointerException out of this handler if the
                    // exception carries no message.
                    if (Objects.requireNonNull(e.getLocalizedMessage()).contains("No value for")) {
                        Log.v("yes", "yes");
                    }
                }
                break;
            case 6:
                MyProfileActivity myProfileActivity = (MyProfileActivity)this.target;
                JSONObject response2 = (JSONObject)type;
                // Cancelled before parsing, so the dialog closes even on a malformed response. A
                // false status shows nothing.
                myProfileActivity.progressDialog.cancel();
                try {
                    t2.w_2.d("Response:%n %s", response2.toString(4));
                    Log.v("response ===", response2.toString());
                    if (response2.getBoolean("status")) {
                        Toast.makeText(myProfileActivity, "Details Updated Successfully", 0).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Registration is tried under the "clx" origin first, then under "crash". A null handle means
     * that origin refused the listener.
     */
    @Override
    public void e(m9.b_2 provider) {
        p8.a_2 deferredProxy = (p8.a_2)this.target;
        Objects.requireNonNull(deferredProxy);
        w7.d_2.f.k("AnalyticsConnector now available.");
        j8.a_2 connector = (j8.a_2)provider.get();
        a6.j_2 eventLogger = new a6.j_2(connector, 12);
        p8.b_2 listener = new p8.b_2();
        j8.a_2.a_3 handle = connector.a("clx", listener);
        j8.a_2.a_3 registeredHandle = handle;
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }

            handle = connector.a("crash", listener);
            registeredHandle = handle;
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
                registeredHandle = handle;
            }
        }

        if (registeredHandle != null) {
            w7.d_2.f.k("Registered Firebase Analytics listener.");
            u9.d_2 receiver = new u9.d_2(21);
            // Wraps eventLogger with a 500 ms wait.
            r8.c_2 blockingLogger = new r8.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Pending items in d are replayed to the receiver, and the fields are replaced, under
            // one lock on deferredProxy. Other code that locks on deferredProxy therefore cannot
            // run between the replay and the swap.
            synchronized (deferredProxy) {
                for (s8.a_2 pending : deferredProxy.d) {
                    receiver.f(pending);
                }
                listener.b = receiver;
                listener.a = blockingLogger;
                deferredProxy.c = receiver;
                deferredProxy.b = blockingLogger;
            }
        } else {
            // Reached only when both registration attempts returned null; nothing is replayed or
            // swapped.
            w7.d_2.f.u("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    @Override
    public Object h(n6.i_2 task) {
        switch (type){
            default:
                n6.j_2 completionSource = (n6.j_2)this.target;
                ExecutorService executor = i0_2.a;
                if (task.n()) {
                    completionSource.b(task.j());
                } else {
                    Exception exception = task.i();
                    // A failed task that reports no exception throws NullPointerException here
                    // instead of completing the source.
                    Objects.requireNonNull(exception);
                    completionSource.a(exception);
                }
                return null;

            case 2:
                g0_2 reportCoordinator = (g0_2)this.target;
                Objects.requireNonNull(reportCoordinator);
                // Returns true when the report was enqueued and false when it was not.
                boolean enqueued = true;
                if (task.n()) {
                    t8.x_2 report = (t8.x_2)task.j();
                    w7.d_2 logger = w7.d_2.f;
                    String sessionId = report.c();
                    StringBuilder enqueuedMessage = android.support.v4.media.b_2.b("Crashlytics report successfully enqueued to DataTransport: ");
                    enqueuedMessage.append(sessionId);
                    logger.k(enqueuedMessage.toString());
                    File reportFile = report.b();
                    // Only a failed enqueue makes this method return false. If the file cannot be
                    // deleted after enqueueing, that is only logged, and the method still returns
                    // true.
                    if (reportFile.delete()) {
                        logger.k(android.support.v4.media.b_2.b("Deleted report file: ").append(reportFile.getPath())
                                .toString());
                    } else {
                        StringBuilder failureMessage = android.support.v4.media.b_2.b("Crashlytics could not delete report file: ");
                        failureMessage.append(reportFile.getPath());
                        logger.u(failureMessage.toString());
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
                    enqueued = false;
                }

                return enqueued;
        }
    }
}
