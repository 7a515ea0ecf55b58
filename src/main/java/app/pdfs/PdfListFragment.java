/*
 * Shows a chapter's PDFs and banners. onCreateView binds the views, builds a progress dialog and
 * reads ids from the activity intent and prefs. It then picks a PDF request by userType and
 * ChapterListActivity.type. Students on subject chapters get a list filtered through
 * PremiumPdfResponseListener, teachers on subject chapters go through the teacher request classes,
 * and either role on another type uses loadCompetitionPdfs. A banner request is queued afterwards
 * for every user, and the public fields are the state the listeners in this package read and
 * write.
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

import com.cynedex.Activities.ChapterListActivity;
import com.cynedex.Activities.PDFListActivityNew;
import com.cynedex.R;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.PdfListAdapter;
import api.ApiUrls;
import chapterModels.BannerItem;
import chapterModels.PdfItem;
import dataModels.PdfPermission;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class PdfListFragment extends Fragment {

    /**
     * Shown before each PDF request and dismissed by the response and error listeners.
     */
    public ProgressDialog progressDialog;

    public RecyclerView pdfRecyclerView;
    public PdfListAdapter pdfAdapter;

    /**
     * Shared result list: cleared before each PDF load, then appended to by
     * PremiumPdfResponseListener or the competition listener, and wrapped by pdfAdapter.
     */
    public ArrayList<PdfItem> pdfs = new ArrayList<>();

    public TextView titleText, noPdfText;

    /**
     * Both come from the activity intent extras. chapterId builds the PDF URL, and both feed the
     * banner URL.
     */
    public String chapterId, subjectId;
    public SharedPreferences prefs;

    /**
     * Cleared before the banner request is queued.
     */
    public ArrayList<BannerItem> banners = new ArrayList<>();
    public SliderView bannerSlider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pdf_list, container, false);

        titleText = view.findViewById(R.id.txt);
        noPdfText = view.findViewById(R.id.noPdf);

        // The PDF count is appended to this heading later, once a non-empty list arrives.
        titleText.setText("List of all PDFs in " + getActivity().getIntent().getStringExtra("chapterName"));

        pdfRecyclerView = view.findViewById(R.id.recyclerViewPDF);

        bannerSlider = view.findViewById(R.id.slider);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading PDFs");
        // With cancelable off the back key does not close the dialog, so only a listener's dismiss
        // does.
        progressDialog.setCancelable(false);

        // Loaded before any request because the bearer request classes read the token from prefs
        // when building headers.
        prefs = getActivity().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        subjectId = getActivity().getIntent().getStringExtra("subjectId");
        chapterId = getActivity().getIntent().getStringExtra("chapterId");
        // Opened from a banner before any chapter list, type is unset; such a chapter is a subject one.
        if (ChapterListActivity.type == null) ChapterListActivity.type = "subject";

        // A userType other than "student" or "teacher", including none stored, queues no PDF
        // request at all; only the banner request below runs.
        if(prefs.getString("userType", "").equals("student")) {
            if(ChapterListActivity.type.equals("subject")) {
                progressDialog.show();

                pdfs.clear();

                // For chapterId "12" this gives CHAPTER_URL + "12/pdf?type=student". Method 0
                // passed below is Volley's GET.
                String PDF_LIST_URL = ApiUrls.CHAPTER_URL + chapterId + "/pdf?type=student";
                Log.v("URLPDF", PDF_LIST_URL);

                PdfListBearerRequest pdfListBearerRequest = new PdfListBearerRequest(this,
                        0, PDF_LIST_URL, null, new PremiumPdfResponseListener(this), new PdfListErrorListener2(this));

                // Each request in this class gets its own newly created queue.
                RequestQueue newRequestQueue = Volley.newRequestQueue(getContext());
                // Turning caching off makes each load go to the network instead of Volley's
                // response cache.
                pdfListBearerRequest.setShouldCache(false);
                // The policy is a 20 s initial timeout, 2 retries and a backoff multiplier of 1.0.
                // Volley adds timeout × multiplier after each failure, so the attempts time out at
                // 20 s, 40 s and 80 s.
                pdfListBearerRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                newRequestQueue.add(pdfListBearerRequest);
            }
            else {
                loadCompetitionPdfs();
            }
        }
        else if(prefs.getString("userType", "").equals("teacher")) {
            if(ChapterListActivity.type.equals("subject")) {
                progressDialog.show();

                pdfs.clear();

                String PDF_LIST_URL = ApiUrls.CHAPTER_URL + chapterId + "/pdf?type=teacher";
                Log.v("URLPDF", PDF_LIST_URL);
                // Teacher loads use the teacher request, response and error classes, each given
                // this fragment.
                TeacherPdfBearerRequest freePdfBearerRequest = new TeacherPdfBearerRequest(this,
                        0, PDF_LIST_URL, null,
                        new TeacherPdfResponseListener(this), new TeacherPdfErrorListener(this));

                RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                freePdfBearerRequest.setShouldCache(false);
                freePdfBearerRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                requestQueue.add(freePdfBearerRequest);
            }
            else {
                loadCompetitionPdfs();
            }
        }

        banners.clear();

        // Banner type is "0" for students and "1" for everyone else, including teachers and users
        // with no type stored.
        String banner = "&bannerType=";
        if(prefs.getString("userType","").equals("student"))
            banner += "0";
        else
            banner += "1";

        String streamId = "";

        // Stream 3 is requested as stream -1
        if(prefs.getString("stream_id", "-1").equals("3"))
            streamId = "-1";
        else
            streamId = prefs.getString("stream_id","-1");

        Log.v("Banner Chapter", ApiUrls.bannerUrl(prefs.getString("class_id", ""), prefs.getString("board_id", ""), prefs.getString("medium_id", "0"),
                            subjectId, chapterId, prefs.getString("stream_id", "-1")));

        // The stream id and banner suffix are concatenated into one argument. With stream_id "3"
        // and a student, bannerUrl receives "-1&bannerType=0". The suffix forms a separate query
        // parameter only if bannerUrl places that argument at the end of its query string.
        Request getPdfBanner = new JsonObjectRequest(0, ApiUrls.bannerUrl(prefs.getString("class_id", ""),
                prefs.getString("board_id", ""), prefs.getString("medium_id", "0"),
                subjectId, chapterId, streamId + banner), null,
                new BannerResponseListener3(this), new BannerErrorListener(this));
        RequestQueue newRequestQueue;

            newRequestQueue = Volley.newRequestQueue(getContext());

        // Same no-cache and retry settings as the PDF requests.
        getPdfBanner.setShouldCache(false);
        getPdfBanner.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        newRequestQueue.add(getPdfBanner);
        Log.v("taggg", "Print Frag");

        return view;
    }

    /**
     * Loads PDFs for competition chapters from the competition endpoint for
     * ChapterListActivity.compId. It walks competition, then subjects, then chapters, matching
     * names against the static ChapterListActivity.subjectName and PDFListActivityNew.chapterName.
     * For a matching chapter it keeps only pdfCategory 0 entries, reading ids from "pdfId". It
     * relies on progressDialog, prefs, titleText and pdfRecyclerView being set, which onCreateView
     * does before calling it.
     */
    public void loadCompetitionPdfs() {
        progressDialog.show();
        // Cleared up front so results from an earlier load are not mixed in.
        pdfs.clear();

        Request jsonObjectRequest = new JsonObjectRequest(0, ApiUrls.competitionUrl(ChapterListActivity.compId), null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject result = (JSONObject) response;
                progressDialog.dismiss();

                try {
                    VolleyLog.d("Response:%n %s", result.toString(4));
                    Log.v("pdfList ==", result.toString());

                    JSONObject competition = result.getJSONObject("competition");
                    JSONArray subjectsArray = competition.getJSONArray("subjects");

                    for (int i = 0; i < subjectsArray.length(); i++) {
                        JSONObject subject = subjectsArray.getJSONObject(i);

                        // Matching is by exact string equality, so a name differing in case or
                        // spacing yields no list. If nothing matches, no adapter is set here.
                        if(subject.getString("subjectName").equals(ChapterListActivity.subjectName)) {
                            JSONArray chaptersArray = subject.getJSONArray("chapters");
                            for(int j = 0; j < chaptersArray.length(); j++) {
                                JSONObject chapter = chaptersArray.getJSONObject(j);
                                if(chapter.getString("chapterName")
                                        .equals(PDFListActivityNew.chapterName)) {
                                    JSONArray pdfArray = chapter.getJSONArray("pdfs");
                                    if(pdfArray.length() > 0) {
                                        titleText
                                                .setText("List of all PDFs in " +
                                                        getActivity().getIntent()
                                                                .getStringExtra("chapterName") + " (Total - " + pdfArray.length()
                                                + ")");
                                    }
                                    for(int k = 0; k < pdfArray.length(); k++) {
                                        JSONObject pdf = pdfArray.getJSONObject(k);

                                        // Here pdfCategory is read with getInt, so a missing or
                                        // non-numeric value throws and ends the parse.
                                        if(pdf.getInt("pdfCategory") == 0) {
                                            ArrayList<PdfPermission> freePdfPermissions = new ArrayList<>();
                                            JSONObject freeUsers = pdf.getJSONObject("freeUser");
                                            freePdfPermissions.add(new PdfPermission(freeUsers.getBoolean("none"), freeUsers.getBoolean("view"), freeUsers.getBoolean("download")));

                                            ArrayList<PdfPermission> silverPdfPermissions = new ArrayList<>();
                                            JSONObject silverUsers = pdf.getJSONObject("silverUser");
                                            silverPdfPermissions.add(new PdfPermission(silverUsers.getBoolean("none"), silverUsers.getBoolean("view"), silverUsers.getBoolean("download")));


                                            ArrayList<PdfPermission> goldPdfPermissions = new ArrayList<>();
                                            JSONObject goldUsers = pdf.getJSONObject("goldUser");
                                            goldPdfPermissions.add(new PdfPermission(goldUsers.getBoolean("none"), goldUsers.getBoolean("view"), goldUsers.getBoolean("download")));

                                            ArrayList<PdfPermission> weektrialPdfPermissions = new ArrayList<>();
                                            JSONObject weektrialUsers = pdf.getJSONObject("referredUser");
                                            weektrialPdfPermissions.add(new PdfPermission(weektrialUsers.getBoolean("none"), weektrialUsers.getBoolean("view"), weektrialUsers.getBoolean("download")));

                                            ArrayList<PdfPermission> dailyPracticePdfPermissions = new ArrayList<>();
                                            JSONObject referralUsers = pdf.getJSONObject("referralUser");
                                            dailyPracticePdfPermissions.add(new PdfPermission(referralUsers.getBoolean("none"), referralUsers.getBoolean("view"), referralUsers.getBoolean("download")));


                                            pdfs.add(new PdfItem(pdf.getString("pdfId"),
                                                    pdf.getString("pdfName"),
                                                    pdf.getString("pdfLink"), freePdfPermissions,
                                                    silverPdfPermissions, goldPdfPermissions,
                                                    weektrialPdfPermissions, dailyPracticePdfPermissions
                                                    , pdf.getInt("pdfCategory"))
                                            );
                                        }
                                    }

                                    // Built inside the chapter match, so each matching chapter
                                    // rebuilds the adapter over the same accumulated pdfs list.
                                    pdfAdapter = new PdfListAdapter(pdfs, getActivity());

                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    pdfRecyclerView.setLayoutManager(linearLayoutManager);
                                    pdfRecyclerView.setAdapter(pdfAdapter);
                                }
                            }
                        }
                    }


                } catch (JSONException e) {
                    // A JSON error abandons the walk partway, leaving any PDFs already appended in
                    // pdfs.
                    e.printStackTrace();

                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                progressDialog.dismiss();
                Log.v("responseError ===", response.toString());
                Toast.makeText(getContext(), "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type","application/json; charset=UTF-8");
                params.put("Authorization", "Bearer " + prefs.getString("token", ""));
                return params;
            }
        };

        // Same fresh queue, no-cache and retry settings as the requests in onCreateView.
        RequestQueue newRequestQueue = Volley.newRequestQueue(getContext());
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        newRequestQueue.add(jsonObjectRequest);
    }
}
