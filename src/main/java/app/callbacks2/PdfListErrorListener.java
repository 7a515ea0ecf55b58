package app.callbacks2;

import android.util.Log;
import android.widget.Toast;

import com.cynedex.Activities.PDFListActivity;

import t2.q_2;
import t2.v_2;

/**
 * Failure path for the PDF list: closes the progress dialog, then shows a network error toast.
 */
public class PdfListErrorListener implements q_2.a_2
{
    public final PDFListActivity activity;

    public PdfListErrorListener(PDFListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(v_2 error) {
        activity.progressDialog.dismiss();
        Log.v("responseError ===", error.toString());

        Toast.makeText(activity, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
    }
}
