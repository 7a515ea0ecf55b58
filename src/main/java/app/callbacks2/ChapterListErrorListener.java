/*
 * Volley error callback for the chapter list screen. It dismisses the loading dialog, logs the
 * error text and shows a long toast asking the user to check the internet connection.
 */
package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.ChapterListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChapterListErrorListener implements Response.ErrorListener
{
    public final ChapterListActivity activity;

    public ChapterListErrorListener(ChapterListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before anything else, so the spinner does not stay up after a failed request.
        activity.loadingDialog.dismiss();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
