package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import network.ErrorResponse;
import network.Request;

public class DismissingErrorHandler implements Request.ErrorListener {

    public final LearnPdfFragment activity;

    public DismissingErrorHandler(LearnPdfFragment activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(ErrorResponse error) {
        // Closing the dialog comes before the toast, so the progress indicator is gone whatever
        // the error.
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
