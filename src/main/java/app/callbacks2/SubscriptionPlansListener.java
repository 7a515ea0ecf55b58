/*
 * Turns the subscription plans response into SubscriptionPlanModel entries, added in server order
 * to the activity's plans list. It then looks up the recycler view by id, stores it on the
 * activity and binds a new SubscriptionPlanAdapter with a vertical layout. The progress dialog is
 * dismissed before parsing, so it closes whatever the outcome.
 */
package app.callbacks2;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chapterModels.SubscriptionPlanModel;

import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.Adapters.v2.SubscriptionPlanAdapter;
import com.cynedex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPlansListener implements com.android.volley.Response.Listener {
    public final SubscriptionActivity activity;

    public SubscriptionPlansListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        activity.progressDialog.dismiss();
        try {
            com.android.volley.VolleyLog.d("Response:%n %s", jsonObject.toString(4));
            Log.v("pdfList ==", jsonObject.toString());
            JSONArray plansArr = jsonObject.getJSONArray("plans");

            // Every field is required. A missing or mistyped key throws JSONException, which ends
            // the loop with the earlier plans already added and skips the recycler binding.
            for (int i = 0; i < plansArr.length(); i++) {
                JSONObject plansObj = plansArr.getJSONObject(i);
                String id = plansObj.getString("_id");
                String planName = plansObj.getString("planName");
                // Numeric fields are read with getInt, turned into strings, then parsed back with
                // Integer.parseInt for the model: accessDays 30 becomes "30" and then 30 again.
                // getInt truncates a fractional value such as 30.5 to 30, and it accepts a numeric
                // string such as "30".
                String accessDays = "" + plansObj.getInt("accessDays");
                String boardId = plansObj.getString("boardId");
                String classId = plansObj.getString("classId");
                String planType = "" + plansObj.getInt("planType");
                String originalPrice = "" + plansObj.getInt("originalPrice");
                String discountPrice = "" + plansObj.getInt("discountPrice");
                String startDate = plansObj.getString("startDate");
                String endDate = plansObj.getString("endDate");
                String textLine1 = plansObj.getString("textLine1");
                String textLine2 = plansObj.getString("textLine2");
                String textLine3 = plansObj.getString("textLine3");
                String textLine4 = plansObj.getString("textLine4");
                String textLine5 = plansObj.getString("textLine5");
                String msgInfo = plansObj.getString("msgInfo");

                // The model takes the numeric fields as ints and the rest as strings, in the order
                // shown.
                activity.plans.add(new SubscriptionPlanModel(id, "" + planName, Integer.parseInt(accessDays), boardId, classId, Integer.parseInt(planType), Integer.parseInt(originalPrice), Integer.parseInt(discountPrice), startDate, endDate, textLine1, textLine2, textLine3, textLine4, textLine5, msgInfo));
            }

            // Resolved on each response from the current layout and saved to the activity's
            // plansRecycler field.
            activity.plansRecycler = activity.findViewById(R.id.recyclerViewNew);
            activity.plansAdapter = new SubscriptionPlanAdapter(activity.plans, activity);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            activity.plansRecycler.setLayoutManager(linearLayoutManager);
            activity.plansRecycler.setAdapter(activity.plansAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        }
    }
}
