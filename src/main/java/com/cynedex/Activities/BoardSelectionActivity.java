/*
 * Shows four board tabs and fetches the board list from the server when the screen is created.
 * Tapping a tab highlights it, greys the other three, stores the tab's text in the static
 * selectedBoard and opens ClassSelectionActivity. The board list and the selected board are static
 * so that ClassSelectionActivity can read them. Its putDetails looks up the board by this name
 * when that screen was started without board extras. Request results go to BoardLoader and
 * failures go to ErrorHandler, and both are handed the progress dialog shown here.
 */
package com.cynedex.Activities;

import app.adapters.BoardAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.BoardRequest;

import com.cynedex.R;

import dataModels.BoardItem;

import app.dispatch.BoardLoader;
import app.dispatch.ErrorHandler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import api.ApiUrls;

public class BoardSelectionActivity extends AppCompatActivity {

    public RecyclerView boardRecycler;
    public BoardAdapter boardAdapter;
    /**
     * Static, so it outlives this screen. ClassSelectionActivity reads it, matching entries by id
     * in onCreate and by name in putDetails.
     */
    public static ArrayList<BoardItem> boardList = new ArrayList<BoardItem>();
    public TextView cbseView, icseView, niosView, ibView;
    /**
     * Holds the tapped tab's displayed text, not an id. ClassSelectionActivity.putDetails compares
     * it with each BoardItem name.
     */
    public static String selectedBoard;
    public Spinner classSpinner;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        // getSupportActionBar returns null when the theme has no action bar, and catching the
        // exception lets the screen open either way.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        
        setContentView(R.layout.activity_board_selection);

        cbseView = findViewById(R.id.tv_cbse);
        icseView = findViewById(R.id.tv_icse);
        niosView = findViewById(R.id.tv_nios);
        ibView = findViewById(R.id.tv_ib);
        classSpinner = findViewById(R.id.spinner1);

        boardRecycler = findViewById(R.id.recyclerView);

        cbseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one tab is highlighted after each tap, because every handler selects its
                // own view and deselects the other three before starting the next screen.
                selectBoard(cbseView);
                deselectBoard(icseView);
                deselectBoard(niosView);
                deselectBoard(ibView);
                Intent i = new Intent(BoardSelectionActivity.this, ClassSelectionActivity.class);   
                startActivity(i);
            }
        });

        icseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoard(icseView);
                deselectBoard(cbseView);
                deselectBoard(niosView);
                deselectBoard(ibView);
                Intent i = new Intent(BoardSelectionActivity.this, ClassSelectionActivity.class); i.putExtra("key", 1);
                startActivity(i);
            }
        });

        niosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoard(niosView);
                deselectBoard(cbseView);
                deselectBoard(icseView);
                deselectBoard(ibView);
                Intent i = new Intent(BoardSelectionActivity.this, ClassSelectionActivity.class); i.putExtra("key", 1);
                startActivity(i);
            }
        });

        ibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoard(ibView);
                deselectBoard(cbseView);
                deselectBoard(niosView);
                deselectBoard(icseView);
                Intent i = new Intent(BoardSelectionActivity.this, ClassSelectionActivity.class); i.putExtra("key", 1);
                startActivity(i);
            }
        });

        // Emptied before each fetch because the list is static and would otherwise still hold
        // boards from an earlier visit to this screen.
        boardList.clear();

        
        // Not cancelable, so the back key cannot dismiss it while the request runs. The same
        // dialog is passed to both the success and the error handler below.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please wait");
        pDialog.show();
        // Method 0 is Volley's GET. The response goes to BoardLoader and any failure goes to
        // ErrorHandler.
        BoardRequest boardRequest = new BoardRequest(
                this,
                0,
                ApiUrls.boardsUrl,
                new BoardLoader(this,pDialog,1),
                new ErrorHandler(this,pDialog,1)

        );

        // Each call to Volley.newRequestQueue starts a separate queue for this one request.
        RequestQueue queue = Volley.newRequestQueue(this);
        // With caching off, every visit fetches a fresh board list instead of reusing a stored
        // response.
        boardRequest.setShouldCache(false);
        // The policy sets a 20 s initial timeout, 2 retries and a multiplier of 1.0. Volley adds
        // timeout × multiplier after each failure, so the three attempts wait 20 s, 40 s and 80 s.
        boardRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,  
                        2, 
                        1.0f));
        queue.add(boardRequest);
    }

    /**
     * Resets the class spinner to its first item, so that a board change drops any class picked
     * earlier. It then records the tab's text and highlights the tab.
     */
    public void selectBoard(TextView t)
    {
        classSpinner.setSelection(0);
        selectedBoard = t.getText().toString();
        t.setBackgroundResource(R.drawable.btn_main_fill);
        t.setTextColor(getResources().getColor(R.color.white));
    }

    public void deselectBoard(TextView t)
    {
        t.setBackgroundResource(R.drawable.btn_stroke_gray);
        t.setTextColor(getResources().getColor(R.color.lightGray));
    }

    /**
     * Public with a single View parameter, which is the form a layout's android:onClick attribute
     * calls.
     */
    public void onBack(View view) {
        finish();
    }
}
