/*
 * Exercises the plans screen and the Razorpay payment path against the Backend server. signIn
 * makes an account through the server's HTTP API and writes the session into CyneDexPrefs the way
 * the app reads it; ReferralTest reuses it. open builds SubscriptionActivity and lays out its plan
 * list so that cards can be clicked by position. pay and paid play the two ends of checkout:
 * starting it from "Pay now" and handing its result back. Amounts and plan flags sit in static
 * fields of SubscriptionActivity and DashboardActivity, so the tests set them before opening the
 * screen.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.ShareActivity;
import com.cynedex.Activities.SubscriptionActivity;
import com.razorpay.CheckoutActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void plansComeFromTheServerAndATapShowsTheSums() throws Exception {
        signIn("plans.s@x.in", "Sita", "student");
        SubscriptionActivity plans = open();
        String screen = Backend.screenText(plans);
        // Each card reads as a label, the plan name, the price and a second amount, all loaded
        // from the server.
        assertTrue(screen, screen.contains("SILVER PLAN\nSilver\nRs 499\nRs 999") && screen.contains("GOLD PLAN\nGold\nRs 999\nRs 1999"));
        card(plans, 1, R.id.upgrade_btn).performClick();
        // The figures are the price 999, tax at 18% of it (999 × 0.18 = 179.82), and their sum,
        // 1178.82. The three views are static, so they hold the last plan tapped.
        assertEquals("Rs 999 Rs 179.82 Rs 1178.82", SubscriptionActivity.discountView.getText() + " " + SubscriptionActivity.gstView.getText() + " " + SubscriptionActivity.totalAmountView.getText());
        // the email code is compared with a value nothing sets; the verify call itself reaches the server
        for (int id : new int[]{R.id.et_pass1, R.id.et_pass2, R.id.et_pass3, R.id.et_pass4}) ((EditText) plans.findViewById(id)).setText("1");
        plans.findViewById(R.id.btn_verify).performClick();
        assertEquals("OTP Incorrect", ShadowToast.getTextOfLatestToast());
        // verifyEmail is called directly, and the app then stores isEmailVerified as 1.
        plans.verifyEmail();
        Backend.waitFor(() -> prefs().getInt("isEmailVerified", 0) == 1);
        plans.referralView.performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());

        signIn("plans.t@x.in", "Tara", "teacher");
        // Five subjects against the first plan's limit of three make the tap raise a refusal
        // dialog instead of pricing the plan.
        DashboardActivity.subjectsCount = 5;
        plans = open();
        assertTrue(Backend.screenText(plans).contains("Upgrade Plans"));
        card(plans, 0, R.id.rl_root).performClick();
        assertEquals("In this plan, you can get up to 3 subject access and you have 5 subjects in your profile. Please choose a different plan.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        card(plans, 1, R.id.rl_root).performClick();
        // The teacher's second plan totals 1999 plus 18% tax: 1999 + 359.82 = 2358.82.
        assertEquals("Rs 2358.82", SubscriptionActivity.totalAmountView.getText().toString());
    }

    @Test
    public void upgradeIsRefusedUntilTheTestMarksThePaymentPaid() throws Exception {
        signIn("upgrade@x.in", "Uma", "student");
        // isPlanPurchased is static, so it is reset to make the screen treat this account as
        // unpaid.
        DashboardActivity.isPlanPurchased = 0;
        SubscriptionActivity plans = open();
        // no amount yet: the server refuses the order, and the screen says so instead of waiting
        SubscriptionActivity.totalAmount = 0;
        plans.startPaymentProcess(null);
        Backend.waitFor(() -> !plans.progressDialog.isShowing());
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
        // Tapping the first plan prices it at 499 plus 18% tax, 588.82. That figure is later found
        // in the server log.
        card(plans, 0, R.id.upgrade_btn).performClick();

        // cancelled in the served Razorpay checkout: the error is logged on the server
        Intent checkout = pay(plans);
        CheckoutActivity razorpay = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        // The back press and the alert's negative button together end the checkout.
        razorpay.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Robolectric does not pass results between activities that were built separately, so the
        // checkout's result code and intent are handed to the plans screen by hand.
        shadowOf(plans).receiveResult(checkout, shadowOf(razorpay).getResultCode(), shadowOf(razorpay).getResultIntent());
        // The logged entry carries the account's email and the 588.82 amount.
        Backend.waitFor(() -> Backend.server.logs().toString().contains("\"PYM\",\"description\":\"BK upgrade@x.in Rs 588.82\""));

        // checkout answers success, but nobody marked the order paid
        paid(plans, pay(plans));
        // A success result alone is not enough: the server has not been told that this order was
        // paid.
        Backend.waitFor(() -> "Payment not received".equals(ShadowToast.getTextOfLatestToast()));

        checkout = pay(plans);
        // The order id is read from the OPTIONS JSON the app gave the checkout, and markPaid must
        // succeed for it.
        assertTrue(Backend.server.markPaid(new JSONObject(checkout.getStringExtra("OPTIONS")).getString("order_id")));
        paid(plans, checkout);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        // The dashboard is built from the intent that the done button started, and its refresh
        // sets the static isPlanPurchased to 1.
        Robolectric.buildActivity(DashboardActivity.class, shadowOf(plans).getNextStartedActivity()).setup();
        Backend.waitFor(() -> DashboardActivity.isPlanPurchased == 1);
        // A fresh plans screen then shows the paid state.
        assertTrue(Backend.screenText(open()).contains("Unlimited Access"));
    }

    /** A new account made at the server, as on another device, and its session stored as the app stores it. */
    static String signIn(String email, String name, String userType) throws Exception {
        // The server answers with a user object. It holds the account id, a deviceToken that
        // serves as the bearer token, and a generated referral code.
        JSONObject user = post("auth/social-login", null, new JSONObject().put("email", email).put("name", name).put("userType", userType)).getJSONObject("user");
        String id = user.getString("_id"), token = user.getString("deviceToken");
        // The class details are posted before the session is stored, so screens that read the
        // board and class find them already on the server.
        post("users/" + id + "/class-info", token, new JSONObject().put("board", "1").put("classId", "10").put("medium", "1").put("stream", "3"));
        // clear() drops any earlier account's session, so only the latest signIn is active. commit
        // makes the values visible at once.
        prefs().edit().clear().putString("userType", userType).putString("userId", id).putString("token", token)
                .putString("board_id", "1").putString("class_id", "10").putString("email", email).commit();
        return user.getString("generatedReferralCode");
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
    }

    private static JSONObject post(String path, String token, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.baseUrl() + "api/" + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Only the sign-in call is sent without a token.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so a refused request fails the test at once.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static SubscriptionActivity open() {
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The adapter exists only once the plans have come back from the server.
        Backend.waitFor(() -> plans.plansAdapter != null);
        // Laying the list out by hand at 1000 by 5000 pixels binds every card, so
        // findViewHolderForAdapterPosition can return them.
        plans.plansRecycler.measure(0, 0);
        plans.plansRecycler.layout(0, 0, 1000, 5000);
        return plans;
    }

    private static View card(SubscriptionActivity plans, int position, int id) {
        // For a card that was never laid out, the holder is null and this call throws.
        return plans.plansRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Presses "Pay now": an order is made on the server and the Razorpay checkout opens with it. */
    private static Intent pay(SubscriptionActivity plans) {
        ArrayList<View> button = new ArrayList<>();
        // The button is found by its text, so "Pay now" must already be showing in the window.
        plans.getWindow().getDecorView().findViewsWithText(button, "Pay now", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        // peek waits without consuming the launch, so it is still queued for the next line.
        Backend.waitFor(() -> shadowOf(plans).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(plans).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        return checkout;
    }

    /** What Razorpay's checkout hands back after a payment went through on its side. */
    private static void paid(SubscriptionActivity plans, Intent checkout) {
        // Result code 1 and a RESULT extra holding only a payment id are what the app receives
        // here as a completed payment.
        shadowOf(plans).receiveResult(checkout, 1, new Intent().putExtra("RESULT", "{\"razorpay_payment_id\":\"pay_1\"}"));
    }
}
