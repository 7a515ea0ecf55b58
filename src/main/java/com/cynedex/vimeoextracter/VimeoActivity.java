/*
 * Pulls the numeric video id out of the "video" extra and loads Vimeo's player page for it in a
 * WebView. A missing extra, or a link with no id, closes the screen with a message.
 */
package com.cynedex.vimeoextracter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cynedex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the vimeo video named by the "video" extra (a vimeo.com link) in Vimeo's web player.
 */
public class VimeoActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_vimeo);
        String video = getIntent().getStringExtra("video");
        // The id is the number after vimeo.com/, e.g. vimeo.com/76979871 or
        // player.vimeo.com/video/76979871.
        Matcher matcher = Pattern.compile("vimeo\\.com/(?:[^?#]*/)?(\\d+)").matcher(video == null ? "" : video);
        if (!matcher.find()) {
            Toast.makeText(this, "Invalid video link", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        webView = findViewById(R.id.web);
        // JavaScript is on because the player page runs on it. The plain WebViewClient keeps
        // navigation inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://player.vimeo.com/video/" + matcher.group(1));
    }

    public void onBack(View view) {
        finish();
    }
}
