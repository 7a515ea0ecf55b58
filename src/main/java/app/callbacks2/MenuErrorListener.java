package app.callbacks2;

import android.util.Log;

import com.cynedex.Activities.MenuActivity;

/**
 * Logs the error only; the user sees no message.
 */
public class MenuErrorListener implements t2.q_2.a_2 {
    public MenuErrorListener(MenuActivity menuActivity) {
    }

    @Override
    public void a(t2.v_2 error) {
        Log.v("responseError ===", error.toString());
    }
}
