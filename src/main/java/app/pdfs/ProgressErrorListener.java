package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import t2.q_2;
import t2.v_2;

/**
 * On a failed request this closes the loading dialog so the screen is not left blocked, then shows
 * a connectivity toast.
 */
public class ProgressErrorListener implements q_2.a_2 {

    public final PracticePdfFragment fragment;

    public ProgressErrorListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(v_2 response) {
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", response.toString());
        Toast.makeText(fragment.m(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
