package app.pdfs;

import android.util.Log;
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

/**
 * Handles the teacher chapter PDF list for PdfListFragment. Only entries whose pdfCategory is "2"
 * are kept. Like the other teacher lists it has no empty-state switch.
 */
public class TeacherPdfResponseListener implements Response.Listener {

    public final PdfListFragment fragment;

    public TeacherPdfResponseListener(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // Dismissed before parsing so the dialog closes even if parsing throws.
        fragment.progressDialog.dismiss();

        try {
            VolleyLog.d("Response:%n %s", result.toString(4));
            Log.v("pdfList ==", result.toString());

            JSONArray pdfArray = result.getJSONArray("pdfs");

            // The total counts every entry, not just category "2".
            if(pdfArray.length() > 0) {
                fragment.titleText.setText("List of all PDFs in " + fragment.getActivity().getIntent().getStringExtra("chapterName")
                        + " (Total - " + pdfArray.length() + ")");
            }

            for(int i = 0; i < pdfArray.length(); i++) {
                JSONObject pdf = pdfArray.getJSONObject(i);
                if(pdf.optString("pdfCategory").equals("2")) {
                    // This only appends; the fragment clears pdfs before sending the request.
                    fragment.pdfs.add(new PdfItem(pdf.getString("id"), pdf.getString("pdfName"), pdf.getString("pdfLink"),
                            permissions(pdf, "freeUser"), permissions(pdf, "silverUser"), permissions(pdf, "goldUser"),
                            permissions(pdf, "referredUser"), permissions(pdf, "referralUser"), pdf.getInt("pdfCategory")));
                }
            }

            fragment.pdfAdapter = new PdfListAdapter(fragment.pdfs, fragment.getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false);
            fragment.pdfRecyclerView.setLayoutManager(linearLayoutManager);
            fragment.pdfRecyclerView.setAdapter(fragment.pdfAdapter);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getContext(), "Please restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One tier's none, view and download flags, as the one-element list PdfItem takes.
     */
    private static ArrayList<PdfPermission> permissions(JSONObject pdf, String tier) throws JSONException {
        JSONObject users = pdf.getJSONObject(tier);
        ArrayList<PdfPermission> list = new ArrayList<>();
        list.add(new PdfPermission(users.getBoolean("none"), users.getBoolean("view"), users.getBoolean("download")));
        return list;
    }
}
