/*
 * Drives the referral flow end to end against the local Backend server. Two student accounts are
 * made, the second enters the first's referral code, and the first then sees that referral on its
 * dashboard, share and referred-users screens. The session lives in the shared preferences that
 * SubscriptionTest.signIn writes, so the latest sign-in decides whose screens load.
 * DashboardActivity and ShareActivity publish their results through static fields, which the test
 * both reads and overwrites, so the order of the steps matters.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.ReferredUsersActivity;
import com.cynedex.Activities.ShareActivity;
import com.cynedex.Activities.Students.ReferralCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void friendEntersTheCodeAndTheReferrerSeesThem() throws Exception {
        // Keeps Ravi's generated code. Bina's sign-in on the next line replaces the stored
        // session, so the referral screen below runs as Bina.
        String code = SubscriptionTest.signIn("ref.a@x.in", "Ravi", "student");
        SubscriptionTest.signIn("ref.b@x.in", "Bina", "student");
        ReferralCodeActivity referral = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        // The screen is ready once it has loaded the 7 days a referred user gets, the same figure
        // the success dialog's text is checked for later.
        Backend.waitFor(() -> referral.referralDays == 7);
        referral.skipButton.performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(referral).getNextStartedActivity().getComponent().getClassName());
        // An unknown code must be refused with a toast before the real code is tried on the same
        // screen.
        referral.radioYes.performClick();
        referral.refCodeInput.setText("ZZZ999");
        referral.continueButton.performClick();
        Backend.waitFor(() -> "Referral code doesn't exist".equals(ShadowToast.getTextOfLatestToast()));
        referral.refCodeInput.setText(code);
        referral.continueButton.performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_ref_dialog) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.txt_ref_dialog)).getText().toString().contains("unlocked 7 days"));
        done.findViewById(R.id.btn_done).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(referral).getNextStartedActivity().getComponent().getClassName());

        // Signing Ravi in again switches the stored session back, so the dashboard counts his
        // referrals: one friend, and 30 referrer days.
        SubscriptionTest.signIn("ref.a@x.in", "Ravi", "student");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        Backend.waitFor(() -> DashboardActivity.referralCount == 1 && DashboardActivity.freeDaysReferrer == 30);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Backend.waitFor(() -> ShareActivity.referralList.contains("Bina"));
        String screen = Backend.screenText(share);
        assertTrue(screen, screen.contains(code + "\n") && screen.contains("You have helped 1 person so far") && screen.contains("For every 3 friends"));
        share.shareLayout.performClick();
        // The shared message carries the code wrapped in asterisks.
        assertTrue(shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("*" + code + "*"));
        share.referredUsersLayout.performClick();
        ReferredUsersActivity users = Robolectric.buildActivity(ReferredUsersActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        // The list is measured and laid out by hand so that its rows are bound before the screen
        // text is read.
        users.referralList.measure(0, 0);
        users.referralList.layout(0, 0, 1000, 2000);
        assertTrue(Backend.screenText(users).contains("B\nBina"));

        // A referrer reward of zero makes the share screen show the inactive notice instead. The
        // static field stays at zero for any later test in the same process.
        DashboardActivity.freeDaysReferrer = 0;
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(Backend.screenText(share).contains("Referral system is currently inactive"));
    }
}
