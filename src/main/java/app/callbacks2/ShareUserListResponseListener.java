/*
 * Reads the "users" array of a JSON reply and appends each entry's name, in array order, to the
 * static ShareActivity.referralList. Nothing on screen is refreshed here.
 */
package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.ShareActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class ShareUserListResponseListener implements Response.Listener
{

    public ShareUserListResponseListener(ShareActivity shareActivity) {
    }

    @Override
    public void onResponse(Object o) {

        JSONObject response = (JSONObject)o;
        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("ref ==", o.toString());

            JSONArray jsonArray = response.getJSONArray("users");

            for (int i=0; i<jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The list is static, so names accumulate across replies and duplicates are kept.
                // A missing "name" stops the loop with earlier names already added.
                ShareActivity.referralList.add(jsonObject.getString("name"));
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
