/*
 * Turns the chapter-PDF response for PracticePdfFragment into list rows. It reads the top-level
 * pdfs array, keeps entries whose pdfCategory reads as "0", appends them to the fragment's
 * pdfItems, and wraps that list in a new PdfListAdapter3. It closes the fragment's dialog on
 * arrival and writes straight into the fragment's heading, noPdfText, recyclerView and adapter
 * fields, which onCreateView creates before queuing. A parse error, or a fragment that has lost
 * its activity, ends in the catch with a restart toast.
 */
package app.pdfs;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.PdfListAdapter3;
import chapterModels.PdfItem;
import dataModels.PdfPermission;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class PdfListResponseListener2 implements Response.Listener {
    public final PracticePdfFragment fragment;

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        // Dismissed before parsing, so the dialog closes on success and on the catch path alike.
        fragment.progressDialog.dismiss();

        try {
            VolleyLog.d("Response:%n %s", responseObject.toString(4));
            Log.v("pdfList ==", responseObject.toString());
            // A missing pdfs key throws JSONException into the catch.
            JSONArray pdfsArray = responseObject.getJSONArray("pdfs");

            if(pdfsArray.length() > 0){
                // The total counts every entry, including those the category check drops below.
                // Once the fragment is detached, getActivity() is null and this line throws the
                // NullPointerException that is caught below.
                fragment.heading.setText("List of all PDFs in " + fragment.getActivity().getIntent().getStringExtra("chapterName") + " (Total - " +  pdfsArray.length() + ")");
            }

            for (int i = 0; i < pdfsArray.length(); i++) {
                JSONObject pdfsObject = pdfsArray.getJSONObject(i);

                // optString returns "" for a missing key and the text form of a number otherwise.
                // So both 0 and "0" pass, while a missing category is skipped.
                String pdfCategory = pdfsObject.optString("pdfCategory");
                if(pdfCategory.equals("0")){
                    // Each of the five tiers becomes a one-element list holding a PdfPermission
                    // built from its none, view and download flags. A missing tier or flag throws
                    // into the catch.
                    ArrayList<PdfPermission> freeUserPdfItems = new ArrayList<>();
                    JSONObject freeUserObj = pdfsObject.getJSONObject("freeUser");
                    PdfPermission freeUserPermission = new PdfPermission(freeUserObj.getBoolean("none"), freeUserObj.getBoolean("view"), freeUserObj.getBoolean("download"));
                    freeUserPdfItems.add(freeUserPermission);

                    ArrayList<PdfPermission> silverUserPdfItems = new ArrayList<>();
                    JSONObject silverUserObj = pdfsObject.getJSONObject("silverUser");
                    PdfPermission silverUserPermission = new PdfPermission(silverUserObj.getBoolean("none"), silverUserObj.getBoolean("view"), silverUserObj.getBoolean("download"));
                    silverUserPdfItems.add(silverUserPermission);

                    ArrayList<PdfPermission> goldUserPdfItems = new ArrayList<>();
                    JSONObject goldUserObj = pdfsObject.getJSONObject("goldUser");
                    PdfPermission goldUserPermission = new PdfPermission(goldUserObj.getBoolean("none"), goldUserObj.getBoolean("view"), goldUserObj.getBoolean("download"));
                    goldUserPdfItems.add(goldUserPermission);

                    ArrayList<PdfPermission> referredUserPdfItems = new ArrayList<>();
                    JSONObject referredUserObj = pdfsObject.getJSONObject("referredUser");
                    PdfPermission referredUserPermission = new PdfPermission(referredUserObj.getBoolean("none"), referredUserObj.getBoolean("view"), referredUserObj.getBoolean("download"));
                    referredUserPdfItems.add(referredUserPermission);

                    ArrayList<PdfPermission> referralUserPdfItems = new ArrayList<>();
                    JSONObject referralUserObj = pdfsObject.getJSONObject("referralUser");
                    PdfPermission referralUserPermission = new PdfPermission(referralUserObj.getBoolean("none"), referralUserObj.getBoolean("view"), referralUserObj.getBoolean("download"));
                    referralUserPdfItems.add(referralUserPermission);

                    // Unlike the competition lists, which use pdfId, the id here comes from the
                    // "id" key. getInt also parses a numeric string, so "0" becomes 0.
                    fragment.pdfItems.add(new PdfItem(pdfsObject.getString("id"), pdfsObject.getString("pdfName"), pdfsObject.getString("pdfLink"), freeUserPdfItems, silverUserPdfItems, goldUserPdfItems, referredUserPdfItems, referralUserPdfItems, pdfsObject.getInt("pdfCategory")));
                }
            }

            // This checks the raw array, not the kept rows. If every entry fails the category
            // check, the list stays visible but empty and the message stays hidden.
            if(pdfsArray.length() == 0){
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.noPdfText.setVisibility(View.VISIBLE);
            }

            // A new adapter replaces the old one on every response, wrapping the same pdfItems
            // list the fragment cleared before queuing.
            fragment.adapter = new PdfListAdapter3(fragment.pdfItems, fragment.getActivity());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false);
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            fragment.progressDialog.dismiss();
            // A detached fragment has no context to show it on.
            if (fragment.getContext() == null) return;
            Toast.makeText(fragment.getContext(), "Please restart app", Toast.LENGTH_SHORT ).show();
        }
    }

    public PdfListResponseListener2(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

}//endclass
