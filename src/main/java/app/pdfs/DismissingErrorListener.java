package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import network.ErrorResponse;
import network.Request;

public class DismissingErrorListener implements Request.ErrorListener {

    public final LearnPdfFragment activity;

    public DismissingErrorListener(LearnPdfFragment activity) { this.activity = activity; }

    /**
     * Dismisses progressDialog first so that a failed request never leaves it showing, then logs
     * and shows a long toast.
     */
    @Override
    public void onErrorResponse(ErrorResponse error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());
        Toast.makeText(activity.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
