package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.SubscriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import t2.q_2;
import t2.w_2;

/**
 * Only logs the subscription response; the activity argument is not kept and no UI changes.
 */
public class SubscriptionResponseListener implements q_2.b_2
{

    public SubscriptionResponseListener(SubscriptionActivity activity) {
    }

    @Override
    public void c(Object o) {

        JSONObject response = (JSONObject)o;
        try {
            w_2.d("Response:%n %s", response.toString(4));
            Log.v("response ==", o.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
