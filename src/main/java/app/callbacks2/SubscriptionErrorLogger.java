package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.SubscriptionActivity;

import t2.q_2;
import t2.v_2;

/**
 * Failure path for subscriptions that only logs; it shows no dialog or toast.
 */
public class SubscriptionErrorLogger implements q_2.a_2
{

    public SubscriptionErrorLogger(SubscriptionActivity activity)
    {
        // nothing to do
    }

    @Override
    public void a(v_2 error)
    {
        Log.v("responseError ===", error.toString());
    }
}
