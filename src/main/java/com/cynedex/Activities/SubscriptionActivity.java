/*
 * Runs the plan-upgrade screen. It loads the plans that fit the stored user type, shows a price
 * summary with 18% GST, and checks the emailed four-digit OTP. It then creates a payment order and
 * opens Razorpay Checkout. Price and amount state lives in static fields, so static helpers and
 * outside listeners can reach it. The expected order is: onCreate fills the views and the static
 * instance, updatePriceSummary sets the amounts, startPaymentProcess sends the order, and then
 * onPaymentSuccess or onPaymentError runs. A successful payment sends an upgrade request whose
 * body depends on whether the user is a student or a teacher.
 */
package com.cynedex.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chapterModels.SubscriptionPlanModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cynedex.Adapters.v2.SubscriptionPlanAdapter;
import com.cynedex.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks2.SubscriptionErrorListener;
import app.callbacks2.SubscriptionRequest;
import app.callbacks2.SubscriptionResponseListener;
import app.callbacks2.SubscriptionErrorLogger;
import app.callbacks2.OtpDigitWatcher;
import app.callbacks2.OtpOrUserSelectionClickListener;
import app.callbacks2.SubscriptionPlansListener;
import app.callbacks2.SubscriptionErrorListener2;
import app.callbacks2.SubscriptionTokenRequest;
import app.callbacks2.SubscriptionOrderListener;
import app.callbacks2.SubscriptionNetworkErrorListener;
import app.callbacks2.SubscriptionResponseListener2;
import app.callbacks2.SubscriptionErrorWithDialogListener;
import app.callbacks2.SubscriptionPlanRequest;
import app.callbacks2.SubscriptionResponseListener3;
import app.callbacks2.SubscriptionErrorListener3;
import app.callbacks2.SubscriptionRequest2;
import app.callbacks2.PlansResponseListener;

import api.ApiUrls;


