/*
 * Scans codes with the camera and opens what they contain. onCreate builds a BarcodeDetector and a
 * CameraSource that feeds it 1920x1080 autofocus frames. It hands the preview surface's lifecycle
 * to CameraSurfaceCallback and detection results to the processor from QrDetectorProcessorFactory,
 * and both receive this activity with its public fields. openScannedUrl chooses a viewer for a
 * scanned string. scanEnabled is set true on every resume, and a grant for request code 201
 * recreates the activity so this setup runs again.
 */
package com.cynedex.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.R;
import com.cynedex.vimeoextracter.VimeoActivity;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.CameraSurfaceCallback;
import app.callbacks2.QrDetectorProcessorFactory;

public class QRCodeActivity extends AppCompatActivity {

    public SurfaceView surfaceView;
    public BarcodeDetector barcodeDecoder;
    public CameraSource cameraConfig;
    public TextView barcodeText;
    public String lastScanned;
    public boolean scanEnabled = true;
    public ToneGenerator beepTone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // hide the action bar
            getSupportActionBar().hide();}catch (NullPointerException e){}
        setContentView(R.layout.activity_qrcode);
        barcodeText = findViewById(R.id.barcode_text);
        // Plays on the music stream at volume 100. It holds a native audio resource, which
        // onDestroy releases.
        beepTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        surfaceView = findViewById(R.id.surface_view);
        BarcodeDetector.Builder builder = new BarcodeDetector.Builder(this);
        builder.setBarcodeFormats(0);
        barcodeDecoder = builder.build();
        // camera source with a 1920x1080 preview and autofocus on
        CameraSource source = new CameraSource.Builder(this, barcodeDecoder).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
        cameraConfig = source;
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
        // set the detector's processor under its lock
        BarcodeDetector detector = barcodeDecoder;
        QrDetectorProcessorFactory processor = new QrDetectorProcessorFactory(this);
        detector.setProcessor(processor);
    }

    public void openScannedUrl(String url){
        Intent i;
        if (url.contains("vimeo.com") && url.contains("nodia")){
            Log.v("urlll", url);
            i = new Intent(this, WebViewActivity.class);
        }else if (url.contains("vimeo.com")){
            Log.v("urlll", url);
            i = new Intent(this, VimeoActivity.class);
            i.putExtra("video", url);
            startActivity(i);
            return;
        }else if (url.contains("http")) {
            Log.v("urlll", url);
            i = new Intent(this, WebViewActivity.class);

        }else{
            // Text with no "http" becomes a web search. Example: "hello world" is encoded by
            // Uri.encode to "hello%20world" and appended to the search URL.
            url = "https://www.google.com/search?q="+Uri.encode(url);
            Log.v("urlll", url);
            i = new Intent(this, WebViewActivity.class);

        }
        i.putExtra("link", url);
        startActivity(i);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        beepTone.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after a launched viewer closes, so
        // scanning is re-armed.
        scanEnabled = true;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored. A grant for 201 recreates the activity
        // so the camera and surface are set up again.
        if (requestCode != 201) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    public void onBack(View view) {finish();}
}
