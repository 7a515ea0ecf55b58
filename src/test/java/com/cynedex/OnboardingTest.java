/*
 * Walks the sign-up flows screen by screen. Each started intent is checked for its target class
 * and then builds the next activity, so the test follows the same chain the app does. signIn
 * answers the Google sign-in request with a successful result, tap and check press controls inside
 * recycler rows, and click finds a visible view by its text. Choices travel in intent extras and
 * in static fields such as Splash.email, DashboardActivity.subjects and
 * SelectSubjectAdapter.selectedSubjects, which keep their values between tests. The server Backend
 * starts supplies the boards, classes, media, streams and subjects and receives what is saved.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.BoardSelectionActivity;
import com.cynedex.Activities.ClassSelectionActivity;
import com.cynedex.Activities.ConfirmDetailsActivity;
import com.cynedex.Activities.CountrySelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.FinalSignupActivity;
import com.cynedex.Activities.MediumSelectionActivity;
import com.cynedex.Activities.Splash;
import com.cynedex.Activities.Students.ReferralCodeActivity;
import com.cynedex.Activities.SubjectSelectionActivity;
import com.cynedex.Activities.UserSelectionActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.adapters2.SelectSubjectAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /** Google sign-in from Splash, student role, board, class, medium and stream, terms, referral, then subjects from the dashboard. */
    @Test
    public void googleSignInThroughChoicesToDashboard() {
        // Zeroed because this static field keeps its value from earlier tests in the same run.
        ConfirmDetailsActivity.referralPending = 0;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Continue starts Google sign-in for a result, which signIn then answers.
        splash.findViewById(R.id.rl_continue).performClick();
        signIn(splash, "asha@example.com");
        UserSelectionActivity user = next(splash, UserSelectionActivity.class);
        user.studentTextView.performClick();
        BoardSelectionActivity boards = next(user, BoardSelectionActivity.class);
        // Two boards load, and tapping row 0 picks the first.
        Backend.waitFor(() -> boards.boardRecycler.getChildCount() == 2);
        tap(boards.boardRecycler, 0);
        ClassSelectionActivity classes = next(boards, ClassSelectionActivity.class);
        assertTrue(Backend.screenText(classes).contains("12th"));
        // Row 2 of the class list turns out as 11th on the confirm screen.
        tap(classes.classRecycler, 2);
        MediumSelectionActivity medium = next(classes, MediumSelectionActivity.class);
        Backend.waitFor(() -> medium.streamRecycler.getChildCount() == 3);
        click(medium, "Continue");
        // Continue with no medium chosen only toasts and starts nothing.
        assertEquals("Please select medium", ShadowToast.getTextOfLatestToast());
        tap(medium.mediumRecycler, 0);
        // The second stream row, which shows as Commerce on confirm.
        tap(medium.streamRecycler, 1);
        click(medium, "Continue");
        ConfirmDetailsActivity confirm = next(medium, ConfirmDetailsActivity.class);
        assertTrue(Backend.screenText(confirm).contains("CBSE\nClass\n11th\nMedium\nEnglish\nStream\nCommerce"));
        click(confirm, "Yes, confirm");
        // Confirming is refused until the terms box is ticked.
        assertEquals("Please check terms and conditions", ShadowToast.getTextOfLatestToast());
        confirm.termsCheckBox.performClick();
        click(confirm, "Yes, confirm");
        ReferralCodeActivity referral = next(confirm, ReferralCodeActivity.class);
        // Answering no to a referral code leads straight to the dashboard.
        referral.radioNo.performClick();
        referral.continueButton.performClick();
        DashboardActivity dashboard = next(referral, DashboardActivity.class);
        Backend.waitFor(() -> Backend.screenText(dashboard).contains("Class 11th CBSE"));

        dashboard.findViewById(R.id.rl_updateSubjects).performClick();
        SubjectSelectionActivity subjects = next(dashboard, SubjectSelectionActivity.class);
        Backend.waitFor(() -> subjects.subjectList.getChildCount() == 2);
        assertTrue(Backend.screenText(subjects).contains("Accountancy\nEnglish"));
        click(subjects, "Continue");
        assertEquals("Please select any subjects to continue", ShadowToast.getTextOfLatestToast());
        // Checking rows 0, 1, then 0 again turns the first off and leaves only English, so exactly
        // one subject is saved.
        check(subjects, 0);
        check(subjects, 1);
        check(subjects, 0);
        click(subjects, "Continue");
        DashboardActivity updated = next(subjects, DashboardActivity.class);
        // The static subjects list is filled once the updated dashboard loads.
        Backend.waitFor(() -> DashboardActivity.subjects.size() == 1);
        assertTrue(Backend.screenText(updated).contains("Your subjects\nUpdate subjects\nEnglish\nCompetitions"));
    }

    /**
     * Board tab and class spinner, sign-up end: the form and referral checks, Google sign-in,
     * subjects. A saved subject redrawn (as when scrolled back) and then unchecked is not sent.
     */
    @Test
    public void spinnerPathAndFinalSignup() {
        // Splash is set up and discarded. The flow then starts at the board screen built without
        // an intent.
        Robolectric.buildActivity(Splash.class).setup();
        BoardSelectionActivity boards = Robolectric.buildActivity(BoardSelectionActivity.class).setup().get();
        Backend.waitFor(() -> boards.boardRecycler.getChildCount() == 2);
        // This tab gives board id 2 on the confirm screen.
        boards.icseView.performClick();
        ClassSelectionActivity classes = next(boards, ClassSelectionActivity.class);
        // Spinner position 10 gives class id 10. Idling delivers the selection callback posted to
        // the main looper.
        classes.classSpinner.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the medium here goes straight to confirm, with no stream step.
        classes.mediumEnglishView.performClick();
        ConfirmDetailsActivity confirm = next(classes, ConfirmDetailsActivity.class);
        assertEquals("2", confirm.boardId);
        assertEquals("10", confirm.classId);
        assertTrue(Backend.screenText(confirm).contains("ICSE\nClass\n10th\nMedium\nEnglish\nI agree"));
        // Sign up, unlike Yes, confirm, leads to the final sign-up form.
        click(confirm, "Sign up");
        FinalSignupActivity signup = next(confirm, FinalSignupActivity.class);
        signup.nameInput.setText("Ravi");
        signup.phoneInput.setText("98765");
        signup.passwordInput.setText("secret1");
        // Five digits fail the ten-digit phone check.
        click(signup, "Continue");
        assertEquals("Please enter 10 digit phone number", ShadowToast.getTextOfLatestToast());
        signup.phoneInput.setText("9876543210");
        // With a valid number, Continue opens the referral dialog. An unknown code is refused
        // there, and skip moves on to Google sign-in.
        click(signup, "Continue");
        signup.referralCodeInput.setText("NOPE12");
        signup.referralDialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> "Referral code doesn't exist".equals(ShadowToast.getTextOfLatestToast()));
        signup.referralDialog.findViewById(R.id.btn_skip).performClick();
        signIn(signup, "ravi@example.com");
        SubjectSelectionActivity subjects = next(signup, SubjectSelectionActivity.class);
        // Class 10 on this path offers one subject.
        Backend.waitFor(() -> subjects.subjectList.getChildCount() == 1);
        check(subjects, 0);
        click(subjects, "Continue");
        DashboardActivity dashboard = next(subjects, DashboardActivity.class);
        Backend.waitFor(() -> DashboardActivity.subjects.size() == 1);
        assertTrue(Backend.screenText(dashboard).contains("Hi, Ravi"));
        assertTrue(Backend.screenText(dashboard).contains("Class 10th ICSE"));

        dashboard.findViewById(R.id.rl_updateSubjects).performClick();
        SubjectSelectionActivity again = next(dashboard, SubjectSelectionActivity.class);
        Backend.waitFor(() -> again.subjectList.getChildCount() == 1);
        int picked = SelectSubjectAdapter.selectedSubjects.size();
        // Makes row 0 bind again after the saved subject already shows as checked, as when it is
        // scrolled back into view.
        again.subjectList.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        // bound again, not picked again
        assertEquals(picked, SelectSubjectAdapter.selectedSubjects.size());
        // Unchecking the only saved subject leaves none, so Continue is refused.
        check(again, 0);
        click(again, "Continue");
        assertEquals("Please select any subjects to continue", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The role tap's failures: a third account on one device gets the contact-admin dialog, a
     * missing email its message. A class without streams hides the stream row and confirms stream
     * "3". CountrySelection leads to class selection.
     */
    @Test
    public void roleTapFailuresAndOtherBranches() {
        Robolectric.buildActivity(Splash.class).setup();
        // A fixed ANDROID_ID makes all three accounts come from one device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        UserSelectionActivity user = Robolectric.buildActivity(UserSelectionActivity.class).setup().get();
        // The first two accounts on the device are accepted, and each reaches board selection.
        for (String email : new String[]{"one@example.com", "two@example.com"}) {
            Splash.email = Splash.displayName = email;
            user.studentTextView.performClick();
            next(user, BoardSelectionActivity.class);
        }
        Splash.email = Splash.displayName = "three@example.com";
        // The third is refused with the contact-admin dialog, whose message is read from the
        // latest alert.
        user.parentTextView.performClick();
        Backend.waitFor(() -> "Suspicious activity detected in your account. Contact admin to continue"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // With no email, the role tap only toasts and starts no screen.
        Splash.email = null;
        user.studentTextView.performClick();
        Backend.waitFor(() -> "Email is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(user).getNextStartedActivity() != null);

        // Extras shaped like class selection's output. Class 10 has no streams here, so the stream
        // row is hidden.
        Intent classChoice = new Intent().putExtra("boardId", "1").putExtra("boardName", "CBSE")
                .putExtra("classId", "10").putExtra("className", "10th");
        MediumSelectionActivity medium = Robolectric.buildActivity(MediumSelectionActivity.class, classChoice).setup().get();
        Backend.waitFor(() -> medium.mediumRecycler.getChildCount() == 2);
        assertEquals(View.GONE, medium.streamLayout.getVisibility());
        // The second medium row, which shows as Hindi on confirm.
        tap(medium.mediumRecycler, 1);
        click(medium, "Continue");
        ConfirmDetailsActivity confirm = next(medium, ConfirmDetailsActivity.class);
        // With no stream to pick, "3" is passed on as the stream id.
        assertEquals("3", confirm.streamId);
        assertTrue(Backend.screenText(confirm).contains("10th\nMedium\nHindi\nI agree"));

        CountrySelectionActivity country = Robolectric.buildActivity(CountrySelectionActivity.class).setup().get();
        country.indiaTab.performClick();
        // Index 3 is read back from the static selectedLocation once idle has run the selection
        // callback.
        country.stateSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Assam", CountrySelectionActivity.selectedLocation);
        next(country, ClassSelectionActivity.class);
    }

    /** Waits for the screen that from started, checks its class and opens it with the same intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The previous screen may start the next one only after a server answer, so the wait comes
        // first.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        while (shadowOf(from).getNextStartedActivity() != null) ;
        // The loop above drains any later starts, so a second next on the same activity waits for
        // a newer one. The taken intent builds the screen with its extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the Google sign-in the activity started with a signed-in account. */
    static void signIn(Activity activity, String email) {
        // The request comes from the for-result queue. The loop below empties the plain started
        // queue, so next does not take the sign-in request for the following screen.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // Holds an account for this email and a success status, so the app handles the result as a
        // completed sign-in.
        Intent data = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa("g-" + email, "id-token", email, "Name",
                        null, null, null, 4102444800L, "obfuscated", new HashSet<>()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers RESULT_OK to the activity's result handler, paired with the original request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    static void tap(RecyclerView list, int position) {
        // The position is a child index among the laid-out rows, not an adapter position, which is
        // enough for these short lists.
        list.getChildAt(position).findViewById(R.id.rl_main).performClick();
    }

    static void check(SubjectSelectionActivity screen, int position) {
        screen.subjectList.getChildAt(position).findViewById(R.id.checkbox).performClick();
    }

    /** Clicks the visible view that shows this text. */
    static void click(Activity activity, String text) {
        // The text serves as the assertion message, so a label that is not found names itself.
        assertTrue(text, click(activity.getWindow().getDecorView(), text));
    }

    private static boolean click(View view, String text) {
        // Hidden views are skipped along with their subtrees.
        if (view.getVisibility() != View.VISIBLE) return false;
        // contentEquals accepts any CharSequence the view holds. performClick returns false when
        // no listener ran, and the search then goes on to later views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
