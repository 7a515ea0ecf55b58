/*
 * Shows the PDFs belonging to one chapter. onCreate first asks for external storage permission. It
 * then reads chapterName, subjectId and chapterId from the launching intent, fills two headings,
 * and sends a GET for CHAPTER_URL + chapterId + "/pdf" behind a non-cancelable progress dialog.
 * The response and error listeners receive this activity, and pdfList, pdfAdapter and
 * pdfRecyclerView are public so those callbacks can reach them; onCreate itself neither fills the
 * list nor attaches an adapter. The permission result only produces a toast.
 */
package com.cynedex.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.app.ActivityCompat;

import app.adapters2.PdfListAdapter;

import chapterModels.PdfItem;

import com.cynedex.R;
import com.smarteist.autoimageslider.SliderView;

import api.ApiUrls;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.callbacks2.PdfListErrorListener;
import app.callbacks2.PdfListRequest;
import app.callbacks2.PdfListResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class PDFListActivity extends AppCompatActivity {
    public PdfListAdapter pdfAdapter;
    public SharedPreferences prefs;
    public TextView titleText;
    public RecyclerView pdfRecyclerView;
    public String subjectId, chapterId;
    public ProgressDialog progressDialog;
    /**
     * Created empty with each instance, so a recreated activity starts with no items.
     */
    public ArrayList<PdfItem>pdfList = new ArrayList<>();

    public PDFListActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // hide the action bar
            getSupportActionBar().hide();}catch (NullPointerException e){}
        setContentView(R.layout.activity_pdflist);
// On API 23 and above the write permission is checked at runtime. If it is missing, write and read
// are requested together under request code 1.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission");
            } else {
                // request the storage permissions
                ActivityCompat.requestPermissions(PDFListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // shouldShowRequestPermissionRationale tells whether a rationale should be shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(PDFListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(PDFListActivity.this, "Storage permissions needed. Please allow in your application settings.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(PDFListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            ActivityCompat.requestPermissions(PDFListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        // This local variable shadows the titleText field. It holds R.id.title, which shows the
        // bare chapter name, while the field assigned below holds R.id.txt with the longer "List
        // of all PDFs in ..." text.
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getIntent().getStringExtra("chapterName"));
        prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
        subjectId = getIntent().getStringExtra("subjectId");
        chapterId = getIntent().getStringExtra("chapterId");
        SliderView sliderView = findViewById(R.id.slider);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading PDFs");
        progressDialog.setCancelable(false);
        this.titleText = findViewById(R.id.txt);
        this.titleText.setText("List of all PDFs in " + getIntent().getStringExtra("chapterName"));
        pdfRecyclerView = findViewById(R.id.recyclerViewPDF);
        Log.v("subjectId", subjectId);
        progressDialog.show();
        // Example: chapterId "42" gives CHAPTER_URL + "42/pdf". The chapter id alone selects the
        // list, and subjectId is only logged.
        String url = ApiUrls.CHAPTER_URL + chapterId + "/pdf";
        Log.v("URLPDF", url);
        // method 0 is GET
        PdfListRequest s = new PdfListRequest(this,0, url,  null, new PdfListResponseListener(this), new PdfListErrorListener(this));
        RequestQueue p = Volley.newRequestQueue(this);
        s.setShouldCache(false);
        // 20 s initial timeout with 2 retries. A multiplier of 1.0 doubles the timeout on each
        // retry.
        s.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        p.add(s);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked and only the first result is inspected. That is
        // WRITE_EXTERNAL_STORAGE, which comes first in every array requested here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(PDFListActivity.this, "Thanks!", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(PDFListActivity.this, "Storage permissions needed. Please allow in your application settings.", Toast.LENGTH_LONG).show();
        }
    }
    public void onBack(View view) {
        finish();
    }
}
