package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import t2.q_2;
import t2.v_2;

/**
 * Closes the non-cancelable loading dialog on failure so the screen is not left blocked, then
 * shows a toast.
 */
public class PdfListErrorListener2 implements q_2.a_2 {

    public final PdfListFragment fragment;

    public PdfListErrorListener2(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(v_2 response) {
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", response.toString());
        Toast.makeText(fragment.m(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
