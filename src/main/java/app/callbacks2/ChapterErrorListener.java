package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.CompChapterListActivity;

/**
 * Dismisses the activity's dialog first, then logs the error and shows a long toast about
 * connectivity.
 */
public class ChapterErrorListener implements t2.q_2.a_2 {
    public final CompChapterListActivity activity;

    public ChapterErrorListener(CompChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(t2.v_2 error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