public class SubscriptionActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * Static so that the static startRazorpayCheckout can read the email for prefill. It is
     * assigned in onCreate, so it is null until the screen has been created once.
     */
    public static SharedPreferences prefs;
    public EditText otpInput1, otpInput2, otpInput3, otpInput4;
    public static TextView  totalAmountView, gstView, discountView, originalPriceView, discountTagView, classView;
    public static RelativeLayout discountLayout;
    public ArrayList<SubscriptionPlanModel> plans = new ArrayList<>();
    /**
     * As the code uses them, originalPrice is the list price and discount is the price after the
     * discount. GST, the base amount and the total are all worked out from discount.
     */
    public static int discount, originalPrice;
    /**
     * Recomputed by updatePriceSummary. onPaymentSuccess and onPaymentError read them back, so
     * they must be set before payment starts.
     */
    public static double gstAmount, totalAmount, baseAmount;
    public @BindView(R.id.bottom_sheet_email_verify) LinearLayout layoutBottomSheet;
    /**
     * Set in onCreate. It gives the static checkout helper an Activity to open Razorpay on.
     */
    public static SubscriptionActivity instance;
    public ProgressDialog progressDialog;
    public SubscriptionPlanAdapter plansAdapter;
    public RecyclerView plansRecycler;
    public TextView emailView;
    public String pendingValue,pendingLabel;
    /**
     * Static so that updatePriceSummary, which is static, can expand or collapse the sheet.
     */
    public static BottomSheetBehavior bottomSheetBehavior;
    public TextView planDetailView;
    public TextView referralView;

    /**
     * Reads the static originalPrice and discount, which must be set first, and needs onCreate to
     * have bound the static views. Each call also flips the bottom sheet between expanded and
     * collapsed.
     */
    public static void updatePriceSummary() {

        // The cast makes this float division. For example, originalPrice 1000 and discount 800
        // give 200 / 1000 * 100 = 20.0.
        float after_discount =(float) (originalPrice - discount) / originalPrice * 100;

        // Any difference from the list price shows the discount row with the list price struck
        // through. With no difference, the row is hidden and the strike-through is cleared.
        if ((originalPrice - discount) != 0) {

            DecimalFormat df2 = new DecimalFormat("0.00");
            // Rounds to two decimals through a formatted string, so the percentage shows as "20.0"
            // rather than a long fraction.
            after_discount = Float.valueOf(df2.format(after_discount));
            originalPriceView.setText("Rs " + originalPrice);
            originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountTagView.setText("After Discount (" + after_discount + "%)");
            discountView.setText("Rs " + discount);
            discountLayout.setVisibility(View.VISIBLE);

        } else {

            discountLayout.setVisibility(View.GONE);
            originalPriceView.setText("Rs " + originalPrice);
            originalPriceView.setPaintFlags(0);

        }

        // GST is 18% of the discounted price, so 800 gives 144.0 and the total is 944.0.
        gstAmount = (18.0F * discount)/(double)100;
        // Kept apart from totalAmount because the upgrade request reports the base price and the
        // GST separately.
        baseAmount = discount;
        gstView.setText("Rs "+gstAmount);
        totalAmount = (double) discount + gstAmount;

        DecimalFormat df2 = new DecimalFormat("0.00");
        // Rounds the total to two decimals before it is shown and later sent to the order and
        // upgrade calls.
        totalAmount = Double.valueOf(df2.format(totalAmount));
        totalAmountView.setText("Rs " + totalAmount);

        // Toggles the sheet, so calling this twice in a row collapses the summary it just opened.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        } else {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar can return null when the theme has no action bar. Catching the
        // exception keeps that case from crashing.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException ex) {
            // no action bar to hide
        }
        setContentView(R.layout.activity_subscription);
        TextView plansNumber = findViewById(R.id.txtPlanCount);
        TextView totalPlans = findViewById(R.id.tv_totalPlans);
        planDetailView = findViewById(R.id.tv_plan_detail);
        emailView = findViewById(R.id.txtEmail);
        instance = this;
        referralView = findViewById(R.id.txt_referral);

        otpInput1 = findViewById(R.id.et_pass1);
        otpInput2 = findViewById(R.id.et_pass2);
        otpInput3 = findViewById(R.id.et_pass3);
        otpInput4 = findViewById(R.id.et_pass4);


        totalAmountView = findViewById(R.id.tv_total_amount);
        discountView = findViewById(R.id.tv_discount);
        gstView = findViewById(R.id.tv_gst);

        originalPriceView = findViewById(R.id.tv_original_price);
        discountTagView = findViewById(R.id.tv_discounttag);
        discountLayout = findViewById(R.id.rl_discount);

        classView = findViewById(R.id.tv_class);

        // Each watcher is given the next field and its own field, so typing a digit can move focus
        // forward. The fourth field passes itself as next, because no box follows it.
        otpInput1.addTextChangedListener(new OtpDigitWatcher(otpInput2, otpInput1));
        otpInput2.addTextChangedListener(new OtpDigitWatcher(otpInput3, otpInput2));
        otpInput3.addTextChangedListener(new OtpDigitWatcher(otpInput4, otpInput3));
        otpInput4.addTextChangedListener(new OtpDigitWatcher(otpInput4, otpInput4));

        // Backspace on an empty box jumps back one box. The first box has no listener, as there is
        // nothing before it.
        otpInput4.setOnKeyListener(new OtpBackspaceListener(otpInput4, otpInput3));
        otpInput3.setOnKeyListener(new OtpBackspaceListener(otpInput3, otpInput2));
        otpInput2.setOnKeyListener(new OtpBackspaceListener(otpInput2, otpInput1));

        // One shared dialog, not cancelable. It covers the plan fetch, email verification and
        // order creation, and is dismissed by their listeners or by the payment callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        prefs = getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        emailView.setText("OTP Sent On Email : " + prefs.getString("email", ""));

        // ButterKnife fills layoutBottomSheet through the generated binding.
        // BottomSheetBehavior.from needs that view, so the bind must come first.
        ButterKnife.bind(this);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        layoutBottomSheet = findViewById(R.id.bottom_sheet_email_verify);

        RecyclerView recyclerView = findViewById(R.id.viewpager);


        // Students get plans for the board and class stored in prefs. Teachers get a single fixed
        // plans URL. Any other user type sends no request, and no progress dialog is shown.
        if (prefs.getString("userType", "").equals("student")) {

            classView.setText("PLANS FOR CLASS " + prefs.getString("classNameStudent", ""));
            progressDialog.show();


            String class_id = String.valueOf(prefs.getString("class_id", ""));
            Log.v("getPlans", ApiUrls.plansUrl(prefs.getString("board_id", ""), class_id));
            SubscriptionTokenRequest myRequest = new SubscriptionTokenRequest(SubscriptionActivity.this, Request.Method.GET, ApiUrls.plansUrl(prefs.getString("board_id", ""), class_id), null, new SubscriptionPlansListener(SubscriptionActivity.this), new SubscriptionErrorListener2(SubscriptionActivity.this));
                    RequestQueue queue = Volley.newRequestQueue(SubscriptionActivity.this);
                    myRequest.setShouldCache(false);
                    // A 20-second timeout with 2 retries and the default backoff is used here and
                    // for every other request in this class. Caching is off so plans are always
                    // fetched fresh.
                    myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(myRequest);

        } else if (prefs.getString("userType", "").equals("teacher")) {

            progressDialog.show();

            SubscriptionRequest myRequest = new SubscriptionRequest(SubscriptionActivity.this, Request.Method.GET, ApiUrls.TEACHER_PLANS_URL, null, new PlansResponseListener(SubscriptionActivity.this), new SubscriptionErrorListener(SubscriptionActivity.this));
            RequestQueue queue = Volley.newRequestQueue(SubscriptionActivity.this);
            myRequest.setShouldCache(false);
            myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(myRequest);

            classView.setText("Upgrade Plans");
        }


        AppCompatButton btnVerify = findViewById(R.id.btn_verify);
        // One button handles OTP verification. The second argument, 0, selects the handler's mode.
        btnVerify.setOnClickListener(new OtpOrUserSelectionClickListener(SubscriptionActivity.this, 0));

        // Only a value of 1 shows the expiry. planEndDate must start with a "yyyy-MM-dd" date
        // before any "T", or the split indexes fail. The date is shown as day, short month name,
        // year.
        if (DashboardActivity.isPlanPurchased == 1) {

            String[] splitDate = DashboardActivity.planEndDate.split("T");
            String[] date = splitDate[0].split("-");
            String month = "";

            // Maps the two-digit month to a short name. Anything else, such as a month without a
            // leading zero, shows "--".
            switch (date[1]) {
                case "01":
                    month = "Jan";
                    break;
                case "02":
                    month = "Feb";
                    break;
                case "03":
                    month = "Mar";
                    break;
                case "04":
                    month = "Apr";
                    break;
                case "05":
                    month = "May";
                    break;
                case "06":
                    month = "Jun";
                    break;
                case "07":
                    month = "Jul";
                    break;
                case "08":
                    month = "Aug";
                    break;
                case "09":
                    month = "Sept";
                    break;
                case "10":
                    month = "Oct";
                    break;
                case "11":
                    month = "Nov";
                    break;
                case "12":
                    month = "Dec";
                    break;
                default:
                    month = "--";
            }

            planDetailView.setText("Unlimited Access\n(Expires on "+date[2]+" - "+month+" - "+date[0]+")");

        } else if (DashboardActivity.isPlanPurchased == 0) {

            planDetailView.setText("Free (limited access)");
        }

        // Five referrals unlock the free days. A count of 4 gets the singular "1 more friend"
        // wording. For any other count under 5, the remainder is worked out, so a count of 2 reads
        // "3 more friends".
        if (DashboardActivity.referralCount==0){

            referralView.setText("Get "+DashboardActivity.freeDaysReferrer+" days of premium subscription for free by referring 5 friends. See How!");

        } else if (DashboardActivity.referralCount==4){

            referralView.setText("Get "+DashboardActivity.freeDaysReferrer+" days of premium subscription for free by referring 1 more friend. See How!");

        } else if (DashboardActivity.referralCount>=5){

            referralView.setText("Congratulations! You have successfully unlocked "+DashboardActivity.freeDaysReferrer+" days of premium content for free");

        } else {

            referralView.setText("Get "+DashboardActivity.freeDaysReferrer+" days of premium subscription for free by referring "+(5- DashboardActivity.referralCount)+" more friends. See How!");

        }

        referralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(SubscriptionActivity.this, ShareActivity.class);
            startActivity(intent);
            }
        });
    }

    /**
     * Asks the server to mark the stored user's email as verified, using the saved bearer token.
     */
    public void verifyEmail(){

        progressDialog.show();
        String userId = prefs.getString("userId", "");
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.GET, ApiUrls.USER_BASE_URL + userId + "/verify-email", null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                JSONObject result = (JSONObject) response;

                // The dialog is dismissed before the body is parsed, so a parsing failure still
                // leaves the screen usable.
                progressDialog.dismiss();
                try {

                    VolleyLog.d("Response:%n %s", result.toString(4));

                    Log.v("response ==", result.toString());

                    // Only a true status is acted on. A false status gives the user no message.
                    if (result.getBoolean("status")) {

                        Toast.makeText(SubscriptionActivity.this, "Email Verified Successfully! Please upgrade plan.", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("isEmailVerified", 1);
                        // commit writes synchronously, so the flag is on disk before anything that
                        // runs after this callback reads it.
                        editor.commit();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                Log.v("responseError ===", error.toString());

                Toast.makeText(SubscriptionActivity.this, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/json; charset=UTF-8");
                map.put("Authorization", "Bearer " + prefs.getString("token", ""));
                return map;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        myRequest.setShouldCache(false);
        myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myRequest);
    }

    /**
     * Posts the rounded total to create a payment order. The order listener receives the same
     * amount. The progress dialog stays up until a payment callback dismisses it.
     */
    public void startPaymentProcess(View v) {

        // The "#.##" pattern drops trailing zeros, so 944.0 is formatted as "944" and parsed back
        // to 944.0, while 944.456 becomes 944.46.
        DecimalFormat df2 = new DecimalFormat("#.##");
        totalAmount = Double.valueOf(df2.format(totalAmount));

        progressDialog.show();

        JSONObject inputJson = new JSONObject();
        try {

            inputJson.put("amount", totalAmount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("inputt", inputJson.toString());
        // Giving a JSON body without a method makes Volley's JsonObjectRequest send a POST.
        JsonObjectRequest myRequest = new JsonObjectRequest(ApiUrls.CREATE_ORDER_URL, inputJson, new SubscriptionOrderListener(SubscriptionActivity.this, totalAmount), new SubscriptionNetworkErrorListener(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        myRequest.setShouldCache(false);
        myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myRequest);


    }

    /**
     * Static so the order listener can start checkout with just the order id and amount. It
     * depends on instance and prefs, which onCreate sets. Any error while building options or
     * opening checkout is only logged.
     */
    public static void startRazorpayCheckout(String order_id, double total_amount) {

        Checkout checkout = new Checkout();

        /*
        Set your Key_id here
         */

        checkout.setKeyID(ApiUrls.RAZORPAY_KEY_ID);

        /*
        Set your logo here
         */

        checkout.setImage(R.drawable.logo);

        /*
        Reference to current activity
         */

        final Activity activity = instance;

        /*
        Pass your payment options to the Razorpay Checkout as a JSONObject
         */

        try {

            JSONObject options = new JSONObject();

            options.put("name", "Example Press");

            options.put("description", "Upgrading to premium");

            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");

            options.put("order_id", order_id);

            options.put("theme.color", "#002147");

            options.put("currency", "INR");

            // The amount is passed through exactly as received.
            options.put("amount", total_amount);

            options.put("prefill.email", prefs.getString("email", ""));

            // Lets the user retry a failed payment up to 4 times inside the checkout before it
            // reports an error.
            JSONObject retryObj = new JSONObject();

            retryObj.put("enabled", true);

            retryObj.put("max_count", 4);

            options.put("retry", retryObj);

            checkout.open(activity, options);

        } catch (Exception e) {
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Razorpay calls this after a payment is captured. The plan upgrade request is sent only here,
     * using the plan selected in SubscriptionPlanAdapter and the amounts kept from
     * updatePriceSummary.
     */
    @Override
    public void onPaymentSuccess(String s) {

        Toast.makeText(this, "Payment Success ", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        Log.v("userType",  prefs.getString("userType", ""));
        if (prefs.getString("userType", "").equals("student")) {

            // A separate non-cancelable dialog is created and passed to both listeners, which are
            // then responsible for closing it.
            ProgressDialog progressDialogUpgrade = new ProgressDialog(this);
            progressDialogUpgrade.setMessage("Upgrading Plan...");
            progressDialogUpgrade.setCancelable(false);
            progressDialogUpgrade.show();

            JSONObject jsonObjectUserDetails = new JSONObject();
            try {

                jsonObjectUserDetails.put("userId", prefs.getString("userId", ""));
                jsonObjectUserDetails.put("planId", SubscriptionPlanAdapter.selectedPlanName);
                jsonObjectUserDetails.put("amount", totalAmount);
                jsonObjectUserDetails.put("gstAmount", gstAmount);
                jsonObjectUserDetails.put("baseAmount", baseAmount);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            SubscriptionPlanRequest myRequest = new SubscriptionPlanRequest(this, ApiUrls.UPGRADE_PLAN_URL, jsonObjectUserDetails, new SubscriptionResponseListener2(this, progressDialogUpgrade), new SubscriptionErrorWithDialogListener(SubscriptionActivity.this, progressDialogUpgrade));
            RequestQueue queue = Volley.newRequestQueue(this);
            myRequest.setShouldCache(false);
            myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(myRequest);

        } else {

            ProgressDialog progressDialogUpgrade = new ProgressDialog(this);
            progressDialogUpgrade.setMessage("Upgrading Plan...");
            progressDialogUpgrade.setCancelable(false);
            progressDialogUpgrade.show();

            JSONArray subJects = new JSONArray();
            for (int i = 0; i < DashboardActivity.subjectIds.size(); i++) {
                subJects.put(DashboardActivity.subjectIds.get(i));
            }

            JSONObject jsonObjectUserDetails = new JSONObject();
            try {

                jsonObjectUserDetails.put("teacherId", prefs.getString("userId", ""));
                jsonObjectUserDetails.put("planId", SubscriptionPlanAdapter.selectedPlanName);
                jsonObjectUserDetails.put("amount", totalAmount);
                jsonObjectUserDetails.put("gstAmount", gstAmount);
                jsonObjectUserDetails.put("baseAmount", baseAmount);
                jsonObjectUserDetails.put("subjectsArr", subJects);

            } catch (JSONException e) {
                e.printStackTrace();

            }
            Log.v("jsonObjectUserDetails", jsonObjectUserDetails.toString());
            SubscriptionRequest2 myRequest = new SubscriptionRequest2(this, ApiUrls.TEACHER_UPGRADE_URL, jsonObjectUserDetails, new SubscriptionResponseListener3(SubscriptionActivity.this, progressDialogUpgrade), new SubscriptionErrorListener3(SubscriptionActivity.this, progressDialogUpgrade));
            RequestQueue queue = Volley.newRequestQueue(this);
            myRequest.setShouldCache(false);
            myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(myRequest);

        }

    }

    /**
     * Reports the failed payment to the logging endpoint with the "PYM" tag. The description
     * combines the user's email and the total, so the failure can be matched to an account.
     */
    @Override
    public void onPaymentError(int i, String s) {

        Log.v("errorRzp", s);
        progressDialog.dismiss();

        progressDialog.dismiss();

        String description = "BK "+prefs.getString("email", "")+" Rs "+totalAmount;

        JSONObject errorJson = new JSONObject();
        try {

            errorJson.put("tag", "PYM");
            errorJson.put("description", description);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest myRequest = new JsonObjectRequest(ApiUrls.LOGGING_URL, errorJson, new SubscriptionResponseListener(SubscriptionActivity.this), new SubscriptionErrorLogger(SubscriptionActivity.this));
        RequestQueue queue = Volley.newRequestQueue(this);
        myRequest.setShouldCache(false);
        myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myRequest);

    }

    /**
     * Shown after a successful upgrade. It cannot be dismissed by back or outside taps, so the
     * user must press done.
     */
    public void showUpgradeSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upgrade_plan_success);

        AppCompatButton closeButton = dialog.findViewById(R.id.btn_done);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionActivity.this, DashboardActivity.class);
                // Clearing the task starts a fresh dashboard, so back navigation cannot return to
                // this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a View so it can act as a click handler. onBack and onBackPress both just finish this
     * activity.
     */
    public void onBack(View view) {

        finish();
    }

    public void onBackPress(View view) {

        finish();
    }

    /**
     * Handles backspace on an empty OTP box.
     */
    public class OtpBackspaceListener implements View.OnKeyListener {
        public EditText currentField, previousField;

        public OtpBackspaceListener(EditText currentField, EditText previousField) {
            this.currentField = currentField;
            this.previousField = previousField;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The press is consumed only on key down with delete, and only when the current box is
            // already empty. Returning false in every other case lets the field delete its own
            // digit normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL &&
                    currentField.getText().toString().isEmpty()) {
                if (previousField != null) {
                    previousField.requestFocus(); // Move to the previous box
                }
                return true;
            }
            return false;
        }
    }


}
