/*
 * Volley success callback that reads the "pdfs" array of a JSON response into LearnPdfFragment's
 * PDF items and shows them in its RecyclerView. Only entries with "pdfCategory" 1 are kept, each
 * becoming a PdfItem with five one-element permission lists for free, silver, gold, referred and
 * referral users. No empty state is handled: with no entries the heading keeps its text and the
 * list stays visible with an empty adapter.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.PdfListAdapter2;
import chapterModels.PdfItem;
import dataModels.PdfPermission;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class PdfListSimpleListener implements Response.Listener {

    public final LearnPdfFragment activity;

    public PdfListSimpleListener(LearnPdfFragment activity) { this.activity = activity; }

    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;
        // Closing the dialog first means both the success path and the catch block leave it
        // dismissed.
        activity.progressDialog.dismiss();

        try {
            VolleyLog.d("Response:%n %s", res.toString(4));
            Log.v("pdfList ==", res.toString());
            JSONArray resArray = res.getJSONArray("pdfs");
            // The count shown is the raw array length, including entries of other categories that
            // are not listed.
            if(resArray.length() > 0) {
                // Throws NullPointerException if the fragment has lost its activity, which the
                // catch block turns into a toast.
                activity.heading.setText("List of all PDFs in "
                        + activity.getActivity().getIntent().getStringExtra("chapterName")
                        + " (Total - " + resArray.length() + ")");
            }
            for(int i=0; i<resArray.length(); i++) {
                JSONObject jsonObject = resArray.getJSONObject(i);
                // Any entry whose category is not 1 is dropped.
                if(jsonObject.getInt("pdfCategory") == 1) {
                    ArrayList<PdfPermission> free = new ArrayList<>();
                    JSONObject freeUser = jsonObject.getJSONObject("freeUser");
                    // Each user tier needs "none", "view" and "download" booleans; a missing one
                    // throws and aborts the loop, keeping earlier items.
                    free.add(new PdfPermission(freeUser.getBoolean("none"), freeUser.getBoolean("view"), freeUser.getBoolean("download")));

                    ArrayList<PdfPermission> silver = new ArrayList<>();
                    JSONObject silverUser = jsonObject.getJSONObject("silverUser");
                    silver.add(new PdfPermission(silverUser.getBoolean("none"), silverUser.getBoolean("view"), silverUser.getBoolean("download")));

                    ArrayList<PdfPermission> gold = new ArrayList<>();
                    JSONObject goldUser = jsonObject.getJSONObject("goldUser");
                    gold.add(new PdfPermission(goldUser.getBoolean("none"), goldUser.getBoolean("view"), goldUser.getBoolean("download")));

                    ArrayList<PdfPermission> referred = new ArrayList<>();
                    JSONObject referredUser = jsonObject.getJSONObject("referredUser");
                    referred.add(new PdfPermission(referredUser.getBoolean("none"), referredUser.getBoolean("view"), referredUser.getBoolean("download")));

                    ArrayList<PdfPermission> referral = new ArrayList<>();
                    JSONObject referralUser = jsonObject.getJSONObject("referralUser");
                    referral.add(new PdfPermission(referralUser.getBoolean("none"), referralUser.getBoolean("view"), referralUser.getBoolean("download")));
                    // Items are appended, so the fragment's list keeps whatever it held before
                    // this response.
                    activity.pdfItems.add(new PdfItem(jsonObject.getString("id"), jsonObject.getString("pdfName"), jsonObject.getString("pdfLink"), free, silver, gold, referred, referral, jsonObject.getInt("pdfCategory")));
                }
            }

            // A fresh adapter and layout manager replace any previous ones on each response.
            activity.adapter = new PdfListAdapter2(activity.pdfItems, activity.getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getActivity(), LinearLayoutManager.VERTICAL, false);
            activity.recyclerView.setLayoutManager(layoutManager);
            activity.recyclerView.setAdapter(activity.adapter);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            // A detached fragment has no context to show it on.
            if (activity.getContext() == null) return;
            Toast.makeText(activity.getContext(), "Please restart app", Toast.LENGTH_SHORT).show();
        }
    }
}
