package com.cynedex.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.R;
import com.cynedex.vimeoextracter.VimeoActivity;

import f6.g2_2;
import f6.y3_2;

import g.i_2;

import app.callbacks2.CameraSurfaceCallback;
import app.callbacks2.QrDetectorProcessorFactory;

public class QRCodeActivity extends i_2 {

    public SurfaceView surfaceView;
    public p6.b_2 barcodeDecoder;
    public o6.a_2 cameraConfig;
    public TextView barcodeText;
    public String lastScanned;
    public boolean scanEnabled = true;
    public ToneGenerator beepTone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // hide the action bar
            y().e();}catch (NullPointerException e){}
        setContentView(R.layout.activity_qrcode);
        barcodeText = findViewById(R.id.barcode_text);
        beepTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        surfaceView = findViewById(R.id.surface_view);
        g2_2 builder = new g2_2();
        builder.a = 0;
        y3_2 factory = new
                y3_2(this, builder);
        barcodeDecoder = new p6.b_2(factory, null);
        // camera source with a 1920x1080 preview and autofocus on
        o6.a_2 source = new o6.a_2(null);
        source.a = this;
        source.f = 1920;
        source.g = 1080;
        source.h = true;
        source.k = source.new a_3(barcodeDecoder);
        cameraConfig = source;
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
        // set the detector's processor under its lock
        o6.b_2 detector = barcodeDecoder;
        QrDetectorProcessorFactory processor = new QrDetectorProcessorFactory(this);
        synchronized (detector.a) {
            detector.b = processor;
        }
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
        }else if (url.contains("https")) {
            Log.v("urlll", url);
            i = new Intent(this, WebViewActivity.class);

        }else{
            url = "https://www.google.com/search?q="+url;
            Log.v("urlll", url);
            i = new Intent(this, WebViewActivity.class);

        }
        i.putExtra("link", url);
        startActivity(i);

    }


    @Override
    public void onResume() {
        super.onResume();
        scanEnabled = true;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 201) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    public void onBack(View view) {finish();}
}
