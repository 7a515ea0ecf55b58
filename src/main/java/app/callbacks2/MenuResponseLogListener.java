/*
 * Logs a menu response twice: pretty-printed with a four-space indent through VolleyLog, then
 * compact through Log. No field is read. A JSONException from formatting only prints a stack
 * trace.
 */
package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.MenuActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuResponseLogListener implements com.android.volley.Response.Listener {
    public MenuResponseLogListener(MenuActivity menuActivity) {
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            com.android.volley.VolleyLog.d("Response:%n %s", jsonObject.toString(4));
            Log.v("response ==", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
