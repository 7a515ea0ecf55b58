/*
 * Turns the subscription plans reply into the activity's plan list and shows it. Each element of
 * the plans array becomes a SubscriptionPlanModel appended to activity.plans. The recycler view is
 * then looked up and given a new adapter over that list with a vertical linear layout. The
 * progress dialog is closed before parsing, so it goes away on success and on bad JSON alike.
 */
package app.callbacks2;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import chapterModels.SubscriptionPlanModel;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.Adapters.v2.SubscriptionPlanAdapter;
import com.cynedex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlansResponseListener implements Response.Listener {

    public final SubscriptionActivity activity;
    public PlansResponseListener(SubscriptionActivity activity){
        this.activity = activity;

    }
    @Override
    public void onResponse(Object response) {
        JSONObject mRequestBody = (JSONObject)response;
        activity.progressDialog.dismiss();

        try {

            VolleyLog.d("Response:%n %s", mRequestBody.toString(4));
            Log.v("pdfList ==", mRequestBody.toString());

            JSONArray jsonArray = mRequestBody.getJSONArray("plans");

            // Entries are appended to whatever the list already holds. A missing or mistyped field
            // throws and ends the loop, leaving the earlier plans in the list without the recycler
            // being set up.
            for (int b=0; b<jsonArray.length(); b++){

                JSONObject object = jsonArray.getJSONObject(b);
                // The name argument is the fixed text "plan name", not a field from the JSON.
                activity.plans.add(new SubscriptionPlanModel(object.getString("_id"), "plan name", object.getInt("accessDays"),
                        object.getString("boardId"), object.getString("classId"), object.getInt("planType"),
                        object.getInt("originalPrice"), object.getInt("discountPrice"), object.getString("startDate"),
                        object.getString("endDate"), object.getString("textLine1"), object.getString("textLine2"),
                        object.getString("textLine3"), object.getString("textLine4"), object.getString("textLine5"),
                        object.getString("msgInfo"), object.getInt("noOfSubjectsAccess")));
            }

            activity.plansRecycler = activity.findViewById(R.id.recyclerViewNew);
            activity.plansAdapter = new SubscriptionPlanAdapter(activity.plans, activity);
            LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.plansRecycler.setLayoutManager(llm);
            activity.plansRecycler.setAdapter(activity.plansAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        }
    }
}
