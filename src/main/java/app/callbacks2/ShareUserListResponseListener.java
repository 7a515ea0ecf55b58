package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.ShareActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t2.q_2;
import t2.w_2;

/**
 * Adds each user's name to the static ShareActivity.referralList; the constructor argument is not
 * kept.
 */
public class ShareUserListResponseListener implements q_2.b_2
{

    public ShareUserListResponseListener(ShareActivity shareActivity) {
    }

    @Override
    public void c(Object o) {

        JSONObject response = (JSONObject)o;
        try {
            w_2.d("Response:%n %s", response.toString(4));
            Log.v("ref ==", o.toString());

            JSONArray jsonArray = response.getJSONArray("users");

            for (int i=0; i<jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Appends without checking for duplicates, so names pile up across responses. A
                // missing "name" stops the loop but keeps earlier entries.
                ShareActivity.referralList.add(jsonObject.getString("name"));
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
