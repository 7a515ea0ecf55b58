/*
 * Volley error callback for the dashboard: it logs the failure under a verbose tag and shows a
 * long toast on the given activity asking the user to check their internet connection.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.DashboardActivity;

public class DashboardErrorListener2 implements Response.ErrorListener {
    public final DashboardActivity activity;
    public DashboardErrorListener2(DashboardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
