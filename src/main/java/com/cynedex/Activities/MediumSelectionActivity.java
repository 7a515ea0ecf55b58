/*
 * Lets the user pick a medium and, when the class has any, a stream, for the board and class
 * passed in the intent. onCreate clears the static choice, shows a blocking dialog and requests
 * the options for that board and class. showChoices fills the two lists and grids from the reply,
 * and BoardLoader is handed to the request alongside the success callback. The static fields carry
 * the tapped choice from the grids to onNextClick, which requires it before opening
 * ConfirmDetailsActivity with every id and name.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

import app.adapters.BoardAdapter2;
import app.adapters.MediumAdapter;
import app.callbacks2.MediumSelectionRequest;
import app.dispatch.BoardLoader;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cynedex.R;

import dataModels.BoardItem2;
import dataModels.MediumItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Medium and stream choice for the board and class picked before. The row listeners write the
 * statics below; continue opens ConfirmDetailsActivity with the whole choice. Stream id "3" means
 * the class has no stream.
 */
public class MediumSelectionActivity extends AppCompatActivity {
    /**
     * Static, and nulled in onCreate; onNextClick treats a null id as "not chosen". selectedMedium
     * is set only when the choice is complete.
     */
    public static String selectedMedium, mediumId, mediumName, streamId, streamName;
    /**
     * Copied from the intent extras. A missing extra stays null and is passed on as null.
     */
    public String boardId, boardName, classId, className;
    public ProgressDialog progressDialog;
    public RecyclerView mediumRecycler, streamRecycler;
    public LinearLayout streamLayout;
    /**
     * Filled only by showChoices and never cleared, so they hold the options of one reply.
     */
    public ArrayList<BoardItem2> mediums = new ArrayList<>();
    public ArrayList<MediumItem> streams = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_medium_selection);
        boardId = getIntent().getStringExtra("boardId");
        boardName = getIntent().getStringExtra("boardName");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        // A choice from an earlier visit does not carry over.
        selectedMedium = null;
        mediumId = null;
        mediumName = null;
        streamId = null;
        streamName = null;

        mediumRecycler = findViewById(R.id.recyclerViewMedium);
        streamRecycler = findViewById(R.id.recyclerViewStream);
        streamLayout = findViewById(R.id.ll_stream);
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClick(view);
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait");
        // Shown before the request. showChoices dismisses it, and BoardLoader also receives it.
        progressDialog.show();
        // The 0 is passed as the request method, which is GET in Volley; the URL carries the board
        // and class ids.
        MediumSelectionRequest request = new MediumSelectionRequest(this, 0, ApiUrls.mediumsUrl(boardId, classId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showChoices(response);
                    }
                }, new BoardLoader(this, progressDialog, 0));
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(request);
    }

    /**
     * Reads {"status":"true","mediums":[{"_id","mediumName"}],"streams":[{"_id","streamName"}]};
     * status "0" shows the message. With no streams the stream row is hidden.
     */
    public void showChoices(String response) {
        // Dismissed first, so the dialog closes even when the reply is rejected or cannot be
        // parsed.
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any status other than the string "true" counts as a failure. Without a message
            // field, the fallback text is shown; the lists stay empty and no grid gets an adapter.
            if (!jsonObject.getString("status").equals("true")) {
                Toast.makeText(this, jsonObject.optString("message", "Please try after sometimes"), Toast.LENGTH_SHORT).show();
                return;
            }
            // getJSONArray throws when the key is missing, so a reply without "mediums" or
            // "streams" lands in the catch.
            JSONArray mediumArray = jsonObject.getJSONArray("mediums");
            for (int i = 0; i < mediumArray.length(); i++) {
                JSONObject medium = mediumArray.getJSONObject(i);
                mediums.add(new BoardItem2(medium.getString("_id"), medium.getString("mediumName")));
            }
            JSONArray streamArray = jsonObject.getJSONArray("streams");
            for (int i = 0; i < streamArray.length(); i++) {
                JSONObject stream = streamArray.getJSONObject(i);
                streams.add(new MediumItem(stream.getString("_id"), stream.getString("streamName")));
            }
        } catch (JSONException e) {
            Log.v("responseError ===", e.toString());
        }
        // Mediums always get a two-column grid, even when the list is empty.
        mediumRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mediumRecycler.setAdapter(new BoardAdapter2(mediums, this, ""));
        // An empty stream list, including one left empty by a parse failure before streams were
        // read, hides the stream row. onNextClick then fills in the no-stream values.
        if (streams.isEmpty()) {
            streamLayout.setVisibility(View.GONE);
        } else {
            streamRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            streamRecycler.setAdapter(new MediumAdapter(streams, this, ""));
        }
    }

    /**
     * Checks run in order: a medium is always required, and a stream only when the reply listed
     * any.
     */
    public void onNextClick(View view) {
        if (mediumId == null) {
            Toast.makeText(this, "Please select medium", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: a reply with an empty "streams" array goes on with streamId "3" and streamName
        // "None" without asking the user.
        if (streams.isEmpty()) {
            streamId = "3";
            streamName = "None";
        } else if (streamId == null) {
            Toast.makeText(this, "Please select stream", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedMedium = mediumName;
        Intent intent = new Intent(this, ConfirmDetailsActivity.class);
        intent.putExtra("boardId", boardId);
        intent.putExtra("boardName", boardName);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("mediumId", mediumId);
        intent.putExtra("mediumName", mediumName);
        intent.putExtra("streamId", streamId);
        intent.putExtra("streamName", streamName);
        intent.putExtra("key", 1);
        startActivity(intent);
    }
}
