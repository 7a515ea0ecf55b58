package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiConstants;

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

import g.i_2;

import java.util.ArrayList;

import t2.f_2;
import t2.p;

import u2.g_2;
import u2.m_2;

import urls.ApiUrls;

public class ChapterListActivity extends i_2 {

    public TextView titleView, subtitleView, noPdfView;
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

        
        try {
            this.y().e();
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
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading chapters");
        loadingDialog.setCancelable(false);

        // The "type" extra is required. If it is missing, type is null and this call throws.
        if (type.equals("subject")) {
            loadingDialog.show();
            g_2 chapterRequest = new g_2(
                    0,
                    ApiConstants.chaptersUrl + subjectId,
                    null,
                    new ChapterListResponseListener(this),
                    new ChapterListErrorListener(this)
            );
            p rQueue = m_2.a(this);
            chapterRequest.t = false;
            chapterRequest.w =
                    new f_2(
                            20000,  
                            2, 
                            1.0f); 

            rQueue.a(chapterRequest);
        }
        else
        {
            // compId is only set on this path and is static, so for "subject" it keeps any earlier
            // value.
            compId = getIntent().getStringExtra("compID");

            loadingDialog.show();

            g_2 chapterRequest = new g_2(
                    0,
                    ApiUrls.chaptersForComp(compId),
                    null,
                    new ChapterListResponseListener2(this),
                    new ChapterListProgressErrorListener(this)
            );
            p rQueue = m_2.a(this);
            chapterRequest.t = false;
            chapterRequest.w =
                    new f_2(
                            20000,  
                            2, 
                            1.0f); 

            rQueue.a(chapterRequest);
        }
        String bannerType = "";
        // Only "student" maps to 0. Any other value, including a missing userType, maps to 1.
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
        // a missing key sends "-".
        if(prefs.getString("stream_id", "-1").equals("3"))
        {
            streamid = "-1";
        }
        else
        {
            streamid = prefs.getString("stream_id", "-");
        }
        
        // The logged URL is built separately from the one requested below, so both must change
        // together.
        Log.v("BannerURLSubject", ApiConstants.buildBannerUrl(
                prefs.getString("class_id", ""),
                prefs.getString("board_id", ""),
                prefs.getString("medium_id", "0"),
                subjectId,
                streamid) + bannerType
        );
        g_2 bannerRequest = new g_2(
                0,
                ApiConstants.buildBannerUrl(
                        prefs.getString("class_id", ""),
                        prefs.getString("board_id", ""),
                        prefs.getString("medium_id", "0"),
                        subjectId,
                        streamid) + bannerType,
                null,
                new ChapterBannerResponseListener(this),
                new ChapterBannerErrorListener(this)
        );
        // The banner request is queued on both paths, independent of the chapter request.
        p rQueue = m_2.a(this);
        bannerRequest.t = false;
        bannerRequest.w =
                new f_2(
                        20000,  
                        2, 
                        1.0f);
        rQueue.a(bannerRequest);
    }

    public void onBack(View view) {
        finish();
    }

}
