/*
 * Drives the main dashboard screen. onCreate binds the views, resets the shared static lists and,
 * depending on the stored userType, sends either a student dashboard request and a quotes request,
 * or a teacher dashboard request, through Volley. The responses to those requests go to separate
 * listener classes. The settings and banner requests parse their own JSON and write the results
 * into static fields or the banner slider directly. Many fields are public static, so other
 * classes can read them and their values outlive this activity, which is why onCreate clears them
 * first; onResume repeats the update check and shows a random quote from whatever quotes holds.
 */
package com.cynedex.Activities;

import app.adapters.CompetitionAdapter;
import app.adapters.DashboardAdapter;
import app.adapters.SubjectAdapter;
import app.callbacks.CallbackDispatcher;
import app.dispatch.ActivityCallback;
import app.dispatch.ResponseHandler2;
import com.google.android.play.core.appupdate.AppUpdateManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import chapterModels.BannerItem;
import chapterModels.Quote;
import chapterModels.Subject;

import app.adapters2.SubjectListAdapter;
import app.adapters2.DashboardSubjectAdapter;
import app.adapters2.SelectSubjectAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cynedex.Activities.Students.CompetitionActivity;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;
import com.onesignal.OneSignal;
import com.smarteist.autoimageslider.SliderView;


import dataModels.BoardClassGroup;
import dataModels.Competition;
import dataModels.CompetitionGroup;

import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks2.DashboardErrorListener;
import app.callbacks2.DashboardErrorListener2;
import app.callbacks2.DashboardHeaderRequest;
import app.callbacks2.DashboardNetworkErrorListener;
import app.callbacks2.DashboardQuotesListener;
import app.callbacks2.DashboardTokenRequest;

import com.google.android.play.core.appupdate.AppUpdateInfo;


/**
 * Extends AppCompatActivity so that getSupportActionBar and the AppCompat widgets work; the
 * instance fields hold views and adapters bound in onCreate.
 */
public class DashboardActivity extends AppCompatActivity {

    public RecyclerView subjectRecyclerView;
    public DashboardSubjectAdapter subjectAdapter;
    /**
     * Opened in onCreate. Every request and click handler reads userType, ids and names from it,
     * so it must be set before getAppSettings or getBanners run.
     */
    public SharedPreferences preferences;
    public TextView detailsText, authorText, quoteText;
    public ProgressDialog progressDialog;

    public SliderView sliderView;
    public int clickedPosition;
    public RelativeLayout addCompetitionLayout;

    public CompetitionAdapter competitionAdapter;
    public RecyclerView competitionRecyclerView;
    public DashboardAdapter dashboardAdapter;

    /**
     * Static lists are shared by every instance and by other classes. onCreate empties them before
     * sending new dashboard requests, so new results do not pile onto those of an earlier
     * instance.
     */
    public static ArrayList<String> subjectIds = new ArrayList<>();
    public static ArrayList<Subject> subjects = new ArrayList<>();

    public static int currentIndex;
    public static String selectedId;
    public static String selectedName;
    /**
     * Compared for exact equality with the student or teacher threshold in getAppSettings to
     * decide whether the referral dialog appears.
     */
    public static int referralCount;
    public static int isPlanPurchased;
    public static String planEndDate;
    public static String referralCode;
    public static String phone;
    public static int subjectsCount;
    public static int subjectsAccessCount;
    public static int totalSubjects;
    /**
     * Both are filled from the nested appSetting object in getAppSettings.
     */
    public static int freeDaysReferrer;
    public static int freeDaysParticipant;
    public static int requestCount;

    public static ArrayList<CompetitionGroup> competitionGroups = new ArrayList<>();

    public static ArrayList<String> competitionIds = new ArrayList<>();

    public static ArrayList<Competition> competitions = new ArrayList<>();

    /**
     * Created once in the constructor; getBanners appends to it and hands the whole list to the
     * slider adapter.
     */
    public ArrayList<BannerItem> banners;

    public static ArrayList<BoardClassGroup> boardClassGroups = new ArrayList<>();

