package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import t2.q_2;
import t2.v_2;

/**
 * This closes the non-cancelable dialog on any request failure; without it the dialog would stay
 * on screen.
 */
public class PdfListErrorListener implements q_2.a_2 {
    public final PracticePdfFragment fragment;


    @Override
    public void a(v_2 error) {
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(fragment.m(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
    public PdfListErrorListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

}//endclass
