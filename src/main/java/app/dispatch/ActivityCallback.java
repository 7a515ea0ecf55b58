package app.dispatch;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;

import java.util.ArrayList;
import java.util.Objects;

import utils.VolleyErrorHelper;

// Merged callback holder: profile and subject request errors, update check result, Crashlytics native component hook and a store call.
public final class ActivityCallback implements q4.b_2.a_2, m9.a_2.a_3, Response.ErrorListener, f8.b_2 {
    public final int kind;
    public final Object activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only kind 3 is handled as a class and subject error. Every other kind, 0 included, falls
        // to default and casts activity to MyProfileActivity.
        switch (this.kind) {
        default:
            MyProfileActivity activity = (MyProfileActivity)this.activity;
            activity.progressDialog.cancel();
            Log.v("responseError ===", error.toString());
            // Duration 1 is Toast.LENGTH_LONG; the other branch uses 0, LENGTH_SHORT.
            Toast.makeText(activity, "There's some error. Please check internet connection", 1).show();
            return;
        case 3:
            ClassSubjectSelectionActivity activity1 = (ClassSubjectSelectionActivity)this.activity;
            String classId = ClassSubjectSelectionActivity.selectedClassName;
            Objects.requireNonNull(activity1);
            String errorMessage = VolleyErrorHelper.getMessage(error);
            // An empty message from the helper shows nothing. This branch leaves any dialog alone.
            if (!errorMessage.equals("")) {
                Toast.makeText(activity1, errorMessage, 0).show();
            }
            return;
        }
    }

    @Override
    public void b(Object status) {
        DashboardActivity activity = (DashboardActivity)this.activity;
        w7.a_2 locationSettingsResponse = (w7.a_2)status;
        ArrayList<String> permissions = DashboardActivity.permissions;
        Objects.requireNonNull(activity);
        // Only when a equals 3 is the response passed on, with 1 and 100. Any other value returns
        // without action.
        if (locationSettingsResponse.a == 3) {
            try {
                activity.updateManager.a(locationSettingsResponse, 1, activity, 100);
            }
            catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void e(m9.b_2 provider) {
        q8.b_2 reporter = (q8.b_2)this.activity;
        Objects.requireNonNull(reporter);
        // Level 3 is Log.DEBUG, so the line is written only when that tag is loggable at debug
        // level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        reporter.b.set((q8.a_2)provider.get());
    }

    @Override
    public Object d() {
        return ((p4.c_2)this.activity).c();
    }

    /**
     * lifecycleState only picks the onErrorResponse branch. The other callbacks ignore it and cast
     * activity to their own type.
     */
    public ActivityCallback(Object exportStateBuilder, int lifecycleState) {
        this.kind = lifecycleState;
        this.activity = exportStateBuilder;
    }
}
