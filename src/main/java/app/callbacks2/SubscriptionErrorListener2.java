package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.SubscriptionActivity;

public class SubscriptionErrorListener2 implements t2.q_2.a_2 {
    public final SubscriptionActivity activity;

    public SubscriptionErrorListener2(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the activity's dialog before the long toast, so it is closed on this path before
     * the connectivity message.
     */
    @Override
    public void a(t2.v_2 error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
