package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Teacher list error of PdfListFragment: closes the non-cancelable loading dialog, then shows a
 * toast.
 */
public class TeacherPdfErrorListener implements Response.ErrorListener {

    public final PdfListFragment fragment;

    public TeacherPdfErrorListener(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        fragment.progressDialog.dismiss();
        Log.v("responseError ===", response.toString());
        Toast.makeText(fragment.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
