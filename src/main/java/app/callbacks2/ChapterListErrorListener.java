package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.ChapterListActivity;

import t2.q_2;
import t2.v_2;

/**
 * Failure path for the chapter list: dismisses the loading dialog, then shows a network error
 * toast.
 */
public class ChapterListErrorListener implements q_2.a_2
{
    public final ChapterListActivity activity;

    public ChapterListErrorListener(ChapterListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(v_2 error) {
        activity.loadingDialog.dismiss();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
