package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.MenuActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only logs the response; the activity passed in is not kept, so nothing on screen changes.
 */
public class MenuResponseLogListener implements t2.q_2.b_2 {
    public MenuResponseLogListener(MenuActivity menuActivity) {
    }

    @Override
    public void c(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            t2.w_2.d("Response:%n %s", jsonObject.toString(4));
            Log.v("response ==", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
