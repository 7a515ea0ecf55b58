package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.DashboardActivity;

public class DashboardNetworkErrorListener implements t2.q_2.a_2 {
    public final DashboardActivity activity;

    public DashboardNetworkErrorListener(DashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the dialog before the long toast, so it is closed on this path before the retry
     * message.
     */
    @Override
    public void a(t2.v_2 error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
