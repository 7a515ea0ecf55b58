package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.ChapterAdapter;

import app.callbacks2.ChapterErrorListener;
import app.callbacks2.ChapterListListener;

import chapterModels.ChapterItem;

import com.cynedex.R;
import com.smarteist.autoimageslider.SliderView;

import constants.ApiConstants;

import g.i_2;

import java.util.ArrayList;

import t2.f_2;
import t2.o_2;

import u2.g_2;
import u2.m_2;

/**
 * Shows the chapters of the subject named in the launching intent.
 */
public class CompChapterListActivity extends i_2 {
    public TextView title, txt;
    public String subjectId;
    public RecyclerView chaptersRecyclerView;
    public ArrayList<ChapterItem> chapters;
    public ChapterAdapter chapterAdapter;
    public ProgressDialog progressDialog;
    {
        chapters = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.y().e();
        } catch (NullPointerException ignored) {
        }
        setContentView(R.layout.activity_comp_chapter_list);

        title = findViewById(R.id.title);
        txt = findViewById(R.id.txt);
        title.setText(getIntent().getStringExtra("subjectName"));
        // The intent must carry "subjectId", because it is appended as-is to chaptersUrl.
        subjectId = getIntent().getStringExtra("subjectId");
        SliderView slider = findViewById(R.id.slider);
        getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);

        chaptersRecyclerView = findViewById(R.id.recyclerViewChapters);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading chapters");
        progressDialog.setCancelable(false);
        // The dialog is shown before the request is queued and cannot be cancelled, so it stays up
        // for the whole fetch.
        progressDialog.show();
        o_2 stringRequest = new g_2(0, ApiConstants.chaptersUrl + subjectId,

                null,
                new ChapterListListener(this), new ChapterErrorListener(this));


        t2.p jsonObjectRequestQueue = m_2.a(this);
        stringRequest.t = false;
        stringRequest.w = new f_2(20000, 2, 1.0F);
        jsonObjectRequestQueue.a(stringRequest);
    }

    public void onBack(View view) {
        finish();
    }
}
