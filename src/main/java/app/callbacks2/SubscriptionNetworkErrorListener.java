package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

public class SubscriptionNetworkErrorListener implements t2.q_2.a_2 {
    public final SubscriptionActivity activity;

    public SubscriptionNetworkErrorListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancels the activity's dialog first, then logs and shows a long toast asking to try again.
     */
    @Override
    public void a(t2.v_2 error) {
        activity.progressDialog.cancel();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please try again", Toast.LENGTH_LONG).show();
    }
}
