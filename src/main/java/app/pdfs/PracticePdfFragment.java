/*
 * Builds a chapter PDF screen and, when its view is created, starts a PDF request plus a separate
 * banner request. The userType in the "CyneDexPrefs" preferences and the static
 * ChapterListActivity.type choose the PDF source. A student on a subject chapter gets
 * PdfListRequest with PdfListResponseListener2 and PdfListErrorListener, a teacher on one gets
 * ChapterBearerRequest, and any other chapter type goes to loadCompetitionPdfs. Every listener
 * receives this fragment and writes into its public fields, so views, prefs, the dialog and a
 * cleared pdfItems list are ready before anything is queued. The competition path keeps category 2
 * PDFs, and the student chapter path keeps category 0.
 */
package app.pdfs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PdfListAdapter3;
import com.cynedex.Activities.ChapterListActivity;
import com.cynedex.Activities.PDFListActivityNew;
import com.cynedex.R;
import com.smarteist.autoimageslider.SliderView;

import chapterModels.BannerItem;
import chapterModels.PdfItem;
import dataModels.PdfPermission;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import auth.AuthTokenHelper;
import api.ApiUrls;
import headers.HeaderMap;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class PracticePdfFragment extends Fragment {

    /**
     * Gets its adapter and layout manager from PdfListResponseListener2 or loadCompetitionPdfs
     * once a response has been parsed.
     */
    public RecyclerView recyclerView;
    /**
     * Replaced by a fresh PdfListAdapter3 on each successful parse.
     */
    public PdfListAdapter3 adapter;
    /**
     * Shared with the listeners, which append to it. It is cleared before each PDF request, so a
     * recreated view starts from an empty list.
     */
    public ArrayList<PdfItem> pdfItems = new ArrayList<>();

    /**
     * PdfListResponseListener2 hides recyclerView and shows noPdfText when the response has no
     * PDFs at all.
     */
    public TextView heading,noPdfText;
    public ArrayList<BannerItem> bannerItems = new ArrayList<>();
    /**
     * Not cancelable by the user. PdfListErrorListener, PdfListResponseListener2 and
     * loadCompetitionPdfs all dismiss it.
     */
    public ProgressDialog progressDialog;

    /**
     * PdfListRequest reads the token from this field when Volley sends the request, so it is
     * assigned before the first request is queued.
     */
    public SharedPreferences prefs;

    public SliderView slider;

    /**
     * Both values are read from the intent. chapterId builds the PDF URL, and both go into the
     * banner URL.
     */
    public String subjectId, chapterId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pdf_list, container, false);

        heading = v.findViewById(R.id.txt);
        noPdfText = v.findViewById(R.id.noPdf);
        // The activity is attached during onCreateView, so its intent extras are read directly. A
        // missing chapterName extra is shown as "null".
        heading.setText("List of all PDFs in " + getActivity().getIntent().getStringExtra("chapterName"));
        slider = v.findViewById(R.id.slider);
        recyclerView = v.findViewById(R.id.recyclerViewPDF);

        // Must exist before any branch below shows it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading PDFs");
        progressDialog.setCancelable(false);

        prefs = getActivity().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

        subjectId = getActivity().getIntent().getStringExtra("subjectId");
        chapterId = getActivity().getIntent().getStringExtra("chapterId");
        // Opened from a banner before any chapter list, type is unset; such a chapter is a subject one.
        if (ChapterListActivity.type == null) ChapterListActivity.type = "subject";

        // A userType that is neither student nor teacher, including the empty default, skips the
        // PDF request entirely. Only the banner request then runs.
        if (prefs.getString("userType", "").equals("student")) {
            // ChapterListActivity.type is static and keeps the last value set anywhere in the app.
            // Only "subject" reaches the chapter endpoint.
            if(ChapterListActivity.type.equals("subject")) {
                progressDialog.show();
                // PdfListResponseListener2 appends to this list, so it is emptied first.
                pdfItems.clear();

                // For example, chapter 42 gives CHAPTER_URL + "42/pdf?type=student". The teacher
                // URL differs only in its last word.
                String url = ApiUrls.CHAPTER_URL + chapterId + "/pdf?type=" + "student";
                Log.v("URLPDF", url);

                // Method 0 is GET. The request gets this fragment so it can read prefs in
                // getHeaders, and the response listener writes its views and list.
                PdfListRequest PdfListRequest = new PdfListRequest(PracticePdfFragment.this, 0, url, null,
                        new PdfListResponseListener2(this), new PdfListErrorListener(this));
                // Volley.newRequestQueue creates and starts a separate queue on each call.
                RequestQueue queue = Volley.newRequestQueue(getContext());
                PdfListRequest.setShouldCache(false);
                // The timeout starts at 20 s with up to 2 retries. With multiplier 1, Volley
                // doubles the timeout on each retry (20 s, 40 s, 80 s) before the error listener
                // gets the failure.
                PdfListRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1f));
                queue.add(PdfListRequest);
            }
            else{
                loadCompetitionPdfs();
            }
        } else if (prefs.getString("userType", "").equals("teacher")) {
            if(ChapterListActivity.type.equals("subject")) {
                progressDialog.show();
                pdfItems.clear();

                String url = ApiUrls.CHAPTER_URL + chapterId + "/pdf?type=" + "teacher";
                Log.v("URLPDF", url);

                // The same endpoint with a teacher type, sent through ChapterBearerRequest and
                // handled by FreePdfResponseListener and ProgressErrorListener.
                ChapterBearerRequest chapterBearerRequest = new ChapterBearerRequest(PracticePdfFragment.this, 0, url, null,
                        new FreePdfResponseListener(this), new ProgressErrorListener(this));
                RequestQueue queue = Volley.newRequestQueue(getContext());
                chapterBearerRequest.setShouldCache(false);
                chapterBearerRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1f));
                queue.add(chapterBearerRequest);
            }
            else{
                loadCompetitionPdfs();
            }
        }

        // The banner request is sent for every user type and does not wait for the PDF result.
        bannerItems.clear();
        // Only "student" maps to bannerType=0. Every other userType, including none, maps to
        // bannerType=1.
        String type = "";
        if (prefs.getString("userType", "").equals("student")) {
            type = "&bannerType=0";
        } else {
            type = "&bannerType=1";
        }

        // A stream_id of "3" becomes "-1", and other values pass unchanged. With the suffix joined
        // on, stream 2 for a student becomes "2&bannerType=0" as the last bannerUrl argument.
        String mediumId = "";
        if (prefs.getString("stream_id", "-1").equals("3")) {
            mediumId = "-1";
        } else {
            mediumId = prefs.getString("stream_id", "-1");
        }

        // The logged URL uses the raw stream_id without the bannerType suffix, unlike the
        // requested URL below.
        Log.v("Banner Chapter", ApiUrls.bannerUrl(
                prefs.getString("class_id", ""),
                prefs.getString("board_id", ""),
                prefs.getString("medium_id", "0"),
                subjectId,
                chapterId,
                prefs.getString("stream_id", "-1")));

        // A plain GET JsonObjectRequest with no body and no added headers.
        Request bannerListApiCall = new JsonObjectRequest(0, (ApiUrls.bannerUrl(
                prefs.getString("class_id", ""),
                prefs.getString("board_id", ""),
                prefs.getString("medium_id", "0"),
                subjectId,
                chapterId,
                mediumId + type)), null,
                new BannerResponseListener2(this),
                new NetworkErrorListener(this));
        RequestQueue queue2 = Volley.newRequestQueue(getContext());
        bannerListApiCall.setShouldCache(false);
        bannerListApiCall.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                1f));
        queue2.add(bannerListApiCall);

        Log.v("taggg","Practice Frag");

        return v;
    }

    /**
     * Loads the competition with id ChapterListActivity.compId and finds the chapter whose subject
     * and chapter names exactly match ChapterListActivity.subjectName and
     * PDFListActivityNew.chapterName. Only that chapter's category 2 PDFs become rows. With no
     * matching names, no adapter is set and no message is shown. onCreateView calls this when the
     * chapter type is not "subject", and the method shows the dialog and clears pdfItems on its
     * own.
     */
    public void loadCompetitionPdfs(){
        progressDialog.show();
        pdfItems.clear();

        JsonObjectRequest request = new JsonObjectRequest(0,
                ApiUrls.competitionUrl(ChapterListActivity.compId), null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject responseObject = (JSONObject) response;
                        // Dismissed before the detach check, so the dialog closes even when the
                        // method returns just below.
                        progressDialog.dismiss();
                        // The user left the screen before the answer came: nothing to show it on.
                        if (getActivity() == null) return;

                        try {
                            VolleyLog.d("Response:%n %s", responseObject.toString(4));
                            Log.v("pdfList ==", responseObject.toString());

                            // A missing competition, subjects, chapters or pdfs key throws
                            // JSONException and ends in the catch.
                            JSONObject competition = responseObject.getJSONObject("competition");
                            JSONArray subjectArray = competition.getJSONArray("subjects");

                            // All subjects and chapters are visited. Repeated names each append to
                            // pdfItems and build a new adapter over it.
                            for(int i = 0; i < subjectArray.length(); i++){
                                JSONObject subjectObject = subjectArray.getJSONObject(i);
                                String subjectName = subjectObject.getString("subjectName");

                                if(subjectName.equals(ChapterListActivity.subjectName)){
                                    JSONArray chapterArray = subjectObject.getJSONArray("chapters");

                                    for(int j = 0; j < chapterArray.length(); j++){
                                        JSONObject chapterObject = chapterArray.getJSONObject(j);
                                        String chapterName = chapterObject.getString("chapterName");

                                        if(chapterName.equals(PDFListActivityNew.chapterName)){
                                            JSONArray pdfsArray = chapterObject.getJSONArray("pdfs");

                                            if(pdfsArray.length() > 0){
                                                // This counts every PDF in the chapter, not only
                                                // category 2 ones. For example, 4 PDFs with 1 of
                                                // category 2 show "Total - 4" above a single row.
                                                heading.setText("List of all PDFs in " + getActivity().getIntent().getStringExtra("chapterName") + " (Total - " +  pdfsArray.length() + ")");
                                            }

                                            for(int k = 0; k < pdfsArray.length(); k++){
                                                JSONObject pdfObject = pdfsArray.getJSONObject(k);
                                                int pdfCategory = pdfObject.getInt("pdfCategory");

                                                // this list only takes category 2 PDFs
                                                if(pdfCategory == 2){
                                                    // The five tiers (free, silver, gold, referred,
                                                    // referral) each become a one-element list holding a
                                                    // PdfPermission built from the none, view and
                                                    // download flags. Any missing field throws and
                                                    // abandons the rest.
                                                    ArrayList<PdfPermission> freeUserPdfItems = new ArrayList<>();
                                                    JSONObject freeUserObj = pdfObject.getJSONObject("freeUser");
                                                    PdfPermission freeUserPermission = new PdfPermission(freeUserObj.getBoolean("none"), freeUserObj.getBoolean("view"), freeUserObj.getBoolean("download"));
                                                    freeUserPdfItems.add(freeUserPermission);

                                                    ArrayList<PdfPermission> silverUserPdfItems = new ArrayList<>();
                                                    JSONObject silverUserObj = pdfObject.getJSONObject("silverUser");
                                                    PdfPermission silverUserPermission = new PdfPermission(silverUserObj.getBoolean("none"), silverUserObj.getBoolean("view"), silverUserObj.getBoolean("download"));
                                                    silverUserPdfItems.add(silverUserPermission);

                                                    ArrayList<PdfPermission> goldUserPdfItems = new ArrayList<>();
                                                    JSONObject goldUserObj = pdfObject.getJSONObject("goldUser");
                                                    PdfPermission goldUserPermission = new PdfPermission(goldUserObj.getBoolean("none"), goldUserObj.getBoolean("view"), goldUserObj.getBoolean("download"));
                                                    goldUserPdfItems.add(goldUserPermission);

                                                    ArrayList<PdfPermission> referredUserPdfItems = new ArrayList<>();
                                                    JSONObject referredUserObj = pdfObject.getJSONObject("referredUser");
                                                    PdfPermission referredUserPermission = new PdfPermission(referredUserObj.getBoolean("none"), referredUserObj.getBoolean("view"), referredUserObj.getBoolean("download"));
                                                    referredUserPdfItems.add(referredUserPermission);

                                                    ArrayList<PdfPermission> referralUserPdfItems = new ArrayList<>();
                                                    JSONObject referralUserObj = pdfObject.getJSONObject("referralUser");
                                                    PdfPermission referralUserPermission = new PdfPermission(referralUserObj.getBoolean("none"), referralUserObj.getBoolean("view"), referralUserObj.getBoolean("download"));
                                                    referralUserPdfItems.add(referralUserPermission);

                                                    // The id comes from pdfId in this response.
                                                    // pdfCategory is read again and is 2 here.
                                                    pdfItems.add(new PdfItem(pdfObject.getString("pdfId"), pdfObject.getString("pdfName"), pdfObject.getString("pdfLink"), freeUserPdfItems, silverUserPdfItems, goldUserPdfItems, referredUserPdfItems, referralUserPdfItems, pdfObject.getInt("pdfCategory")));
                                                }
                                            }

                                            // Built only inside a matching chapter, after all its
                                            // PDFs have been added.
                                            adapter = new PdfListAdapter3(pdfItems, getActivity());
                                            // The 1 is LinearLayoutManager.VERTICAL, and the list
                                            // is not reversed.
                                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            recyclerView.setAdapter(adapter);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Rows parsed before the failure remain in pdfItems with no adapter
                            // attached, and the user sees no message.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.v("responseError ===", error.toString());
                // The dialog is dismissed and the error logged first. Only the toast, which needs
                // a context, is skipped once the fragment is detached.
                if (getContext() == null) return;
                Toast.makeText(PracticePdfFragment.this.getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = HeaderMap.of("Content-Type", "application/json; charset=UTF-8");
                StringBuilder builder = new StringBuilder("Bearer ");
                headers.put("Authorization", AuthTokenHelper.appendPreference(prefs, "token", "", builder));
                return headers;
            }
        };

        // Like the other requests, this one gets a new queue, no caching, and the 20 s, 2-retry
        // policy.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                1f));
        queue.add(request);
    }

}
