/*
 * Handles three clicks chosen by actionId. Case 0 makes the kv radio the only checked school
 * category. Any value other than 0 or 1 gives the parent option the filled style on the user
 * selection screen, grays the other two and calls registerUser. Case 1 saves the profile: it shows
 * the progress dialog and reads the checked role, the checked school category and the WhatsApp
 * text into tempText1 to tempText3. It posts these as JSON to the user's add-details URL, with
 * replies going to CallbackDispatcher and ProfileErrorListener.
 */
package app.callbacks2;

import android.view.View;

import app.callbacks.CallbackDispatcher;
import api.ApiUrls;

import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.UserSelectionActivity;
import com.cynedex.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ProfileSaveClickListener(androidx.appcompat.app.AppCompatActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                MyProfileActivity activity = (MyProfileActivity) target;
                activity.kvRadio.setChecked(true);
                activity.stateRadio.setChecked(false);
                activity.privateRadio.setChecked(false);
                activity.foreignRadio.setChecked(false);
                activity.jnvRadio.setChecked(false);
                activity.trustRadio.setChecked(false);
                break;
            }
            case 1: {
                MyProfileActivity activity = (MyProfileActivity) target;
                // Shown first; nothing in this method dismisses it, so it stays up until a
                // response callback handles it.
                activity.progressDialog.show();
                // The first checked radio in teacher, student, parent order sets the role; when
                // none is checked the role is sent as an empty string.
                if (activity.teacherRadio.isChecked()) {
                    activity.tempText1 = activity.teacherRadio.getText().toString();
                } else if (activity.studentRadio.isChecked()) {
                    activity.tempText1 = activity.studentRadio.getText().toString();
                } else if (activity.parentRadio.isChecked()) {
                    activity.tempText1 = activity.parentRadio.getText().toString();
                } else {
                    activity.tempText1 = "";
                }
                // Checked in the order private, state, kv, jnv, trust, foreign. The category click
                // listeners leave only one checked, so normally just one branch can match.
                if (activity.privateRadio.isChecked()) {
                    activity.tempText2 = activity.privateRadio.getText().toString();
                } else if (activity.stateRadio.isChecked()) {
                    activity.tempText2 = activity.stateRadio.getText().toString();
                } else if (activity.kvRadio.isChecked()) {
                    activity.tempText2 = activity.kvRadio.getText().toString();
                } else if (activity.jnvRadio.isChecked()) {
                    activity.tempText2 = activity.jnvRadio.getText().toString();
                } else if (activity.trustRadio.isChecked()) {
                    activity.tempText2 = activity.trustRadio.getText().toString();
                } else if (activity.foreignRadio.isChecked()) {
                    activity.tempText2 = activity.foreignRadio.getText().toString();
                } else {
                    activity.tempText2 = "";
                }
                if (activity.whatsappEdit.getText().toString().equals("")) {
                    activity.tempText3 = "";
                } else {
                    // The number is stored exactly as typed, without trimming.
                    activity.tempText3 = activity.whatsappEdit.getText().toString();
                }
                JSONObject postparams = new JSONObject();
                // The JSON keys recognition, schoolCategory and whatsAppNumber carry tempText1,
                // tempText2 and tempText3 in that order.
                try {
                    postparams.put("recognition", activity.tempText1);
                    postparams.put("schoolCategory", activity.tempText2);
                    postparams.put("whatsAppNumber", activity.tempText3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String userId = activity.prefs.getString("userId", "");
                MyProfileFetchRequest request = new MyProfileFetchRequest(activity, ApiUrls.USER_BASE_URL + userId + "/add-details", postparams,
                        new CallbackDispatcher(activity, 6), new ProfileErrorListener(activity));
                // A new request queue is built on every save click rather than reused.
                com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
                int MAX_TIMEOUT_MS = 20000;
                // Caching is turned off, so every save goes to the network.
                request.setShouldCache(false);
                // Starts with a 20000 ms timeout and allows 2 retries with backoff 1.0. Each retry
                // adds the current timeout times 1.0, so the attempts wait 20 s, 40 s and then 80
                // s: up to about 140 s before the error listener runs.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(MAX_TIMEOUT_MS,
                        2,
                        1.0F));
                requestQueue.add(request);
                break;
            }
            default: {
                UserSelectionActivity activity = (UserSelectionActivity) target;
                activity.parentTextView.setBackgroundResource(R.drawable.btn_main_fill);
                activity.parentTextView.setTextColor(activity.getResources().getColor(R.color.white));
                activity.teacherTextView.setBackgroundResource(R.drawable.btn_stroke_gray);
                activity.teacherTextView.setTextColor(activity.getResources().getColor(R.color.lightGray));
                activity.studentTextView.setBackgroundResource(R.drawable.btn_stroke_gray);
                activity.studentTextView.setTextColor(activity.getResources().getColor(R.color.lightGray));
                // Runs after the styling changes, so the chosen option shows as selected before
                // registration starts.
                activity.registerUser();
                break;
            }
        }
    }
}
