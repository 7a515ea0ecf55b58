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

import androidx.fragment.app.a0;
import androidx.fragment.app.f0_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cynedex.R;

import g.i_2;

import java.util.ArrayList;

public class PDFListActivityNew extends i_2 {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SharedPreferences prefs;
    public TextView titleText;
    public ProgressDialog progressDialog;

    public static String chapterName;

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // hide the action bar
            y().e();}catch (NullPointerException e){}
        setContentView(R.layout.activity_pdf_list_new);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission error", "You have permission");
                } else {
                    // request the storage permissions
                    b0.a_2.d(PDFListActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                // b0.a_2.e tells whether a rationale should be shown
                if (b0.a_2.e(PDFListActivityNew.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(PDFListActivityNew.this, "Storage permissions needed. Please allow in your application settings.", Toast.LENGTH_LONG).show();
                } else {
                    b0.a_2.d(PDFListActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                b0.a_2.d(PDFListActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
            titleText = (TextView) findViewById(R.id.title);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            prefs = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading PDFs");
            progressDialog.setCancelable(false);
            String subId = getIntent().getStringExtra("subjectId");
            String chapId = getIntent().getStringExtra("chapterId");
            titleText.setText(getIntent().getStringExtra("chapterName"));
            chapterName = getIntent().getStringExtra("chapterName");
            // each new tab is selected only when it is the first one
            TabLayout.g_2 learnTab = tabLayout.h();
            learnTab.a("Learn");
            tabLayout.a(learnTab, tabLayout.a.isEmpty());
            TabLayout.g_2 practiceTab = tabLayout.h();
            practiceTab.a("Practice");
            tabLayout.a(practiceTab, tabLayout.a.isEmpty());
            TabLayout.g_2 resourceTab = tabLayout.h();
            if (prefs.getString("userType", "").equals("student")) {
                resourceTab.a("Printable Resources");
            } else {
                resourceTab.a("Teacher Resources");
            }
            tabLayout.a(resourceTab, tabLayout.a.isEmpty());

            final TabPagerAdapter adapter = new TabPagerAdapter(u(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            TabLayout.h_2 pageChangeListener = new TabLayout.h_2(tabLayout);
            if (viewPager.f0 == null) {
                viewPager.f0 = new ArrayList<>();
            }
            viewPager.f0.add(pageChangeListener);
            TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
                @Override
                public void c(TabLayout.g_2 tab) {
                    viewPager.setCurrentItem(tab.d);
                }

                @Override
                public void a(TabLayout.g_2 tab) {

                }

                @Override
                public void b(TabLayout.g_2 tab) {

                }
            };
            if (!tabLayout.R.contains(tabSelectedListener)) {
                tabLayout.R.add(tabSelectedListener);
            }
        }catch(RuntimeException e){
            Toast.makeText(this, "Please restart app", Toast.LENGTH_SHORT).show();
        }
    }
    public class TabPagerAdapter extends f0_2 {

        // Count number of tabs
        public int pageCount;

        public TabPagerAdapter(a0 fm, int count) {
            super(fm);
            this.pageCount = count;
        }

        @Override
        public int c() {
            return pageCount;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(PDFListActivityNew.this, "Thanks!", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(PDFListActivityNew.this, "Storage permissions needed. Please allow in your application settings.", Toast.LENGTH_LONG).show();
        }
    }
    public void onBack(View view) {
        finish();
    }
}
