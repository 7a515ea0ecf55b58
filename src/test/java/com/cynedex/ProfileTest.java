/*
 * Checks the profile screen for a student and a teacher. login from DashboardTest seeds the
 * account and session, and open builds MyProfileActivity and waits for its progress dialog to
 * close before anything is read. The plan status and subject count shown come from static fields
 * on DashboardActivity, which are set before opening. The student case saves changed choices and
 * reopens to see them kept. The teacher case then replaces the stored token to see the error
 * toasts for a refused load and save.
 */
package com.cynedex;

import static com.cynedex.DashboardTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    static MyProfileActivity open() {
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        Backend.waitFor(() -> !p.progressDialog.isShowing());
        return p;
    }

    @Test
    public void studentSavesAndReopens() throws Exception {
        // add-details seeds the school category and recognition, which the profile shows as
        // checked radios.
        login("pat", "student", "class-info", "{\"board\":\"1\",\"classId\":\"10\",\"medium\":\"1\",\"stream\":\"3\"}",
                "add-details", "{\"schoolCategory\":\"KV\",\"recognition\":\"Student\"}");
        DashboardActivity.isPlanPurchased = 1;
        // The expiry line on screen is formatted from this value.
        DashboardActivity.planEndDate = "2031-09-15T10:00:00.000Z";
        MyProfileActivity p = open();
        String screen = Backend.screenText(p);
        assertTrue(screen, screen.contains("pat\n") && screen.contains("pat@x.org\nBoard\nCBSE\nClass\n10th\nPlan\nUnlimited Access\nPlan expires on\n15 - Sept - 2031\nMedium\nEnglish"));
        assertTrue(p.kvRadio.isChecked() && p.studentRadio.isChecked());

        p.jnvRadio.performClick();
        p.parentRadio.performClick();
        p.whatsappEdit.setText("98765");
        // The save sends the changed radios and number. Reopening then reads them back from the
        // server.
        p.signupButton.performClick();
        Backend.waitFor(() -> !p.progressDialog.isShowing());
        assertEquals("Details Updated Successfully", ShadowToast.getTextOfLatestToast());
        MyProfileActivity again = open();
        // The first radio off, the two new ones on, and the typed number kept.
        assertEquals("false true true 98765", again.kvRadio.isChecked() + " " + again.jnvRadio.isChecked() + " "
                + again.parentRadio.isChecked() + " " + again.whatsappEdit.getText());
    }

    @Test
    public void teacherProfileAndServerError() throws Exception {
        login("tom", "teacher");
        DashboardActivity.subjectsCount = 4;
        DashboardActivity.isPlanPurchased = 0;
        String screen = Backend.screenText(open());
        assertTrue(screen, screen.contains("tom\nTeacher Account\nEmail\ntom@x.org\nNumber of Subjects in Profile\n4\nPlan\nLimited Access\nPlan expires on\nPlease upgrade plan"));

        // an ended session: the server refuses the load and the save
        RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().putString("token", "old").commit();
        // With a token the server refuses, the load ends with the connection toast.
        open();
        assertEquals("There's some error. Please check internet connection", ShadowToast.getTextOfLatestToast());
        // The stored type is changed before reopening. The save below still carries the refused
        // token.
        RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().putString("userType", "student").commit();
        MyProfileActivity p = open();
        // Cleared so the read below sees only the save's toast, not the load's.
        ShadowToast.reset();
        p.signupButton.performClick();
        Backend.waitFor(() -> !p.progressDialog.isShowing());
        assertEquals("There's some error. Please try again", ShadowToast.getTextOfLatestToast());
    }
}
