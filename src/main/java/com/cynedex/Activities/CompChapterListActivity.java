/*
 * Shows the chapter list of one subject whose name and id arrive as the intent extras
 * "subjectName" and "subjectId". onCreate puts up a non-cancelable progress dialog and sends a GET
 * to ApiUrls.chaptersUrl plus the subject id. It hands this activity to ChapterListListener and
 * ChapterErrorListener for the result.
 */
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

import api.ApiUrls;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class CompChapterListActivity extends AppCompatActivity {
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
            this.getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }
        setContentView(R.layout.activity_comp_chapter_list);

        title = findViewById(R.id.title);
        txt = findViewById(R.id.txt);
        title.setText(getIntent().getStringExtra("subjectName"));
        subjectId = getIntent().getStringExtra("subjectId");
        SliderView slider = findViewById(R.id.slider);
        getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);

        chaptersRecyclerView = findViewById(R.id.recyclerViewChapters);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading chapters");
        progressDialog.setCancelable(false);
        // Shown before the request is queued; because it is non-cancelable, it stays up until
        // something calls dismiss on it.
        progressDialog.show();
        Request stringRequest = new JsonObjectRequest(0, ApiUrls.chaptersUrl + subjectId,

                null,
                new ChapterListListener(this), new ChapterErrorListener(this));


        com.android.volley.RequestQueue jsonObjectRequestQueue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        // 20 s first timeout and up to 2 retries, doubling the timeout on each retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        jsonObjectRequestQueue.add(stringRequest);
    }

    public void onBack(View view) {
        finish();
    }
}
