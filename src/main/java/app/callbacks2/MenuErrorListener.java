/*
 * Logs a failed menu request's Volley error at verbose level and does nothing more; no dialog or
 * toast is touched.
 */
package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.MenuActivity;

public class MenuErrorListener implements com.android.volley.Response.ErrorListener {
    public MenuErrorListener(MenuActivity menuActivity) {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.v("responseError ===", error.toString());
    }
}
