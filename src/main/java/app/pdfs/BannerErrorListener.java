package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import network.ErrorResponse;
import network.Request;

public class BannerErrorListener implements Request.ErrorListener {

    public final PdfListFragment activity;

    public BannerErrorListener(PdfListFragment activity) { this.activity = activity; }

    /**
     * Logs the error and shows a long toast. The banner slider is left untouched, so it keeps its
     * previous state.
     */
    @Override
    public void onErrorResponse(ErrorResponse error) {
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();

    }
}
