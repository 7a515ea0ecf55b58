package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import network.ErrorResponse;
import network.Request;

public class PdfErrorListener implements Request.ErrorListener {

    public final LearnPdfFragment activity;

    public PdfErrorListener(LearnPdfFragment activity) { this.activity = activity; }

    /**
     * Unlike DismissingErrorListener, this leaves progressDialog as it is and only logs and shows
     * a long toast.
     */
    @Override
    public void onErrorResponse(ErrorResponse error) {
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();

    }
}
