/*
 * Routes Volley error callbacks and a Play Core update-check success to the activity stored at
 * construction. onErrorResponse picks the screen by kind. onSuccess ignores kind and always casts
 * the stored object to the dashboard, so each kind must be paired with the matching activity type
 * or the cast throws ClassCastException.
 */
package app.dispatch;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;

import java.util.ArrayList;
import java.util.Objects;

import utils.VolleyErrorHelper;

// Merged callback holder: profile and subject request errors, update check result, Crashlytics native component hook and a store call.
public final class ActivityCallback implements Response.ErrorListener, OnSuccessListener {
    public final int kind;
    public final Object activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The default label is written first but matches every kind except 3, including 0 and
        // negative values.
        switch (this.kind) {
        default:
            MyProfileActivity activity = (MyProfileActivity)this.activity;
            activity.progressDialog.cancel();
            Log.v("responseError ===", error.toString());
            Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
            return;
        case 3:
            ClassSubjectSelectionActivity activity1 = (ClassSubjectSelectionActivity)this.activity;
            Objects.requireNonNull(activity1);
            String errorMessage = VolleyErrorHelper.getMessage(error);
            // An empty string from the helper means no toast. Any other text is shown briefly.
            if (!errorMessage.equals("")) {
                Toast.makeText(activity1, errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    @Override
    public void onSuccess(Object status) {
        DashboardActivity activity = (DashboardActivity)this.activity;
        AppUpdateInfo locationSettingsResponse = (AppUpdateInfo)status;
        Objects.requireNonNull(activity);
        if (locationSettingsResponse.updateAvailability() == 3) {
            try {
                // Runs only when the update availability equals 3. 100 is the request code the
                // dashboard receives in its activity result, and a SendIntentException is only
                // printed.
                activity.updateManager.startUpdateFlowForResult(locationSettingsResponse, 1, activity, 100);
            }
            catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public ActivityCallback(Object exportStateBuilder, int lifecycleState) {
        this.kind = lifecycleState;
        this.activity = exportStateBuilder;
    }
}
