/*
 * Implements six unrelated callback interfaces over one target object, and each method casts
 * target to the type it expects. Those types are a MyProfileActivity for Volley errors, a
 * MessageStore for cursor rows, a DashboardActivity for the profile response, a Dispatcher for
 * scheduling, an AnalyticsDeferred for event logging and a CountDownLatch for task continuations.
 * An instance can therefore serve only the callback that matches what it wraps; any other callback
 * fails with ClassCastException. onResponse does most of the work. It turns the user JSON into
 * DashboardActivity statics and SharedPreferences, handles bans and device-token mismatches, then
 * fills the subject and competition lists before requesting banners and settings.
 */
package app.dispatch;

import android.accounts.Account;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.AnalyticsDeferred;
import app.adapters.CompetitionAdapter;
import app.adapters2.DashboardSubjectAdapter;
import app.callbacks.MessageStore;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import chapterModels.Subject;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.Splash;
import dataModels.Competition;
import dataModels.CompetitionGroup;
import dataModels.CompetitionSubject;
import events.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import items.Item;
import messages.MessageEvent;
import com.android.volley.VolleyLog;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import repository.Repository;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import tags.Tag;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import util.ExecutorHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler2 implements Repository.RepositoryCallback, MessageStore.MessageCallback, ResultCallback, Continuation, Response.Listener, Response.ErrorListener {
    /**
     * Its runtime type is not checked until the cast inside whichever callback runs.
     */
    public final Object target;

    public ResponseHandler2(Object obj) {
        this.target = obj;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError responseError) {
        MyProfileActivity myProfileActivity = (MyProfileActivity) this.target;
        // The progress dialog is cancelled before the toast, so the spinner does not stay over the
        // error message.
        myProfileActivity.progressDialog.cancel();
        Log.v("responseError ===", responseError.toString());
        Toast.makeText(myProfileActivity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }

    @Override // app.callbacks.MessageStore.MessageCallback
    public final Object loadMessages(Object obj) {
        MessageStore messageStore = (MessageStore) this.target;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(messageStore);
        // Reads each remaining row from the cursor's current position: column 0 as the id and
        // column 1 as the text. Each row is recorded as dropped for being too old, and the cursor
        // is not closed here.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            messageStore.recordDropped(i, MessageEvent.MessageType.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        DashboardActivity dashboardActivity = (DashboardActivity) this.target;
        JSONObject response = (JSONObject) obj;
        // Dismissed before parsing, so the dialog closes even when the JSON below throws.
        dashboardActivity.progressDialog.dismiss();
        try {
            // toString(4) pretty-prints with a four-space indent and can itself throw
            // JSONException, which skips every later step.
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("response ===", response.toString());
            // Any missing key from here on throws JSONException and jumps to the catch. Puts
            // staged on the editor but not yet applied are then lost.
            JSONObject user = response.getJSONObject("user");
            // Static fields, so the values are shared by every DashboardActivity instance and
            // outlive this one.
            DashboardActivity.isPlanPurchased = user.getInt("isPlanPurchased");
            DashboardActivity.planEndDate = user.getString("planEndDate");
            SharedPreferences.Editor editor = dashboardActivity.preferences.edit();
            editor.putString("userId", user.getString("_id"));
            editor.putString("board_id", user.getString("board"));
            editor.putString("class_id", user.getString("className"));
            editor.putString("medium_id", user.getString("medium"));
            editor.putString("stream_id", user.getString("stream"));
            editor.putInt("planType", user.getInt("planType"));
            editor.putInt("isEmailVerified", user.getInt("isEmailVerified"));
            editor.putString("boardNameStudent", user.getString("boardName"));
            editor.putString("classNameStudent", user.getString("mappedClassName"));
            editor.putString("userType", "student");
            editor.apply();
            // apply updates the in-memory preferences at once, so these reads see the values just
            // written. For example, className "10" and boardName "State" give "Class 10 State";
            // missing keys fall back to "" and "0".
            dashboardActivity.detailsText.setText("Class " + dashboardActivity.preferences.getString("classNameStudent", "") + " " + dashboardActivity.preferences.getString("boardNameStudent", "0"));
            int banned = user.getInt("isBanned");
            dashboardActivity.banned = banned;
            if (banned == 1) {
                Toast.makeText(dashboardActivity, "Your account has been temporarily banned", Toast.LENGTH_LONG).show();
                // finishAffinity finishes this activity and those below it in the task, but
                // nothing returns here, so parsing continues.
                dashboardActivity.finishAffinity();
            }
            // A different device token means the account is in use elsewhere: clear the session and sign out.
            if (!user.getString("deviceToken").equals(dashboardActivity.preferences.getString("token", ""))) {
                Toast.makeText(dashboardActivity, "You've already logged in somewhere else", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor clearEditor = dashboardActivity.preferences.edit();
                // commit writes synchronously and removes every key, including the stored token,
                // before the sign-out starts.
                clearEditor.clear();
                clearEditor.commit();
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
                Objects.requireNonNull(defaultOptions, "null reference");
                // The default options' fields are copied so the sign-out helper uses the
                // same configuration.
                HashSet scopes = new HashSet(defaultOptions.getScopes());
                boolean idRequested = defaultOptions.isIdTokenRequested();
                Account account = defaultOptions.getAccount();
                if (scopes.contains(new Scope(Scopes.GAMES))) {
                    Scope scope = new Scope(Scopes.GAMES_LITE);
                    if (scopes.contains(scope)) {
                        scopes.remove(scope);
                    }
                }
                if (idRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(new Scope(Scopes.OPEN_ID));
                }
                // The builder copies the default sign-in options, so the client signs out under
                // the standard configuration.
                GoogleSignInOptions signOutOptions = new GoogleSignInOptions.Builder(defaultOptions).build();
                GoogleSignInClient googleSignInHelper = GoogleSignIn.getClient(dashboardActivity, signOutOptions);
                // signOut returns a Task that is not waited on, so Splash may start before
                // sign-out completes.
                googleSignInHelper.signOut();
                Intent intent = new Intent(dashboardActivity, Splash.class);
                // NEW_TASK together with CLEAR_TASK makes Splash the root of a fresh task and
                // drops the dashboard from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dashboardActivity.startActivity(intent);
                // Returning here skips the subject, competition and referral setup for a session
                // that was just cleared.
                return;
            }
            JSONArray subjectsArray = user.getJSONArray("subjects");
            for (int i = 0; i < subjectsArray.length(); i++) {
                JSONObject subject = subjectsArray.getJSONObject(i);
                // Ids are deduplicated but a Subject is appended every time, so an id that repeats
                // in the array yields one id and two subjects. These static lists are not cleared
                // here, so later responses add to them.
                if (!DashboardActivity.subjectIds.contains(subject.getString("id"))) {
                    DashboardActivity.subjectIds.add(subject.getString("id"));
                }
                DashboardActivity.subjects.add(new Subject(subject.getString("name"), subject.getString("id")));
            }
            // The id collection is stored as its toString text, reusing the editor that was
            // already applied above.
            editor.putString("selectedSubjectId", DashboardActivity.subjectIds.toString());
            editor.apply();
            dashboardActivity.subjectAdapter = new DashboardSubjectAdapter(DashboardActivity.subjects, dashboardActivity);
            // A span count of 2 lays the subjects out in a two-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(dashboardActivity, 2);
            dashboardActivity.subjectRecyclerView.setLayoutManager(gridLayoutManager);
            dashboardActivity.subjectRecyclerView.setAdapter(dashboardActivity.subjectAdapter);
            JSONArray competitionsArray = user.getJSONArray("competitions");
            for (int i = 0; i < competitionsArray.length(); i++) {
                JSONObject competition = competitionsArray.getJSONObject(i);
                DashboardActivity.competitions.add(new Competition(competition.getString("id"), competition.getString("examName"), competition.getInt("medium")));
                JSONArray competitionSubjects = competition.getJSONArray("subjects");
                ArrayList<CompetitionSubject> subjectList = new ArrayList<>();
                for (int j = 0; j < competitionSubjects.length(); j++) {
                    JSONObject competitionSubject = competitionSubjects.getJSONObject(j);
                    // Each CompetitionSubject also carries its parent's examName and id, so an
                    // item knows which competition it belongs to.
                    subjectList.add(new CompetitionSubject(competitionSubject.getString("subjectId"), competitionSubject.getString("subjectName"), competition.getString("examName"), competition.getString("id")));
                }
                // Every group receives the whole static competitions list, not only the entry just
                // added, together with this competition's own subjects.
                DashboardActivity.competitionGroups.add(new CompetitionGroup(DashboardActivity.competitions, subjectList));
                if (!DashboardActivity.competitionIds.contains(competition.getString("id"))) {
                    DashboardActivity.competitionIds.add(competition.getString("id"));
                }
            }
            editor.putString("selectedCompId", DashboardActivity.competitionIds.toString());
            editor.apply();
            dashboardActivity.competitionAdapter = new CompetitionAdapter(DashboardActivity.competitionGroups, dashboardActivity);
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal,
            // non-reversed order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dashboardActivity, 1, false);
            dashboardActivity.competitionRecyclerView.setLayoutManager(linearLayoutManager);
            dashboardActivity.competitionRecyclerView.setAdapter(dashboardActivity.competitionAdapter);
            DashboardActivity.referralCode = user.getString("generatedReferralCode");
            DashboardActivity.referralCount = user.getInt("codeUsageCount");
            // Banners and app settings are requested only after a full parse in which the device
            // token matched.
            dashboardActivity.getBanners();
            dashboardActivity.getAppSettings();
        } catch (JSONException e) {
            e.printStackTrace();
            String localizedMessage = e.getLocalizedMessage();
            Objects.requireNonNull(localizedMessage);
            // Parse failures are only logged, and the dashboard is left with whatever was built
            // before the failing key.
            if (localizedMessage.contains("No value for")) {
                Log.v("yes", "yes");
            }
        }
    }

    @Override // repository.Repository.RepositoryCallback
    public final Object scheduleAll() {
        Dispatcher dispatcher = (Dispatcher) this.target;
        // Reports each item currently in the dispatcher's store to the listener with state 1, then
        // returns null because the callback has no result.
        for (Item item : dispatcher.store.getItems()) {
            dispatcher.listener.onStateChanged(item, 1);
        }
        return null;
    }

    @Override // events.ResultCallback
    public final void logEvent(String str, Bundle bundle) {
        ((AnalyticsDeferred) this.target).analytics.logEvent(str, bundle);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        // Counts the latch down by one on every call without looking at the task's result, so
        // failed tasks release waiters too.
        countDownLatch.countDown();
        return null;
    }
}
