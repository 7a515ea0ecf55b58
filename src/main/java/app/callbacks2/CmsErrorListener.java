/*
 * Volley error callback for the CMS page screen. It cancels the loading dialog, logs the error
 * text and shows a long connection-problem toast.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.CMSActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CmsErrorListener implements Response.ErrorListener
{

    public final CMSActivity activity;

    public CmsErrorListener(CMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        activity.loadingDialog.cancel();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
