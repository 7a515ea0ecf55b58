/*
 * Shows the board, class, medium and stream a student picked, which arrive as intent extras, and
 * sends them to the server once the terms box is ticked. onCreate binds the views, fills them from
 * the extras, and prepares the progress dialog and the "CyneDexPrefs" preferences.
 * setTermsAndConditions turns two phrases of the terms string into links. updateUserInformation
 * posts the ids along with the stored user id and token. When the reply's "status" is true, it
 * marks boards as selected and moves to the referral screen or the dashboard, depending on the
 * static referralPending. openSignup forwards the same extras to the sign-up screen instead.
 */
package com.cynedex.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import api.ApiUrls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.cynedex.Activities.Students.ReferralCodeActivity;
import com.cynedex.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmDetailsActivity extends AppCompatActivity  {

    public CheckBox termsCheckBox;
    public TextView termsText;

    public TextView boardNameView,classNameView,mediumNameView,streamNameView;

    public String boardId,classId,mediumId,streamId,className;
    public String boardName,streamName,mediumName;
    public LinearLayout streamLayout;
    public AppCompatButton noButton;


    public ProgressDialog progressDialog;
    public static int referralPending = 0; // 0 means referral pending, 1 means no referral code needed
    // Written by the dashboard.
    public static int currentStep;

    /**
     * Opened in onCreate on "CyneDexPrefs". It supplies userId for the request URL and token for
     * the Authorization header, so those values must already be stored before
     * updateUserInformation runs.
     */
    public SharedPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // getSupportActionBar returns null when the theme has no action bar, and the empty
            // catch lets the screen load either way.
            getSupportActionBar().hide();
        }catch (NullPointerException e){
        }
        setContentView(R.layout.activity_confirm_details);

         if(getIntent().hasExtra("key")){
          int key = getIntent().getIntExtra("key", 0);
         }
        streamLayout = (LinearLayout)findViewById(R.id.ll_stream_confirm);


        AppCompatButton btn = (AppCompatButton)findViewById(R.id.btn_go);
        noButton = (AppCompatButton)findViewById(R.id.btn_no);

        boardNameView = (TextView)findViewById(R.id.txt3);
        classNameView = (TextView)findViewById(R.id.txt5);
        mediumNameView = (TextView)findViewById(R.id.txt6);
        streamNameView = (TextView)findViewById(R.id.txt7);

        termsText = (TextView)findViewById(R.id.terms);

        // The "no" button only shows a hint; it neither closes the screen nor changes any
        // selection.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ConfirmDetailsActivity.this,"Please feel free to edit details",Toast.LENGTH_SHORT).show();
            }
        });
        termsCheckBox = (CheckBox)findViewById(R.id.checkbox);


        // The ids go into the request body and the names only into the labels. A missing extra
        // leaves its field null.
        boardId = getIntent().getStringExtra("boardId");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        mediumId = getIntent().getStringExtra("mediumId");
        streamId = getIntent().getStringExtra("streamId");

        boardName = getIntent().getStringExtra("boardName");
        streamName = getIntent().getStringExtra("streamName");
        mediumName = getIntent().getStringExtra("mediumName");


        // streamId must be present in the intent, since equals is called on it. The value "3"
        // hides the stream row and any other value shows it.
        if(streamId.equals("3")){
            streamLayout.setVisibility(View.GONE);
        }else{
            streamLayout.setVisibility(View.VISIBLE);
        }

        boardNameView.setText(boardName);
        classNameView.setText(className);
        mediumNameView.setText(mediumName);
        streamNameView.setText(streamName);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Updating Subjects");

        prefs = getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

        // Runs after termsText is bound, because it sets the spans on that view.
        setTermsAndConditions();
    }




    private void setTermsAndConditions() {

        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmDetailsActivity.this, CMSActivity.class);
                intent.putExtra("title", "Terms of Use");
                startActivity(intent);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmDetailsActivity.this, CMSActivity.class);
                intent.putExtra("title", "Privacy Policy");
                startActivity(intent);
            }
        };
        // This local String shadows the termsText field, which is why the view is reached through
        // this.termsText below.
        String termsText = getString(R.string.terms);
        String[] links = { "Terms & Conditions", "Privacy Policy"};
        ClickableSpan[] clickableSpans = new ClickableSpan[]{ terms,  privacy};
        SpannableString SpanString = new SpannableString(termsText.toString());
        // Each phrase pairs with the span at the same index. indexOf finds only the first
        // occurrence and returns -1 when the phrase is absent, so the string resource must contain
        // both phrases exactly. For example, if "Terms & Conditions" starts at 20, the span covers
        // 20 to 38, its 18 characters.
        for(int i=0;i<links.length;i++) {
            ClickableSpan clickableSpan=clickableSpans[i];
            String link = links[i];

            int startIndexLink = termsText.indexOf(link);
            SpanString.setSpan(clickableSpan, startIndexLink, startIndexLink+link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The transparent highlight hides the tap background. LinkMovementMethod is what routes
        // touches to the ClickableSpans; without it the links do not respond.
        this.termsText.setHighlightColor(Color.TRANSPARENT);
        this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        this.termsText.setText(SpanString, TextView.BufferType.SPANNABLE);

    }
    /**
     * Takes a View so it can serve as a click handler. If the box is unticked, it only shows a
     * toast and sends nothing.
     */
    public void updateUserInformation(View view){

        if(termsCheckBox.isChecked()){

            // The dialog is not cancelable, so it blocks the screen until one of the two listeners
            // dismisses it.
            progressDialog.show();
            JSONObject postData = new JSONObject();
            try {
                postData.put("board", boardId);
                postData.put("classId", classId);
                postData.put("medium", mediumId);
                postData.put("stream", streamId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing userId leaves an empty segment, giving the base URL directly followed by
            // "/class-info".
            String userId = prefs.getString("userId", "");
            String mRequestURL = ApiUrls.USER_BASE_URL + userId + "/class-info";

            // With a non-null body and no method argument, Volley's JsonObjectRequest sends a
            // POST.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(mRequestURL, postData,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject mResponse = (JSONObject) response;
                            try {
                                // Dismissed before parsing, so the dialog closes even when the
                                // "status" key is missing and getBoolean throws.
                                progressDialog.dismiss();
                                VolleyLog.d("Response:%n %s", mResponse.toString(4));
                                Log.v("response ===", mResponse.toString());
                                Boolean success = mResponse.getBoolean("status");
                                // A false status only closes the dialog; no message is shown and
                                // the user stays on this screen.
                                if(success) {
                                    SharedPreferences mSharePref;
                                    mSharePref = getSharedPreferences("CyneDexPrefs", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharePref.edit();
                                    editor.putString("boards_selected", "1");
                                    // commit writes synchronously, so the flag is stored before
                                    // the next screen starts. This screen is not finished and
                                    // stays on the back stack.
                                    editor.commit();
                                    Intent nextScreen ;
                                    // referralPending is static, so it holds whatever value was
                                    // last assigned to it, or 0 if it was never changed.
                                    if(referralPending == 0) {
                                         nextScreen = new Intent(ConfirmDetailsActivity.this, ReferralCodeActivity.class);
                                    }else{
                                         nextScreen = new Intent(ConfirmDetailsActivity.this, DashboardActivity.class);
                                    }
                                    startActivity(nextScreen);
                                }
                            } catch (JSONException e)  {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, timeouts and HTTP errors all arrive here once the
                            // retries are used up.
                            progressDialog.dismiss();
                            Log.v("responseError ===", error.toString());
                            Toast.makeText(ConfirmDetailsActivity.this, "There's some error. Please try again", Toast.LENGTH_LONG).show();

                        }
                    }
            ){
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();

                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    // A missing token yields the header "Bearer " with nothing after it.
                    headers.put("Authorization", "Bearer " + prefs.getString("token", ""));
                    return headers;
                }

            };
// Adding request to request queue
            RequestQueue queue =  Volley.newRequestQueue(ConfirmDetailsActivity.this);
            // setShouldCache(false) keeps Volley from storing or serving a cached answer for this
            // update.
            jsonRequest.setShouldCache(false);
            // Starts with a 20000 ms timeout and allows 2 retries with multiplier 1.0. After each
            // failure Volley adds timeout times multiplier, so the attempts wait 20 s, 40 s and 80
            // s, three attempts at most.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
            queue.add(jsonRequest);
        }else{

            Toast.makeText(this, "Please check terms and conditions", Toast.LENGTH_SHORT).show();
        }

    }
    public void onBack(View view) {
        finish();
    }

    public void openSignup(View view){

        // Starts the sign-up end with "key" = 1 and the selection extras this screen got.
        Intent i = new Intent(ConfirmDetailsActivity.this,FinalSignupActivity.class);
        i.putExtras(getIntent());
        // Placed after putExtras so that 1 replaces any "key" copied from the incoming intent.
        i.putExtra("key",1);
        startActivity(i);
    }




}
