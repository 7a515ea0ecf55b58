package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.CMSActivity;

import t2.q_2;
import t2.v_2;

/**
 * Failure path for the CMS request: closes the loading dialog, then shows a network error toast.
 */
public class CmsErrorListener implements q_2.a_2
{

    public final CMSActivity activity;

    public CmsErrorListener(CMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v_2 error) {
        activity.loadingDialog.cancel();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
