package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import t2.q_2;
import t2.v_2;

/**
 * Unlike ProgressErrorListener, this dismisses no dialog. Pair it only with requests that show
 * none.
 */
public class NetworkErrorListener implements q_2.a_2 {

    public final PracticePdfFragment fragment;

    public NetworkErrorListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(v_2 response) {
        Log.v("responseError ===", response.toString());
        Toast.makeText(fragment.m(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
