/*
 * Fills a PracticePdfFragment's PDF list from a "pdfs" JSON response, keeping only entries whose
 * pdfCategory is 0. Each kept entry becomes a PdfItem with one PdfPermission per user tier and is
 * appended to fragment.pdfItems. A PdfListAdapter3 over that list is then set on the fragment's
 * recycler view with a vertical layout. The fragment's progressDialog, heading and recyclerView
 * must already exist, since the listener writes to them directly.
 */
package app.pdfs;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.PdfListAdapter3;
import chapterModels.PdfItem;
import dataModels.PdfPermission;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class FreePdfResponseListener implements Response.Listener {

    public final PracticePdfFragment fragment;

    public FreePdfResponseListener(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // Dismissed before parsing so the dialog closes whether parsing succeeds or fails.
        fragment.progressDialog.dismiss();

        try {
            VolleyLog.d("Response:%n %s", result.toString(4));
            Log.v("pdfList ==", result.toString());

            JSONArray pdfArray = result.getJSONArray("pdfs");

            // The total counts every entry in the array, including ones filtered out below. For
            // chapterName "Optics" and 4 entries the heading reads "List of all PDFs in Optics
            // (Total - 4)". With an empty array the heading is left as it was.
            if(pdfArray.length() > 0) {
                fragment.heading
                        .setText("List of all PDFs in " +
                                fragment.getActivity()
                                        .getIntent().getStringExtra("chapterName") + " (Total - " + pdfArray.length()
                                        + ")");
            }

            for(int i = 0; i < pdfArray.length(); i++)
            {
                JSONObject explrObject = pdfArray.getJSONObject(i);

                // optString yields "0" for both the number 0 and the string "0", and an empty
                // string when the key is absent, so entries lacking pdfCategory are skipped rather
                // than failing.
                if(explrObject.optString("pdfCategory").equals("0")) {
                ArrayList<PdfPermission> freePdfPermissions = new ArrayList<>();
                // Each tier object must hold boolean none, view and download keys. A missing tier
                // or key throws JSONException and abandons the rest of the list.
                JSONObject freeUsers = explrObject.getJSONObject("freeUser");
                freePdfPermissions.add(new PdfPermission(freeUsers.getBoolean("none"), freeUsers.getBoolean("view"), freeUsers.getBoolean("download")));

                ArrayList<PdfPermission> silverPdfPermissions = new ArrayList<>();
                JSONObject silverUsers = explrObject.getJSONObject("silverUser");
                silverPdfPermissions.add(new PdfPermission(silverUsers.getBoolean("none"), silverUsers.getBoolean("view"), silverUsers.getBoolean("download")));


                ArrayList<PdfPermission> goldPdfPermissions = new ArrayList<>();
                JSONObject goldUsers = explrObject.getJSONObject("goldUser");
                goldPdfPermissions.add(new PdfPermission(goldUsers.getBoolean("none"), goldUsers.getBoolean("view"), goldUsers.getBoolean("download")));

                ArrayList<PdfPermission> weektrialPdfPermissions = new ArrayList<>();
                JSONObject weektrialUsers = explrObject.getJSONObject("referredUser");
                weektrialPdfPermissions.add(new PdfPermission(weektrialUsers.getBoolean("none"), weektrialUsers.getBoolean("view"), weektrialUsers.getBoolean("download")));

                ArrayList<PdfPermission> dailyPracticePdfPermissions = new ArrayList<>();
                JSONObject referralUsers = explrObject.getJSONObject("referralUser");
                dailyPracticePdfPermissions.add(new PdfPermission(referralUsers.getBoolean("none"), referralUsers.getBoolean("view"), referralUsers.getBoolean("download")));

                // Items are appended, not replaced, so the list keeps whatever it held before this
                // response.
                fragment.pdfItems.add(new PdfItem(explrObject.getString("id"),
                        explrObject.getString("pdfName"),
                        explrObject.getString("pdfLink"), freePdfPermissions,
                        silverPdfPermissions, goldPdfPermissions,
                        weektrialPdfPermissions, dailyPracticePdfPermissions
                        , explrObject.getInt("pdfCategory"))
                );
                }
            }


            // The adapter is built even when no entry passed the filter, which gives an empty list
            // on screen.
            fragment.adapter = new PdfListAdapter3(fragment.pdfItems, fragment.getActivity());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false);
            fragment.recyclerView.setLayoutManager(linearLayoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);


        } catch (JSONException | NullPointerException e) {
            // A NullPointerException, such as getActivity() returning null once the fragment is
            // detached, is caught here alongside malformed JSON.
            e.printStackTrace();

            fragment.progressDialog.dismiss();
            // A detached fragment has no context to show it on.
            if (fragment.getContext() == null) return;
            Toast.makeText(fragment.getContext() , "Please restart app", Toast.LENGTH_SHORT).show();
        }
    }
}
