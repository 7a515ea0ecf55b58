/*
 * Reads the app settings reply and copies the participant's free-day count into the activity's
 * referralDays field. No dialog or message is shown; a parse failure only prints a stack trace and
 * leaves referralDays unchanged.
 */
package app.student.requests;

import android.util.Log;

import com.cynedex.Activities.Students.ReferralCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class ReferralSettingsListener implements Response.Listener {

    public final ReferralCodeActivity activity;

    public ReferralSettingsListener(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;

        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("settingRes ==", response.toString());

            // A missing appSetting object throws here, so neither free-day value is read.
            JSONObject settings = response.getJSONObject("appSetting");

            // the referrer value is read but not kept
            settings.getInt("freeDaysReferrer");
            // The referrer read above throws when its key is missing, so this assignment also
            // depends on freeDaysReferrer being present.
            activity.referralDays = settings.getInt("freeDaysParticipant");

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

}