    public static int competitionCount = 0;

    public static int studentReferrerCount = 0;

    public static int teacherReferrerCount = 0;

    public static ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Stays empty until getAppSettings stores the helpFaqPdf value from the settings response.
     */
    public static String helpFaqPdf = "";
    public static int selectedPosition = -1;
    /**
     * Read by showRandomQuote. While it is empty, the quote views keep whatever text they already
     * show.
     */
    public ArrayList<Quote> quotes;

    /**
     * Created in onCreate and queried again in every onResume; the activity lifecycle runs
     * onCreate first, so it is set by then.
     */
    public AppUpdateManager updateManager;
    public int banned;


    /**
     * Lists are built here, not in onCreate, so banners and quotes are never null when callbacks
     * or onResume touch them.
     */
    public DashboardActivity() {
        this.banners = new ArrayList<>();
        this.quotes = new ArrayList<>();
    }

    /**
     * Sends a GET (method 0) to the settings endpoint. On success it copies the free-day counts,
     * FAQ link and referral thresholds into static fields, then decides whether to show the
     * referral dialog. A missing key makes getInt or getString throw JSONException, which is only
     * printed, so the fields after it keep their old values.
     */
    public void getAppSettings() {
        Request request = new JsonObjectRequest(0,
                ApiUrls.SETTINGS_URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            VolleyLog.d("Response:%n %s", response.toString(4));
                            Log.v("settingRes ==", response.toString());
                            // All values are read from the nested appSetting object, not from the
                            // top level of the response.
                            JSONObject responseJsonObject = response.getJSONObject("appSetting");
                            //get JSON Object
                            freeDaysReferrer = responseJsonObject.getInt("freeDaysReferrer");
                            freeDaysParticipant = responseJsonObject.getInt("freeDaysParticipant");
                            helpFaqPdf = responseJsonObject.getString("helpFaqPdf");

                            studentReferrerCount = responseJsonObject.getInt("studentReferrerCount");
                            teacherReferrerCount = responseJsonObject.getInt("teacherReferrerCount");
                            SharedPreferences.Editor editor;
                            // Teachers are measured against teacherReferrerCount. Every other
                            // user, including one with no stored userType, is measured against
                            // studentReferrerCount.
                            if (preferences.getString("userType", "").equals("teacher")) {
                                // Equality, not at-least: with a threshold of 5, the dialog is
                                // considered only when referralCount is exactly 5.
                                if (referralCount == teacherReferrerCount) {
                                    // If referCountComplete is absent, the dialog appears and the
                                    // flag is written as 1, so a later call with the same count
                                    // shows nothing. If the flag is present with 0, the dialog
                                    // appears and the flag is not changed.
                                    if (preferences.contains("referCountComplete")) {
                                        if (preferences.getInt("referCountComplete", 0) == 0) {
                                            showReferralDialog();
                                        }
                                    } else {
                                        showReferralDialog();
                                        //save preferences
                                        editor = preferences.edit();
                                        editor.putInt("referCountComplete", 1);
                                        // commit writes synchronously, so the flag is stored
                                        // before this callback returns.
                                        editor.commit();
                                    }
                                }
                            } else {
                                if (referralCount == studentReferrerCount) {
                                    if (preferences.contains("referCountComplete")) {
                                        if (preferences.getInt("referCountComplete", 0) == 0) {
                                            showReferralDialog();
                                        }
                                    } else {
                                        showReferralDialog();
                                        //save preferences
                                        editor = preferences.edit();
                                        editor.putInt("referCountComplete", 1);
                                        editor.commit();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only logs and shows a toast; no static field changes,
                // so values from an earlier response remain.
                Log.v("responseError ===", error.toString());
                Toast.makeText(DashboardActivity.this, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue queue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        // Volley adds the current timeout times the multiplier after each failure. With 20000 ms,
        // 2 retries and 1.0, the attempts wait 20 s, 40 s and 80 s, three attempts in all.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(request);
    }

    /**
     * Builds the banner URL from the stored class, board, medium and stream ids plus a bannerType
     * query part, then fills the image slider from the banner array in the response.
     */
    public void getBanners() {
        String bannerType;
        // Students get bannerType=0. Any other userType, teacher or empty, gets bannerType=1.
        if (preferences.getString("userType", "").equals("student")) {
            bannerType = "&bannerType=0";
        } else {
            bannerType = "&bannerType=1";
        }
        SharedPreferences sharedPreferences = this.preferences;
        String streamId = "-1";
        // A stored stream of "3" is sent as "-1", and so is a missing stream_id; a stored "2" is
        // sent as "2".
        if (!sharedPreferences.getString("stream_id", streamId).equals("3")) {
            streamId = this.preferences.getString("stream_id", streamId);
        }
        // Both logs record the exact URL passed to the request below, built from the same
        // preference values.
        Log.v("bannerUrlDashboard", ApiUrls.bannerUrl(this.preferences.getString("class_id", ""), this.preferences.getString("board_id", ""), this.preferences.getString("medium_id", "0"), streamId) + bannerType);
        Log.v("bannerUrl", ApiUrls.bannerUrl(this.preferences.getString("class_id", ""), this.preferences.getString("board_id", ""), this.preferences.getString("medium_id", "0"), streamId) + bannerType);
        Request request = new JsonObjectRequest(0, ApiUrls.bannerUrl(this.preferences.getString("class_id", ""), this.preferences.getString("board_id", ""), this.preferences.getString("medium_id", "0"), streamId) + bannerType, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    VolleyLog.d("Response:%n %s", response.toString(4));
                    Log.v("chapterRes ==", response.toString());
                    JSONArray responseJsonArray = response.getJSONArray("banner");
                    for (int i = 0; i < responseJsonArray.length(); i++) {
                        JSONObject postObject = responseJsonArray.getJSONObject(i);
                        JSONArray strArray = postObject.getJSONArray("imageUrl");
                        // Entries with an empty imageUrl array are skipped. Otherwise only the
                        // first URL is used, together with bannerLink and bannerCategory.
                        if (strArray.length() != 0) {
                            banners.add(new BannerItem(strArray.getString(0), postObject.getString("bannerLink"), postObject.getInt("bannerCategory")));
                        }
                    }
                    Log.v("bannerCount", banners.size() + "");
                    // The slider is configured even when no banner was added; it is then hidden
                    // below if the list is empty.
                    SubjectListAdapter sliderAdapter = new SubjectListAdapter(DashboardActivity.this, banners);
                    sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
                    sliderView.setSliderAdapter(sliderAdapter);
                    // Auto-cycles to the right, moving on every 3 seconds.
                    sliderView.setScrollTimeInSec(3);
                    sliderView.setAutoCycle(true);
                    sliderView.startAutoCycle();
                    if (DashboardActivity.this.banners.size() == 0) {
                        sliderView.setVisibility(View.GONE);
                    } else {
                        sliderView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(DashboardActivity.this, "Please restart app", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("responseError ===", error.toString());
                Toast.makeText(DashboardActivity.this, "There's some error. Please check internet connection and restart app", Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(request);
    }

    /**
     * Shows one quote in quoteText, wrapped in double quote marks, with its author in authorText.
     * Does nothing when quotes is empty.
     */
    public void showRandomQuote() {
        if (quotes.size() > 0) {
            int random = 0;
            // Below Lollipop the index stays 0, so the first quote is always shown. On newer
            // devices with 4 quotes, the index is 0, 1, 2 or 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // upper bound is exclusive, so every quote can be picked
                random = ThreadLocalRandom.current().nextInt(0, quotes.size());
            }
            // Both views read the same index, so the text and the author always belong to one
            // quote.
            quoteText.setText("\"" + quotes.get(random).text + "\"");
            authorText.setText(quotes.get(random).author);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // getSupportActionBar returns null when the theme has no action bar. The exception is
        // swallowed so that setup continues.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {

        }
        setContentView(com.cynedex.R.layout.activity_dashboard);

        // Update info arrives asynchronously at the listener, so the rest of onCreate does not
        // wait for it.
        updateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> updateTask = updateManager.getAppUpdateInfo();
        updateTask.addOnSuccessListener(
                new app.transport.CallbackDispatcher(this, 2)
        );

        // Verbose logcat output and no visual alerts; the SDK gets this context before the app id
        // is set.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Mode 0 is MODE_PRIVATE. Every key read in this class comes from this one file.
        preferences = getSharedPreferences("CyneDexPrefs", 0);

        this.sliderView = (SliderView) findViewById(com.cynedex.R.id.slider);
        this.subjectRecyclerView = (RecyclerView) findViewById(com.cynedex.R.id.recyclerViewSubjectDashboard);
        this.authorText = (TextView) findViewById(com.cynedex.R.id.tv_author);
        this.quoteText = (TextView) findViewById(com.cynedex.R.id.tv_quoteText);
        this.competitionRecyclerView = (RecyclerView) findViewById(com.cynedex.R.id.recyclerViewCompetition);
        TextView materialTextView = (TextView) findViewById(com.cynedex.R.id.txt);
        // Only shows a short toast when no userType is stored. Setup continues, but neither
        // dashboard request below is sent, since both branches need "student" or "teacher".
        if (!this.preferences.contains("userType")) {
            Toast.makeText(this, "Best case", Toast.LENGTH_SHORT).show();
        }
        ((TextView) findViewById(com.cynedex.R.id.userName)).setText("Hi, " + this.preferences.getString("user_name", ""));
        this.detailsText = (TextView) findViewById(com.cynedex.R.id.details);
        ConfirmDetailsActivity.currentStep = 0;
        // Students see their class and board names. Every other user sees today's date, formatted
        // below.
        if (this.preferences.getString("userType", "").equals("student")) {
            this.detailsText.setText("Class " + this.preferences.getString("classNameStudent", "") + " " + this.preferences.getString("boardNameStudent", "0"));
        } else {
            Date date = new Date();
            // Two-digit day, abbreviated stand-alone month name and four-digit year, using the
            // device's default locale for the month name.
            String format = new SimpleDateFormat("dd LLL yyyy").format(Long.valueOf(date.getTime()));
            this.detailsText.setText(format);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        // Not cancelable, so back presses and outside taps cannot close it once shown.
        progressDialog.setCancelable(false);

        // Shared lists and counters are reset before the requests below, so their responses start
        // from empty state rather than data from an earlier instance.
        subjects.clear();
        subjectIds.clear();
        competitions.clear();
        competitionGroups.clear();
        competitionIds.clear();
        competitionCount = 0;
        selectedIds.clear();
        totalSubjects = 0;

        /**
         * Listing Competitions ....For Teacher
         * & For Student
         */
        if (this.preferences.getString("userType", "").equals("student")) {
            // Student path: the dashboard URL is the base URL with userId appended. The quotes
            // request is sent alongside it, each on its own new queue, and neither waits for the
            // other.
            competitions.clear();
            String userId = this.preferences.getString("userId", "");
            String competitionUrl = ApiUrls.STUDENT_DASHBOARD_URL + userId;
            Request request = new DashboardTokenRequest(this, 0,
                    competitionUrl,
                    null,
                    new ResponseHandler2(this),
                    new DashboardErrorListener(this));
            RequestQueue queue = Volley.newRequestQueue(this);
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
            queue.add(request);

            // Quotes are fetched only on this path, so for teachers quotes stays empty and
            // showRandomQuote leaves the quote views unchanged.
            String quotesUrl = ApiUrls.QUOTES_URL;
            Request quotesRequest = new JsonObjectRequest(0,
                    quotesUrl,
                    null,
                    new DashboardQuotesListener(this),
                    new DashboardNetworkErrorListener(this));

            RequestQueue quotesQueue = Volley.newRequestQueue(this);
            quotesRequest.setShouldCache(false);
            quotesRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
            quotesQueue.add(quotesRequest);
        } else if (this.preferences.getString("userType", "").equals("teacher")) {
            // Teacher path: boardClassGroups is also cleared, which the student path leaves as it
            // is.
            competitions.clear();
            boardClassGroups.clear();

            // The teacher URL comes from a helper that takes userId, rather than from
            // concatenation as on the student path.
            String teacherUrl = ApiUrls.teacherDashboardUrl(this.preferences.getString("userId", ""));
            Request request = new DashboardHeaderRequest(this, 0,
                    teacherUrl,
                    null,
                    new CallbackDispatcher(this, 5),
                    new DashboardErrorListener2(this)
            );
            RequestQueue queue = Volley.newRequestQueue(this);
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
            queue.add(request);
        }

        this.addCompetitionLayout = (RelativeLayout) findViewById(com.cynedex.R.id.rl_addCompetition);

        ((RelativeLayout) findViewById(com.cynedex.R.id.rl_updateSubjects)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        // Students go to subject selection, with SelectSubjectAdapter's shared
                        // selection cleared first. Anyone else goes to the teacher subject screen
                        // with no selection reset.
                        if (DashboardActivity.this.preferences.getString("userType", "").equals("student")) {
                            SelectSubjectAdapter.selectedSubjects.clear();
                            intent = new Intent(DashboardActivity.this, SubjectSelectionActivity.class);
                        } else {
                            intent = new Intent(DashboardActivity.this, TeacherAddSubjects.class);
                        }
                        startActivity(intent);
                    }
                }
        );
        this.addCompetitionLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears SubjectAdapter's shared selection so the competition screen
                        // starts with nothing picked.
                        SubjectAdapter.selectedSubjects.clear();
                        Intent intent = new Intent(DashboardActivity.this, CompetitionActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to this screen, so the update check repeats and
        // a different random quote may appear each time.
        super.onResume();
        Task<AppUpdateInfo> updateTask = updateManager.getAppUpdateInfo();
        updateTask.addOnSuccessListener(
                new ActivityCallback(this, 4));

        showRandomQuote();
    }

    /**
     * The dialog has no title and is not cancelable, so back presses and outside taps are ignored;
     * only the Done button dismisses it.
     */
    public void showReferralDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(com.cynedex.R.layout.dialog_referral_fulfill);

        AppCompatButton appCompatButton = (AppCompatButton) dialog.findViewById(com.cynedex.R.id.btn_done);
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Opens the help link with ACTION_VIEW, and whichever installed app handles that link takes
     * over.
     */
    public void helpClick(View view) {
        String url = "https://api.whatsapp.com/send?phone=910000000000&text=Learnio App";
        Intent helpIntent = new Intent(Intent.ACTION_VIEW);
        helpIntent.setData(Uri.parse(url));
        startActivity(helpIntent);
    }

    public void menuClick(View view) {
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 produces a toast. RESULT_CANCELED and RESULT_OK get their own
        // messages; any other code is reported as a failure, with the code shown.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Create the object of AlertDialog Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back asks for confirmation instead of finishing at once. Yes calls finishAffinity, which
        // finishes this activity and the ones below it in the task with the same affinity; No only
        // closes the dialog.
        builder.setMessage("Are you sure want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    public void profileClick(View view) {
        Intent intent = new Intent(this, MyProfileActivity.class);
        startActivity(intent);
    }

    public void scanClick(View view) {
        Intent intent = new Intent(this, QRCodeActivity.class);
        startActivity(intent);
    }

    public void shareClick(View view) {
        Intent intent = new Intent(this, ShareActivity.class);
        startActivity(intent);
    }

    public void shareQuote(View view) {
        // Shares the quote text currently on screen, including the added quote marks, followed by
        // a store link. Before any quote is shown, it shares the layout's own text.
        String strShareMessage = quoteText.getText().toString() + "\n" + "Check out more on Learnio app at: https://play.google.com/store/apps/details?id=com.example.learnio";

        Intent shareIntent = new Intent();
        // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
        // message.
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, strShareMessage);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

}
