/*
 * Drives the dashboard and menu screens under Robolectric against the server that Backend starts.
 * Accounts are seeded over plain HTTP, and the test then writes the same preferences the app
 * writes after login. call and login set up server state and the stored session. next, find and
 * click read or trigger the screen changes the activities make, and assertLoggedOut checks what a
 * login on another device leaves behind. Values such as the plan, referral data and subject counts
 * are static fields on DashboardActivity, which keep their values between tests, and are read
 * directly once the screen has loaded.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynedex.Activities.ChapterListActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MenuActivity;
import com.cynedex.Activities.Splash;
import com.cynedex.Activities.SubjectSelectionActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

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

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /** A plain HTTP call to the stand-in, as another device would make it. */
    static JSONObject call(String path, String token, String body) {
        // Any failure becomes an AssertionError carrying its cause, so the test fails at once. An
        // error status makes getInputStream throw, so refused requests fail here too.
        try {
            // Paths are relative to the api prefix under the server's base URL, for example
            // users/<id>/subjects.
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.baseUrl() + "api/" + path).openConnection();
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + token);
            // Without a body the connection stays a GET. Enabling output makes HttpURLConnection
            // send a POST carrying the JSON.
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
            }
            // The \\A delimiter makes Scanner return the whole body as one token, which is then
            // parsed as one JSON object.
            return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up on the server and stores what the app stores after login; returns the server's user. */
    static JSONObject login(String name, String userType, String... setup) throws Exception {
        // Social login creates the account and returns it. Its deviceToken serves as the bearer
        // token for that user's later calls.
        JSONObject user = call("auth/social-login", "", "{\"email\":\"" + name + "@x.org\",\"name\":\"" + name + "\",\"userType\":\"" + userType + "\"}").getJSONObject("user");
        String id = user.getString("_id");
        // setup is read in pairs of sub-path and body. For example, "class-info" followed by its
        // JSON posts to users/<id>/class-info. An odd count indexes past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < setup.length; i += 2) call("users/" + id + "/" + setup[i], user.getString("deviceToken"), setup[i + 1]);
        // Clearing first drops whatever an earlier test stored, so only this user's session
        // remains. commit writes synchronously, so the activity built next reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().clear()
                .putString("USERLOGGEDIN", "yes").putString("token", user.getString("deviceToken")).putString("userId", id)
                .putString("email", name + "@x.org").putString("user_name", name).putString("userType", userType).commit();
        return user;
    }

    /**
     * Consumes the next started intent and renders it as class name plus extras, so one comparison
     * covers both. An intent without extras renders as the name followed by "null", and with no
     * started activity the call throws.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getClassName() + i.getExtras();
    }

    /** Signed in on another device: Splash replaces the whole task and nothing more is stored. */
    static void assertLoggedOut(DashboardActivity old) {
        // peek leaves the intent queued for next on the following line. Masking with CLEAR_TASK
        // tests only that flag, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(old).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(Splash.class.getName() + "null", next(old));
        // An empty map prints as {}, meaning every stored preference was removed.
        assertEquals("{}", old.preferences.getAll().toString());
    }

    @Test
    public void studentSeesOwnDashboard() throws Exception {
        JSONObject user = login("sam", "student", "class-info", "{\"board\":\"1\",\"classId\":\"10\",\"medium\":\"1\",\"stream\":\"3\"}",
                "subjects", "{\"subjects\":[{\"id\":\"s101\"},{\"id\":\"s102\"}]}", "competitions", "{\"competitions\":[{\"id\":\"comp1\"}]}");
        String code = user.getString("generatedReferralCode");
        // Three sign-ups with this user's referral code raise the count to 3, the value the plan
        // and referral-dialog checks below depend on.
        for (int i = 0; i < 3; i++) call("auth/social-login", "", "{\"email\":\"sam-fan" + i + "@x.org\",\"referralCode\":\"" + code + "\"}");
        // Logs in again with no setup pairs, so the stored session comes from this later sign-in.
        login("sam", "student");
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The screen text checked below needs the subject list, the banners and the dialog, so the
        // wait covers all three.
        Backend.waitFor(() -> d.subjectAdapter != null && d.banners.size() > 0 && ShadowDialog.getLatestDialog() != null);
        String screen = Backend.screenText(d);
        for (String s : new String[]{"Hi, sam", "Class 10th CBSE", "Mathematics\nScience", "Mathematics Olympiad", "\n\""})
            assertTrue(screen, screen.contains(s));
        // the plan the referrals earned, the referral code and count, the class and selections other screens read
        assertEquals(1, DashboardActivity.isPlanPurchased);
        assertTrue(DashboardActivity.planEndDate.matches("\\d{4}-\\d\\d-\\d\\dT.*"));
        // This is string concatenation: the code followed by the digit 3, so a code "AB" gives
        // "AB3" on both sides.
        assertEquals(code + 3, DashboardActivity.referralCode + DashboardActivity.referralCount);
        // The subject and competition selections are stored as the string form of lists of ids.
        assertEquals("1 10 [s101, s102] [comp1]", d.preferences.getString("board_id", "") + " " + d.preferences.getString("class_id", "")
                + " " + d.preferences.getString("selectedSubjectId", "") + " " + d.preferences.getString("selectedCompId", ""));
        // the threshold reached: the referral dialog, once
        assertEquals(1, d.preferences.getInt("referCountComplete", 0));

        d.sliderView.getChildAt(0).performClick();
        assertEquals(SubjectSelectionActivity.class.getName() + "null", next(d));
        // Runs three seconds of work posted to the main looper. After that, the same first slider
        // slot opens the first subject's chapters instead of subject selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        d.sliderView.getChildAt(0).performClick();
        assertEquals(ChapterListActivity.class.getName() + "Bundle[{subjectName=Mathematics, type=subject, subjectId=s101}]", next(d));
        // The second row's tap carries s102, so the extras follow the row's position.
        d.subjectRecyclerView.getChildAt(1).findViewById(R.id.rl_main).performClick();
        assertEquals(ChapterListActivity.class.getName() + "Bundle[{subjectName=Science, type=subject, subjectId=s102}]", next(d));

        // signed in on another device: this one is logged out
        call("auth/social-login", "", "{\"email\":\"sam@x.org\"}");
        // A social login for this email, made without a token, has taken the session, so this
        // dashboard must end up logged out.
        DashboardActivity old = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        assertEquals("You've already logged in somewhere else", ShadowToast.getTextOfLatestToast());
        assertLoggedOut(old);
    }

    @Test
    public void teacherSeesOwnDashboard() throws Exception {
        // Teacher subjects are nested by board and class: here one board, class 10, with two
        // subjects.
        JSONObject user = login("tess", "teacher", "info", "{\"phone\":\"9999\"}", "competitions", "{\"competitions\":[{\"id\":\"comp3\"}]}",
                "subjects", "{\"boards\":[{\"boardId\":\"1\",\"classes\":{\"classId\":\"10\",\"className\":\"10th\",\"subjects\":[{\"id\":\"s101\"},{\"id\":\"s102\"}]}}]}");
        // The dashboard is loaded twice so the static totals read after the loop can show they are
        // not summed: two subjects must give 2, not 4.
        for (int visit = 0; visit < 2; visit++) {
            DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            // A non-empty helpFaqPdf shows that the help response has arrived, in addition to the
            // adapter and banners.
            Backend.waitFor(() -> d.dashboardAdapter != null && d.banners.size() > 0 && !DashboardActivity.helpFaqPdf.isEmpty());
            String screen = Backend.screenText(d);
            assertTrue(screen, screen.contains("Hi, tess") && screen.contains("CBSE 10th\nMathematics\nScience") && screen.contains("Teacher Eligibility Test"));
        }
        // counted once, not once per visit
        assertEquals("2 2 9999 " + user.getString("generatedReferralCode"), DashboardActivity.subjectsCount + " " + DashboardActivity.totalSubjects
                + " " + DashboardActivity.phone + " " + DashboardActivity.referralCode);

        // The ban is set on the server directly. The next dashboard then finishes itself and
        // toasts the ban.
        Backend.server.setBanned(user.getString("_id"), true);
        DashboardActivity banned = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Backend.waitFor(banned::isFinishing);
        assertEquals("Your account has been temporarily banned", ShadowToast.getTextOfLatestToast());

        // This is the same takeover as in the student test: the token stored on this device no
        // longer matches.
        call("auth/social-login", "", "{\"email\":\"tess@x.org\"}");
        DashboardActivity old = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        assertLoggedOut(old);
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        login("mia", "student");
        // Set directly because it is static, so the Help item has a known pdfUrl to pass.
        DashboardActivity.helpFaqPdf = "faq.pdf";
        MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Each pair is a visible label and its expected target, written as a simple class name
        // followed by its extras or "null". The package prefix is added when comparing.
        String[][] items = {{"My profile", "MyProfileActivitynull"}, {"Change class", "BoardSelectionActivitynull"},
                {"Upgrade plan", "SubscriptionActivitynull"}, {"Scan a QR code", "QRCodeActivitynull"},
                {"Help and FAQ", "PDFActivityBundle[{pdfUrl=faq.pdf}]"}, {"About us", "CMSActivityBundle[{title=about us}]"},
                {"Privacy policy", "CMSActivityBundle[{title=Privacy Policy}]"}, {"Terms of use", "CMSActivityBundle[{title=Terms of Use}]"},
                {"Refund policy", "CMSActivityBundle[{title=Refund Policy}]"}};
        for (String[] item : items) {
            click(m, item[0]);
            // The label serves as the assertion message, so a failure names its item.
            assertEquals(item[0], "com.cynedex.Activities." + item[1], next(m));
        }
        click(m, "Share the app");
        // Sharing starts an ACTION_SEND chooser rather than an in-app screen, so only the action
        // is checked.
        assertEquals(Intent.ACTION_SEND, shadowOf(m).getNextStartedActivity().getAction());
        click(m, "Switch profile");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the dialog's positive button before the started intent
        // and the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Splash.class.getName() + "null", next(m));
        assertTrue(m.prefs.getAll().isEmpty());

        // A teacher's menu offers Change subjects. find returning null shows that Change class is
        // absent or hidden.
        login("tim", "teacher");
        MenuActivity t = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(t, "Change subjects");
        assertEquals("com.cynedex.Activities.Teachers.TeacherAddSubjectsnull", next(t));
        assertNull(find(t.getWindow().getDecorView(), "Change class"));
    }

    /** Taps the visible item showing this text, as a finger would. */
    static void click(Activity a, String text) {
        // find returns null when no visible view shows the text, and the loop below then throws,
        // failing the test.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        // The loop above climbs from the label to its nearest clickable ancestor, since text
        // inside a row need not be clickable itself.
        v.performClick();
    }

    /**
     * Depth-first search in child order that returns the first exact match. An invisible or gone
     * view hides its whole subtree.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        // The instanceof check in the loop condition makes a view that is not a ViewGroup skip the
        // loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
