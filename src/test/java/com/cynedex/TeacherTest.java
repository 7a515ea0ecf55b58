/*
 * Walks a teacher through sign-up, class and subject choice, and the list of subject groups,
 * against the Backend server. Each test starts as a fresh device: freshDevice clears CyneDexPrefs,
 * starts OneSignal and resets DashboardActivity's static subject counts and list. teacher enters
 * through the role screen with a Google account placed in Splash's static fields. choose,
 * subjects, tick and checked drive the spinners and the subject list, while groups and delete work
 * the group screen. Screens fill in from the server and from posted layout passes, so the helpers
 * alternate settle with Backend.waitFor, and next waits for and consumes the one activity a screen
 * launches.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.CMSActivity;
import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.ClassTeacherActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.Splash;
import com.cynedex.Activities.TeacherSignUpActivity;
import com.cynedex.Activities.UserSelectionActivity;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.onesignal.OneSignal;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The lists need a phone-sized screen: Robolectric's default is too short to show them. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void freshDevice() {
        prefs().edit().clear().commit();
        // OneSignal gets the application context before any screen that uses it is built.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication());
        // These statics outlive a test, so counts left by one test would otherwise change the plan
        // checks in the next.
        DashboardActivity.subjectsCount = 0;
        DashboardActivity.subjectsAccessCount = 0;
        DashboardActivity.subjects.clear();
    }

    @Test
    public void signUp() throws Exception {
        Intent intent = teacher("signup@example.com");
        // A teacher new to the server is sent to sign-up, and the role tap has already stored
        // userType.
        assertEquals(TeacherSignUpActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("teacher", prefs().getString("userType", ""));
        TeacherSignUpActivity a = Robolectric.buildActivity(TeacherSignUpActivity.class, intent).setup().get();
        a.nameInput.setText("Tina");
        a.emailInput.setText("signup@example.com");
        a.phoneInput.setText("98765");
        a.passwordInput.setText("secret1");
        a.continueButtonClickTeacher(null);
        // A five-digit number is refused before anything else happens.
        assertEquals("Please enter 10 digit phone number", ShadowToast.getTextOfLatestToast());
        a.phoneInput.setText("9876543210");
        a.continueButtonClickTeacher(null);
        settle();
        // A valid number opens the OTP bottom sheet, and settle lets it finish expanding.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, a.bottomSheetBehavior.getState());
        a.pinView.setText("12");
        a.verifyButton.performClick();
        // A two-digit code is refused, and a four-digit code is accepted.
        assertEquals("Please enter 4 digit OTP", ShadowToast.getTextOfLatestToast());
        a.pinView.setText("1234");
        a.verifyButton.performClick();
        assertEquals(ClassTeacherActivity.class.getName(), next(a).getComponent().getClassName());

        Spanned terms = (Spanned) a.termsTextView.getText();
        // The second clickable span in the terms text opens the privacy policy in CMSActivity.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(a.termsTextView);
        Intent cms = next(a);
        assertEquals(CMSActivity.class.getName(), cms.getComponent().getClassName());
        assertEquals("Privacy Policy", cms.getStringExtra("title"));
        a.findViewById(R.id.btn_google).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // The Google launch is also queued as a plain started activity. Reading it here keeps it
        // from being taken as the continue step's launch.
        shadowOf(a).getNextStartedActivity();

        // A school typed under "Yes" is not sent once the teacher answers "No".
        a.yesRadioButton.setChecked(true);
        a.schoolNameInput.setText("Green School");
        a.noRadioButton.setChecked(true);
        // The terms must be ticked for continue to go through.
        a.termsCheckBox.setChecked(true);
        a.continueLayout.performClick();
        assertEquals(TeacherAddSubjects.class.getName(), next(a).getComponent().getClassName());
        assertEquals("yes", prefs().getString("teacherLoggedIn", ""));
        // The stored profile shows the phone number and an empty school name, which proves the
        // typed school was dropped.
        JSONObject profile = get("teachers/" + prefs().getString("userId", "") + "/profile").getJSONObject("teacher");
        assertEquals("9876543210", profile.getString("phone"));
        assertEquals("", profile.getString("schoolName"));
        // With teacherLoggedIn stored as yes, a new Splash now routes to the group screen.
        assertEquals(TeacherAddSubjects.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get()).getComponent().getClassName());
    }

    @Test
    public void classAndSubjectChoice() {
        teacher("choice@example.com");
        ClassTeacherActivity start = Robolectric.buildActivity(ClassTeacherActivity.class).setup().get();
        start.findViewById(R.id.addSubjectBtn).performClick();
        ClassSubjectSelectionActivity a = Robolectric.buildActivity(ClassSubjectSelectionActivity.class, next(start)).setup().get();
        // Board position 1 and class position 2 are picked, and the screen then lists that class's
        // subjects.
        RecyclerView list = choose(a, 1, 2);
        String screen = Backend.screenText(a);
        assertTrue(screen, screen.contains("CBSE\n") && screen.contains("10th\n") && screen.contains("Science\nEnglish\nHindi"));
        // Saving with nothing ticked is refused.
        a.saveButtonClick(null);
        assertEquals("Please select any subjects to continue", ShadowToast.getTextOfLatestToast());
        tick(list, 0, 1);
        // With 3 subjects counted and 2 allowed, saving is refused with an upgrade message.
        // Lowering the count to 2 lets the next save through.
        DashboardActivity.subjectsCount = 3;
        DashboardActivity.subjectsAccessCount = 2;
        a.saveButtonClick(null);
        assertEquals("Your existing plan supports only 2 subjects. Please upgrade your plan to add more subjects.", ShadowToast.getTextOfLatestToast());
        DashboardActivity.subjectsCount = 2;
        a.saveButton.performClick();
        assertEquals(TeacherAddSubjects.class.getName(), next(a).getComponent().getClassName());

        // A second pass, built without an intent, uses the continue button. It goes to the
        // dashboard and stores subjectsSaved as 1.
        ClassSubjectSelectionActivity b = Robolectric.buildActivity(ClassSubjectSelectionActivity.class).setup().get();
        tick(choose(b, 1, 1), 0);
        b.findViewById(R.id.btnContinue).performClick();
        assertEquals(DashboardActivity.class.getName(), next(b).getComponent().getClassName());
        assertEquals(1, prefs().getInt("subjectsSaved", 0));
    }

    @Test
    public void groupsList() throws Exception {
        teacher("groups@example.com");
        ClassSubjectSelectionActivity a = Robolectric.buildActivity(ClassSubjectSelectionActivity.class).setup().get();
        // Two groups are built: two subjects under CBSE 10th and one under ICSE 10th.
        tick(choose(a, 1, 2), 0, 1);
        a.saveButtonClick(null);
        next(a);
        ClassSubjectSelectionActivity b = Robolectric.buildActivity(ClassSubjectSelectionActivity.class).setup().get();
        tick(choose(b, 2, 1), 0);
        b.saveButtonClick(null);
        TeacherAddSubjects groups = groups(next(b));
        String screen = Backend.screenText(groups);
        // Each group is listed with its board and class, then each subject on its own line.
        assertTrue(screen, screen.contains("CBSE 10th\nMathematics\nScience\nICSE 10th\nMathematics\n"));

        // Edit opens ClassSubjectSelectionActivity for that group, titled for updating, with the
        // group's two subjects ticked and the third not.
        groups.subjectsRecycler.getChildAt(0).findViewById(R.id.editBtn).performClick();
        ClassSubjectSelectionActivity edit = Robolectric.buildActivity(ClassSubjectSelectionActivity.class, next(groups)).setup().get();
        RecyclerView list = subjects(edit);
        assertTrue(Backend.screenText(edit).contains("Update Subjects"));
        assertTrue(checked(list, 0) && checked(list, 1) && !checked(list, 2));

        // Deleting the first group leaves only ICSE. The screen is rebuilt so that the list is
        // loaded from the server again.
        delete(groups, 0);
        assertEquals("Class deleted successfully", ShadowToast.getTextOfLatestToast());
        groups = groups(new Intent());
        screen = Backend.screenText(groups);
        assertTrue(screen, !screen.contains("CBSE") && screen.contains("ICSE 10th"));
        // Deleting the last group finishes the screen and goes to the dashboard.
        delete(groups, 0);
        assertTrue(groups.isFinishing());
        assertEquals(DashboardActivity.class.getName(), next(groups).getComponent().getClassName());

        // The dashboard button still starts the dashboard on the finishing screen.
        groups.findViewById(R.id.btnDashboard).performClick();
        assertEquals(DashboardActivity.class.getName(), next(groups).getComponent().getClassName());
        // A new Splash now routes straight to the dashboard.
        assertEquals(DashboardActivity.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get()).getComponent().getClassName());
    }

    /** The role screen's teacher tap, as a new Google account; returns where it leads. */
    private static Intent teacher(String email) {
        // The role screen takes the Google account from these Splash statics, and the values are
        // used as given.
        Splash.email = email;
        Splash.displayName = "g-" + email;
        Splash.photoUrl = "Tina";
        UserSelectionActivity roles = Robolectric.buildActivity(UserSelectionActivity.class).setup().get();
        roles.findViewById(R.id.tv_teacher).performClick();
        return next(roles);
    }

    /** Picks the board and the class by their places in the spinners; returns the subject list. */
    private static RecyclerView choose(ClassSubjectSelectionActivity a, int board, int classRow) {
        Backend.waitFor(() -> a.boardSpinner.getAdapter() != null);
        // Passing false skips the selection animation. settle then lets the class spinner fill for
        // the chosen board.
        a.boardSpinner.setSelection(board, false);
        settle();
        a.classSpinner.setSelection(classRow, false);
        return subjects(a);
    }

    private static RecyclerView subjects(ClassSubjectSelectionActivity a) {
        // The first settle lets the class selection reach its server request, the wait covers the
        // answer, and the second settle lays out the rows.
        settle();
        Backend.waitFor(() -> a.subjectRecyclerView.getAdapter() != null);
        settle();
        return a.subjectRecyclerView;
    }

    private static void tick(RecyclerView list, int... rows) {
        // getChildAt counts laid-out rows, so a row number matches a list position only while
        // every row is on screen, which the phone-sized screen ensures.
        for (int row : rows) ((CompoundButton) list.getChildAt(row).findViewById(R.id.checkbox)).setChecked(true);
    }

    private static boolean checked(RecyclerView list, int row) {
        return ((CompoundButton) list.getChildAt(row).findViewById(R.id.checkbox)).isChecked();
    }

    private static TeacherAddSubjects groups(Intent intent) {
        TeacherAddSubjects a = Robolectric.buildActivity(TeacherAddSubjects.class, intent).setup().get();
        // The adapter is set once the groups arrive from the server.
        Backend.waitFor(() -> a.subjectAdapter != null);
        settle();
        return a;
    }

    private static void delete(TeacherAddSubjects a, int row) {
        a.subjectsRecycler.getChildAt(row).findViewById(R.id.deleteBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count is taken before waiting, so only a toast shown after the confirmation ends the
        // wait.
        int toasts = ShadowToast.shownToastCount();
        Backend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        settle();
    }

    private static Intent next(Activity a) {
        // peek does not consume the launch, so waiting leaves it for getNextStartedActivity.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Spinners and lists lay out on the next frames. */
    private static void settle() {
        // One second of main-looper time runs the posted layout and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
    }

    /** What the stand-in holds, asked with the stored token. */
    private static JSONObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.baseUrl() + "api/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + prefs().getString("token", ""));
        // The \A delimiter makes next() return the whole response body as one token.
        try (Scanner in = new Scanner(c.getInputStream()).useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }
}
