/*
 * Turns the PDF list JSON reply into PdfItem rows on the PDF list screen. The progress dialog is
 * dismissed first. The "pdfs" array is then read front to back into activity.pdfList, the title
 * shows the chapter name and count, and a new PdfListAdapter with a vertical layout is set on
 * pdfRecyclerView. A parse error only prints the stack trace.
 */
package app.callbacks2;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters2.PdfListAdapter;
import chapterModels.PdfItem;

import com.cynedex.Activities.PDFListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class PdfListResponseListener implements Response.Listener
{

    public final PDFListActivity activity;

    public PdfListResponseListener(PDFListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {

        JSONObject response = (JSONObject)o;
        activity.progressDialog.dismiss();
        try {


            VolleyLog.d("Response:%n %s", response.toString(4));

            Log.v("pdfList ==", o.toString());

            JSONArray jsonArray = response.getJSONArray("pdfs");

            JSONObject jsonObject;

            if (jsonArray.length() > 0)
            {
                // With a chapterName extra of "Algebra" and 3 entries, the title reads "List of
                // all PDFs in Algebra (Total - 3)". A missing extra prints as "null", and an empty
                // array keeps the previous title.
                activity.titleText.setText("List of all PDFs in "+ activity.getIntent().getStringExtra("chapterName") + " (Total - "+ jsonArray.length() +")");
            }

            // Keeps server order and appends after any items already in pdfList.
            for (int i=0; i<jsonArray.length(); i++)
            {


                jsonObject = jsonArray.getJSONObject(i);


                // Note the key here is "id", not "_id". A missing key or non-integer flag throws
                // JSONException, which stops the loop and skips the adapter setup.
                PdfItem item = new PdfItem(jsonObject.getString("id"), jsonObject.getString("pdfName"), jsonObject.getString("pdfLink"), jsonObject.getInt("inAppSharable"), jsonObject.getInt("isFree"), jsonObject.getInt("isDownloadable"));
                activity.pdfList.add(item);

            }

            activity.pdfAdapter = new PdfListAdapter(activity.pdfList, activity);

            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, 1, false);
            activity.pdfRecyclerView.setLayoutManager(mLayoutManager);
            activity.pdfRecyclerView.setAdapter(activity.pdfAdapter);



        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        }

    }
}
