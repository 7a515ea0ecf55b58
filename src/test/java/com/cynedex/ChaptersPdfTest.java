/*
 * Robolectric end-to-end tests of the path from dashboard to chapter list to PDF tabs, run against
 * the shared test server. Each test signs up a user through direct HTTP calls, optionally pays for
 * a plan, and writes the signed-in session into shared preferences. It then drives the real
 * activities by clicking views and waiting on the main looper. Free and paid users are told apart
 * by which row control is visible, the lock or the share button. The package-visible static
 * helpers are reused by CompetitionTest.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.ChapterListActivity;
import com.cynedex.Activities.CompChapterListActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.PDFActivity;
import com.cynedex.Activities.PDFListActivity;
import com.cynedex.Activities.PDFListActivityNew;
import com.cynedex.Activities.SubscriptionActivity;

import app.pdfs.LearnPdfFragment;
import app.pdfs.PracticePdfFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ChaptersPdfTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Sends body to the server's api/ path with the token as a bearer header. setDoOutput(true)
     * makes HttpURLConnection send a POST, and the \A delimiter makes Scanner return the whole
     * reply as one token. A non-2xx reply makes getInputStream throw, which fails the calling
     * test.
     */
    static JSONObject call(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.baseUrl() + "api/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** A signed-in class 10 student with Mathematics on the dashboard; paid = Gold, bought through an order the test marks paid. */
    static DashboardActivity student(String email, boolean paid) throws Exception {
        // The reply's user carries the id and device token that every later call needs.
        JSONObject user = call("auth/social-login", "", "{\"email\":\"" + email + "\"}").getJSONObject("user");
        String id = user.getString("_id"), token = user.getString("deviceToken");
        call("users/" + id + "/class-info", token, "{\"board\":\"1\",\"classId\":\"10\",\"medium\":\"1\",\"stream\":\"3\"}");
        call("users/" + id + "/subjects", token, "{\"subjects\":[{\"id\":\"s101\"}]}");
        if (paid) {
            // The order is created, then marked paid on the server directly, before the upgrade
            // call; the same amount goes into both calls.
            Backend.server.markPaid(call("payments/order", token, "{\"amount\":1178.82}").getJSONObject("order").getString("id"));
            call("payments/upgrade", token, "{\"userId\":\"" + id + "\",\"planId\":\"plan-s10-gold\",\"baseAmount\":999,\"amount\":1178.82}");
        }
        // Clearing first drops a session left by an earlier student in the same test. commit
        // writes synchronously, so the values are stored before the dashboard is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().clear()
                .putString("USERLOGGEDIN", "yes").putString("userType", "student").putString("userId", id).putString("token", token).commit();
        // Granted on the application before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Subject rows arrive after a server reply; returning only once Mathematics shows lets
        // callers click the first row straight away.
        Backend.waitFor(() -> Backend.screenText(dash).contains("Mathematics"));
        return dash;
    }

    /**
     * Robolectric records started activities instead of launching them. This pops the next
     * recorded intent, asserts its target class, then builds that activity from the same intent
     * through setup. With nothing recorded, the intent is null and the test fails with an
     * exception.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dashboard's subject, then the chapter row named. */
    static PDFListActivityNew chapter(DashboardActivity dash, String name) {
        ((RecyclerView) dash.findViewById(R.id.recyclerViewSubjectDashboard)).getChildAt(0).performClick();
        // The first subject row is the single subject student() saved.
        ChapterListActivity chapters = next(dash, ChapterListActivity.class);
        // Chapter rows load after the screen is built, so the lookup waits for the name to show.
        Backend.waitFor(() -> Backend.screenText(chapters).contains(name));
        row(chapters.chapterRecycler, R.id.chapterName, name).findViewById(R.id.chapterName).performClick();
        return next(chapters, PDFListActivityNew.class);
    }

    /**
     * Searches only rows currently attached to the RecyclerView, so a row scrolled out of view is
     * not found. The first exact title match wins; no match throws AssertionError naming the
     * title.
     */
    static View row(RecyclerView list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not listed");
    }

    /** Tab n of the PDF screen once its list has loaded, and the row of the PDF named. */
    static View pdf(PDFListActivityNew pdfs, int tab, String title) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
        // which is how the tab's fragment is found.
        pdfs.viewPager.setCurrentItem(tab);
        // Waits until the fragment exists and its list has at least one row, since the list fills
        // after a server reply.
        Backend.waitFor(() -> {
            Fragment f = pdfs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
            return f != null && ((RecyclerView) f.getView().findViewById(R.id.recyclerViewPDF)).getChildCount() > 0;
        });
        // Looked up again because the fragment found inside the lambda is not visible here.
        Fragment f = pdfs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return row(f.getView().findViewById(R.id.recyclerViewPDF), R.id.pdfTitle, title);
    }

    /**
     * Yields locked, share, lockedshare or an empty string. assertEquals against locked or share
     * therefore also checks that the other control is hidden.
     */
    static String access(View row) {
        return (row.findViewById(R.id.ll_locked).getVisibility() == View.VISIBLE ? "locked" : "")
                + (row.findViewById(R.id.ll_share).getVisibility() == View.VISIBLE ? "share" : "");
    }

    @Test
    public void chaptersOfSubject() throws Exception {
        DashboardActivity dash = student("chapters@x.org", false);
        ((RecyclerView) dash.findViewById(R.id.recyclerViewSubjectDashboard)).getChildAt(0).performClick();
        ChapterListActivity chapters = next(dash, ChapterListActivity.class);
        // Waits on the adapter and the item list before reading the screen text.
        Backend.waitFor(() -> chapters.chapterAdapter != null && !chapters.chapterItems.isEmpty());
        String screen = Backend.screenText(chapters);
        // Checks labels and order: Polynomials carries a Locked label, and the next row is
        // numbered 2. and named Real Numbers.
        assertTrue(screen, screen.contains("Polynomials\nLocked\n2.\nReal Numbers\n"));
        assertFalse(screen, screen.contains("Probability"));
        row(chapters.chapterRecycler, R.id.chapterName, "Polynomials").findViewById(R.id.chapterName).performClick();
        // A locked chapter opens the subscription screen instead of its PDFs.
        next(chapters, SubscriptionActivity.class);
        row(chapters.chapterRecycler, R.id.chapterName, "Real Numbers").findViewById(R.id.chapterName).performClick();
        // An open chapter passes its id, c1, as the chapterId extra.
        assertEquals("c1", next(chapters, PDFListActivityNew.class).getIntent().getStringExtra("chapterId"));

        // A paid student gets the chapter that was locked above, and its notes can be shared.
        PDFListActivityNew paid = chapter(student("chapters-paid@x.org", true), "Polynomials");
        assertEquals("share", access(pdf(paid, 0, "Polynomials - Notes")));
    }

    @Test
    public void pdfTabsFollowThePlan() throws Exception {
        PDFListActivityNew free = chapter(student("tabs@x.org", false), "Real Numbers");
        // A free student sees three tabs and a header counting three PDFs.
        assertTrue(Backend.screenText(free).contains("Learn\nPractice\nPrintable Resources\nList of all PDFs in Real Numbers (Total - 3)"));
        // Tab 0 stays shareable for free users, while tabs 1 and 2 are locked.
        assertEquals("share", access(pdf(free, 0, "Real Numbers - Notes")));
        assertEquals("locked", access(pdf(free, 1, "Real Numbers - Practice Set")));
        assertEquals("locked", access(pdf(free, 2, "Real Numbers - Worksheet")));

        PDFListActivityNew paid = chapter(student("tabs-paid@x.org", true), "Real Numbers");
        // Paid users get share on the practice and printable tabs too.
        assertEquals("share", access(pdf(paid, 1, "Real Numbers - Practice Set")));
        assertEquals("share", access(pdf(paid, 2, "Real Numbers - Worksheet")));

        // Opened from a dashboard banner before any chapter list: a subject chapter.
        ChapterListActivity.type = null;
        // Rebuilt from the paid screen's intent with the static type cleared: a null type must
        // still load the learn tab's notes.
        PDFListActivityNew banner = Robolectric.buildActivity(PDFListActivityNew.class, paid.getIntent()).setup().get();
        assertEquals("share", access(pdf(banner, 0, "Real Numbers - Notes")));

        // Switching userType in the shared prefs and rebuilding turns the same intent into a
        // teacher's screen.
        paid.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().putString("userType", "teacher").commit();
        PDFListActivityNew teacher = Robolectric.buildActivity(PDFListActivityNew.class, paid.getIntent()).setup().get();
        assertEquals("share", access(pdf(teacher, 2, "Real Numbers - Worksheet")));
        // two rows, one download receiver
        pdf(teacher, 0, "Real Numbers - Teaching Guide");
        // Fetched after the teaching guide row shows, so its adapter now holds both learn rows.
        LearnPdfFragment learn = (LearnPdfFragment) teacher.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Counts how often the adapter's receiver is registered for DOWNLOAD_COMPLETE; registering
        // it once per row would make the count 2.
        assertEquals(1, Collections.frequency(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)), learn.adapter.downloadReceiver));
        // Teachers get a fourth tab, and the header counts four PDFs.
        assertTrue(Backend.screenText(teacher).contains("Teacher Resources\nList of all PDFs in Real Numbers (Total - 4)"));
    }

    /** The user leaves the PDF screen before its lists come: student, teacher and competition lists find no screen, and nothing breaks. */
    @Test
    public void leavingBeforeTheListsCome() throws Exception {
        // Reuses a real PDF-list intent, so only userType, type and the chapter name vary across
        // the four runs.
        Intent intent = chapter(student("leave@x.org", false), "Real Numbers").getIntent();
        for (String userType : new String[]{"student", "teacher"}) {
            for (String type : new String[]{"subject", "competition"}) {
                RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().putString("userType", userType).commit();
                // These are static fields, so each run overwrites them before building its screen.
                ChapterListActivity.type = type;
                ChapterListActivity.compId = "comp1";
                // Competition runs open the competition chapter; subject runs open Real Numbers.
                Intent open = new Intent(intent).putExtra("chapterName", type.equals("subject") ? "Real Numbers" : "Number Puzzles");
                LearnPdfFragment learn;
                PracticePdfFragment practice;
                // the stand-in answers under its own lock: holding it keeps the answers back until the screen is gone
                synchronized (Backend.server) {
                    ActivityController<PDFListActivityNew> screen = Robolectric.buildActivity(PDFListActivityNew.class, open).setup();
                    // The fragments are taken while the screen is alive, so their dialogs can
                    // still be checked after it is destroyed.
                    learn = (LearnPdfFragment) screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
                    practice = (PracticePdfFragment) screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
                    // Destroying inside the lock means every list reply arrives after the screen
                    // is gone.
                    screen.pause().stop().destroy();
                }
                // Passes once both progress dialogs are dismissed and the late replies have been
                // handled without a crash.
                Backend.waitFor(() -> !learn.progressDialog.isShowing() && !practice.progressDialog.isShowing());
            }
        }
    }

    @Test
    public void openingPdfs() throws Exception {
        PDFListActivityNew free = chapter(student("open@x.org", false), "Real Numbers");
        pdf(free, 0, "Real Numbers - Notes").findViewById(R.id.pdfTitle).performClick();
        // A free user's notes open the viewer screen.
        PDFActivity viewer = next(free, PDFActivity.class);
        Backend.waitFor(() -> Backend.screenText(viewer).contains("real-numbers-notes.pdf ("));
        // The viewer hands the file on as a VIEW intent typed application/pdf with a content URI.
        Intent shown = shadowOf(viewer).getNextStartedActivity();
        assertEquals("application/pdf", shown.getType());
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("content", shown.getData().getScheme());

        pdf(free, 1, "Real Numbers - Practice Set").findViewById(R.id.pdfTitle).performClick();
        // Clicking the title of a locked PDF shows an upgrade dialog rather than opening it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("To access premium content, please upgrade your plan", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_subhead)).getText());
        pdf(free, 1, "Real Numbers - Practice Set").findViewById(R.id.ll_locked).performClick();
        // Clicking the lock itself leads to the subscription screen.
        next(free, SubscriptionActivity.class);

        // An empty pdfUrl extra makes the viewer finish at once and toast PDF not available.
        PDFActivity missing = Robolectric.buildActivity(PDFActivity.class, new Intent().putExtra("pdfUrl", "")).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals("PDF not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadingPdfs() throws Exception {
        PDFListActivityNew free = chapter(student("download@x.org", false), "Real Numbers");
        // A free user's share tap shows a dialog headed OOPS... and enqueues nothing with
        // DownloadManager.
        pdf(free, 0, "Real Numbers - Notes").findViewById(R.id.ll_share).performClick();
        assertEquals("OOPS...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_head)).getText());
        assertEquals(0, shadowOf((DownloadManager) free.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        PDFListActivityNew paid = chapter(student("download-paid@x.org", true), "Real Numbers");
        DownloadManager manager = (DownloadManager) paid.getSystemService(Context.DOWNLOAD_SERVICE);
        pdf(paid, 0, "Real Numbers - Notes").findViewById(R.id.ll_share).performClick();
        // A paid tap enqueues exactly one request, for the file under the server's files/ path.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(Backend.server.baseUrl() + "files/real-numbers-notes.pdf", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // Robolectric does not complete downloads, so the completion broadcast is sent by hand;
        // the toast must then end with the saved path.
        paid.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("Download/Real Numbers - Notes.pdf"));
        pdf(paid, 2, "Real Numbers - Worksheet").findViewById(R.id.ll_share).performClick();
        // A printable-tab share adds a second request to the same manager.
        assertEquals(2, shadowOf(manager).getRequestCount());
    }

    @Test
    public void legacyScreensList() throws Exception {
        // Called only for its side effects, the server-side user and the signed-in prefs; the
        // returned dashboard is unused.
        student("legacy@x.org", false);
        Intent intent = new Intent().putExtra("chapterName", "Real Numbers").putExtra("subjectId", "s101").putExtra("chapterId", "c1");
        // This list screen takes the subject and chapter ids straight from its extras, with no
        // chapter list before it.
        PDFListActivity list = Robolectric.buildActivity(PDFListActivity.class, intent).setup().get();
        Backend.waitFor(() -> list.pdfRecyclerView.getChildCount() > 0);
        View notes = row(list.pdfRecyclerView, R.id.pdfTitle, "Real Numbers - Notes");
        notes.findViewById(R.id.pdfTitle).performClick();
        assertEquals("share", access(notes));
        // For this free user, the worksheet row is locked on this screen too.
        assertEquals("locked", access(row(list.pdfRecyclerView, R.id.pdfTitle, "Real Numbers - Worksheet")));

        CompChapterListActivity chapters = Robolectric.buildActivity(CompChapterListActivity.class, intent).setup().get();
        // The competition chapter list built from the same extras must still show Real Numbers.
        Backend.waitFor(() -> Backend.screenText(chapters).contains("Real Numbers"));
    }
}
