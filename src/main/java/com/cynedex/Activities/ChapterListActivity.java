/*
 * Lists the chapters of one subject or one competition and shows a banner slider above them. The
 * "type" extra picks the source. "subject" fetches chaptersUrl plus the subject id, and any other
 * value fetches the competition URL for the "compID" extra, each with its own listener pair. A
 * banner request is always sent afterwards, built from the class, board, medium, user type and
 * stream stored in the "CyneDexPrefs" preferences. Intent values are copied into static fields,
 * and every listener receives this activity.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

import app.callbacks2.ChapterBannerErrorListener;
import app.callbacks2.ChapterBannerResponseListener;
import app.callbacks2.ChapterListErrorListener;
import app.callbacks2.ChapterListProgressErrorListener;
import app.callbacks2.ChapterListResponseListener;
import app.callbacks2.ChapterListResponseListener2;

import app.adapters2.ChapterAdapter;

import chapterModels.BannerItem;
import chapterModels.ChapterItem;

import com.cynedex.R;
import com.smarteist.autoimageslider.SliderView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;


public class ChapterListActivity extends AppCompatActivity {

    public TextView titleView, subtitleView, noPdfView;
    /**
     * Static, so they keep the last opened screen's values after this activity closes.
     */
    public static String subjectId, subjectName, type;
    public RecyclerView chapterRecycler;
    public ArrayList<ChapterItem> chapters = new ArrayList<>();
    public ArrayList<BannerItem> chapterItems = new ArrayList<>();

    static {
        new ArrayList<>();
    }
    
    public ProgressDialog loadingDialog;
    public static String compId;
    public ChapterAdapter chapterAdapter;
    public SharedPreferences prefs;
    public SliderView bannerSlider;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        // getSupportActionBar is null for a theme without an action bar, and the catch keeps
        // onCreate running.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        
        setContentView(R.layout.activity_chapter_list);

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.txt);
        noPdfView = findViewById(R.id.noPdf);

        titleView.setText(getIntent().getStringExtra("subjectName"));

        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        type = getIntent().getStringExtra("type");
        bannerSlider = findViewById(R.id.slider);
        prefs = getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

        chapterRecycler = findViewById(R.id.recyclerViewChapters);
        // Created here but shown inside each branch, and only the chapter or competition request
        // is preceded by it. The banner request below does not show it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading chapters");
        loadingDialog.setCancelable(false);

        // type must be present because equals is called on it. Any value other than "subject",
        // such as a competition type, takes the else branch.
        if (type.equals("subject")) {
            loadingDialog.show();
            // The request is a GET (method 0). For subject id "7" the URL is chaptersUrl followed
            // directly by "7".
            JsonObjectRequest chapterRequest = new JsonObjectRequest(
                    0,
                    ApiUrls.chaptersUrl + subjectId,
                    null,
                    new ChapterListResponseListener(this),
                    new ChapterListErrorListener(this)
            );
            RequestQueue rQueue = Volley.newRequestQueue(this);
            chapterRequest.setShouldCache(false);
            chapterRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            20000,  
                            2, 
                            1.0f)); 

            rQueue.add(chapterRequest);
        }
        else
        {
            // The extra key is "compID" with a capital D.
            compId = getIntent().getStringExtra("compID");

            loadingDialog.show();

            // This request differs from the subject branch only in its URL and its listener pair:
            // ChapterListResponseListener2 and ChapterListProgressErrorListener.
            JsonObjectRequest chapterRequest = new JsonObjectRequest(
                    0,
                    ApiUrls.competitionUrl(compId),
                    null,
                    new ChapterListResponseListener2(this),
                    new ChapterListProgressErrorListener(this)
            );
            RequestQueue rQueue = Volley.newRequestQueue(this);
            chapterRequest.setShouldCache(false);
            chapterRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            20000,  
                            2, 
                            1.0f)); 

            rQueue.add(chapterRequest);
        }
        // Any userType other than "student", including a missing one that defaults to "", asks for
        // banner type 1.
        String bannerType = "";
        if(prefs.getString("userType", "").equals("student"))
        {
            bannerType = "&bannerType=0";
        }
        else
        {
            bannerType = "&bannerType=1";
        }

        String streamid = "-";
        // A stored stream_id of "3" is sent as "-1". Any other stored value is sent unchanged, and
        // a missing key sends "-1".
        if(prefs.getString("stream_id", "-1").equals("3"))
        {
            streamid = "-1";
        }
        else
        {
            streamid = prefs.getString("stream_id", "-1");
        }
        
        // Logs, under the tag BannerURLSubject, the exact URL the banner request below uses.
        Log.v("BannerURLSubject", ApiUrls.bannerUrl(
                prefs.getString("class_id", ""),
                prefs.getString("board_id", ""),
                prefs.getString("medium_id", "0"),
                subjectId,
                streamid) + bannerType
        );
        // Sent in both branches. In the competition branch subjectId is whatever the "subjectId"
        // extra held, and getStringExtra gives null when it is absent. class_id and board_id
        // default to "" and medium_id defaults to "0". A student with stream_id "3" gets
        // bannerUrl(class, board, medium, subjectId, "-1") followed by "&bannerType=0".
        JsonObjectRequest bannerRequest = new JsonObjectRequest(
                0,
                ApiUrls.bannerUrl(
                        prefs.getString("class_id", ""),
                        prefs.getString("board_id", ""),
                        prefs.getString("medium_id", "0"),
                        subjectId,
                        streamid) + bannerType,
                null,
                new ChapterBannerResponseListener(this),
                new ChapterBannerErrorListener(this)
        );
        // This is a third queue, separate from the one created in the branch above.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        bannerRequest.setShouldCache(false);
        bannerRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,  
                        2, 
                        1.0f));
        rQueue.add(bannerRequest);
    }

    public void onBack(View view) {
        finish();
    }

}
