/*
 * Shows one chapter's PDFs as three swipeable tabs. onCreate asks for storage permission and
 * stores the intent's chapterName in a static field. It then adds Learn and Practice tabs plus a
 * resources tab labelled by user type, and links the TabLayout and ViewPager in both directions:
 * swipes move the tab indicator through TabLayoutOnPageChangeListener, and tab taps move the pager
 * through the selected listener. TabPagerAdapter maps each page position to a fragment class. Any
 * RuntimeException during setup is caught and shown as a restart toast, and the steps after the
 * failing one are skipped.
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import app.pdfs.LearnPdfFragment;
import app.pdfs.PdfListFragment;
import app.pdfs.PracticePdfFragment;
import com.cynedex.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class PDFListActivityNew extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SharedPreferences prefs;
    public TextView titleText;
    public ProgressDialog progressDialog;

    /**
     * Static, so it holds the most recently opened chapter's name for every instance and is
     * readable without a reference to the activity. Each onCreate overwrites it.
     */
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
            getSupportActionBar().hide();}catch (NullPointerException e){}
        setContentView(R.layout.activity_pdf_list_new);
        // Everything after setContentView sits inside this try. For example, an exception while
        // adding tabs means no adapter is ever set on the ViewPager.
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission error", "You have permission");
                } else {
                    // request the storage permissions
                    ActivityCompat.requestPermissions(PDFListActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                // shouldShowRequestPermissionRationale tells whether a rationale should be shown
                if (ActivityCompat.shouldShowRequestPermissionRationale(PDFListActivityNew.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(PDFListActivityNew.this, "Storage permissions needed. Please allow in your application settings.", Toast.LENGTH_LONG).show();
                } else {
                    ActivityCompat.requestPermissions(PDFListActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                ActivityCompat.requestPermissions(PDFListActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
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
            TabLayout.Tab learnTab = tabLayout.newTab();
            learnTab.setText("Learn");
            // getTabCount() is read before addTab runs, so only Learn is selected, and only when
            // the layout started with no tabs.
            tabLayout.addTab(learnTab, tabLayout.getTabCount() == 0);
            TabLayout.Tab practiceTab = tabLayout.newTab();
            practiceTab.setText("Practice");
            tabLayout.addTab(practiceTab, tabLayout.getTabCount() == 0);
            TabLayout.Tab resourceTab = tabLayout.newTab();
            // Exact "student" gets "Printable Resources". Any other value, including a missing
            // one, gets "Teacher Resources".
            if (prefs.getString("userType", "").equals("student")) {
                resourceTab.setText("Printable Resources");
            } else {
                resourceTab.setText("Teacher Resources");
            }
            tabLayout.addTab(resourceTab, tabLayout.getTabCount() == 0);

            // The page count is read from the TabLayout after the three adds, so pages match the
            // tabs present at this point. A tab added later would have no page.
            final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Only selection moves the pager. Unselect and reselect are deliberately empty, so
            // tapping the current tab does nothing.
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }catch(RuntimeException e){
            Toast.makeText(this, "Please restart app", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * FragmentPagerAdapter asks getItem only when the fragment for a position is not already held
     * by the manager. Each position's fragment is therefore built once and kept while the activity
     * lives.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        // Count number of tabs
        public int pageCount;

        public TabPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.pageCount = count;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives LearnPdfFragment and 1 gives PracticePdfFragment. Position 2, and
            // any higher one, falls through to PdfListFragment, which backs the resources tab.
            if (position == 0) {
                return new LearnPdfFragment();
            } else if (position == 1) {
                return new PracticePdfFragment();
            }
            return new PdfListFragment();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is ignored and only the first result, the write permission, decides
        // which toast appears.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(PDFListActivityNew.this, "Thanks!", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(PDFListActivityNew.this, "Storage permissions needed. Please allow in your application settings.", Toast.LENGTH_LONG).show();
        }
    }
    public void onBack(View view) {
        finish();
    }
}
