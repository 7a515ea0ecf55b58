/*
 * Fills a PdfListFragment's list from a "pdfs" JSON response, keeping only entries whose
 * pdfCategory is 2. Each kept entry becomes a PdfItem with one PdfPermission per tier appended to
 * fragment.pdfs. A PdfListAdapter over that list is then set on pdfRecyclerView with a vertical
 * layout, and an empty response swaps the list for the fragment's noPdfText. The fragment must
 * have bound its views and created progressDialog first, which onCreateView does before queuing
 * the request.
 */
package app.pdfs;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.PdfListAdapter;
import chapterModels.PdfItem;
import dataModels.PdfPermission;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class PremiumPdfResponseListener implements Response.Listener {

    public final PdfListFragment fragment;

    public PremiumPdfResponseListener(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // Closing the dialog first means it is gone whether parsing below succeeds or throws.
        fragment.progressDialog.dismiss();

        try {
            VolleyLog.d("Response:%n %s", result.toString(4));
            Log.v("pdfList ==", result.toString());

            JSONArray pdfArray = result.getJSONArray("pdfs");

            // The total counts every entry, kept or not: 3 entries of which one has category 2
            // still shows "(Total - 3)".
            if(pdfArray.length() > 0) {
                fragment.titleText
                        .setText("List of all PDFs in " +
                                fragment.getActivity()
                                        .getIntent().getStringExtra("chapterName") + " (Total - " + pdfArray.length()
                                        + ")");
            }

            for(int i = 0; i < pdfArray.length(); i++)
            {
                JSONObject explrObject = pdfArray.getJSONObject(i);

                // optString turns a number 2 or a string "2" into "2", and a missing key into an
                // empty string, so entries without a category are skipped.
                if(explrObject.optString("pdfCategory").equals("2")) {
                    ArrayList<PdfPermission> freePdfPermissions = new ArrayList<>();
                    // Every tier object (freeUser, silverUser, goldUser, referredUser,
                    // referralUser) must supply boolean none, view and download. A gap throws and
                    // stops the whole parse.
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

                    // Appends to fragment.pdfs, which onCreateView cleared before queuing this
                    // request.
                    fragment.pdfs.add(new PdfItem(explrObject.getString("id"),
                            explrObject.getString("pdfName"),
                            explrObject.getString("pdfLink"), freePdfPermissions,
                            silverPdfPermissions, goldPdfPermissions,
                            weektrialPdfPermissions, dailyPracticePdfPermissions
                            , explrObject.getInt("pdfCategory"))
                    );
                }
            }

            // The empty state is chosen from the raw array length: zero entries hides the list and
            // shows noPdfText.
            if(pdfArray.length() == 0) {
                fragment.pdfRecyclerView.setVisibility(View.GONE);
                fragment.noPdfText.setVisibility(View.VISIBLE);
            }


            // The adapter is still installed when the array was empty, behind the hidden list.
            fragment.pdfAdapter = new PdfListAdapter(fragment.pdfs, fragment.getActivity());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false);
            fragment.pdfRecyclerView.setLayoutManager(linearLayoutManager);
            fragment.pdfRecyclerView.setAdapter(fragment.pdfAdapter);


        } catch (JSONException | NullPointerException e) {
            // A NullPointerException, for example from getActivity() being null after the fragment
            // detaches, is handled here along with malformed JSON.
            e.printStackTrace();

            fragment.progressDialog.dismiss();
            // A detached fragment has no context to show it on.
            if (fragment.getContext() == null) return;
            Toast.makeText(fragment.getContext() , "Please restart app", Toast.LENGTH_SHORT).show();
        }
    }
}
