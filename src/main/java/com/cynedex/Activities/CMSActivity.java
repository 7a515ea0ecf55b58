/*
 * Shows one content page. The title comes from the launching intent's "title" extra, and the body
 * is fetched with a GET request whose outcome goes to CmsResponseListener or CmsErrorListener.
 * Each listener is given this activity. A non-cancelable progress dialog is shown before the
 * request is queued.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.ApiUrls;

import app.callbacks2.CmsErrorListener;
import app.callbacks2.CmsRequest;
import app.callbacks2.CmsResponseListener;

import com.cynedex.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class CMSActivity extends AppCompatActivity {

    public TextView titleView, contentView;
    public SharedPreferences prefs;
    public static String pageTitle, pageContent, pageType, pageSlug;
    public ProgressDialog loadingDialog;
    public String pageHeading;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        // A theme without an action bar makes getSupportActionBar return null, and the catch lets
        // the page load anyway.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        
        setContentView(R.layout.activity_cmsactivity);

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.tv_content);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait");
        // The back key cannot dismiss the dialog while the request is in flight.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        titleView.setText(getIntent().getStringExtra("title"));
        // The same extra is also kept as a field, so it stays available after the view's text
        // changes.
        pageHeading = getIntent().getStringExtra("title");

        prefs = getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

        // Method 0 is GET, and null is passed as the fourth argument. Both listeners receive the
        // activity, which makes its public views and loadingDialog reachable from them.
        CmsRequest cmsRequest = new CmsRequest(
                this,
                0,
                ApiUrls.cmsUrl,
                null,
                new CmsResponseListener(this),
                new CmsErrorListener(this)
        );

        RequestQueue queue = Volley.newRequestQueue(this);
        cmsRequest.setShouldCache(false);
        // Up to three attempts with caching off, waiting 20 s, 40 s and then 80 s, because Volley
        // doubles the timeout when the multiplier is 1.0.
        cmsRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,  
                        2, 
                        1.0f));
        queue.add(cmsRequest);
    }

    /**
     * Hands the web address to whichever installed app handles ACTION_VIEW for it, usually a
     * browser.
     */
    public void bbaClick(View v) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse( "https://www.appstudio.example/"));
        startActivity(browse);
    }


    public void onBack(View view) {
        finish();
    }
}
