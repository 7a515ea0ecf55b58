/*
 * Checks Splash's two paths. With empty preferences it shows the sign-in choices and starts
 * nothing. With a stored login it forwards at once to a screen chosen from userType, the board,
 * subjectsSaved and teacherLoggedIn. routeOf writes one such combination, builds Splash and
 * reports the class it started, so each line of the second test is one case of that routing.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cynedex.Activities.BoardSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.LoginActivity;
import com.cynedex.Activities.Splash;
import com.cynedex.Activities.SubjectSelectionActivity;
import com.cynedex.Activities.TeacherSignUpActivity;
import com.cynedex.Activities.UserSelectionActivity;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void freshInstallShowsSignIn() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        String screen = Backend.screenText(splash);
        // The screen text is passed as the failure message, so a failed check shows what was on
        // screen.
        assertTrue(screen, screen.contains("Continue with Google"));
        assertTrue(screen, screen.contains("Log in with email"));
        // Without a stored login, nothing is started on create.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.rl_continue).performClick();
        // Continue with Google starts an activity for result with request code 1. Only that
        // request is checked, because no account picker runs here.
        assertEquals(1, shadowOf(splash).getNextStartedActivityForResult().requestCode);
        splash.onLogin(null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.onSignUpClick(null);
        assertEquals(UserSelectionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedLoginRoutesByPreferences() {
        // A student with board "-1" goes to board selection. With board "1" but no saved subjects,
        // the student goes to subject selection, and with subjectsSaved 1 to the dashboard.
        assertEquals(BoardSelectionActivity.class, routeOf("student", "-1", 0, "no"));
        assertEquals(SubjectSelectionActivity.class, routeOf("student", "1", 0, "no"));
        assertEquals(DashboardActivity.class, routeOf("student", "1", 1, "no"));
        // A teacher with teacherLoggedIn "no" goes to sign-up and with "yes" to the subject
        // groups. Board "1" with saved subjects leads to the dashboard.
        assertEquals(TeacherSignUpActivity.class, routeOf("teacher", "-1", 0, "no"));
        assertEquals(TeacherAddSubjects.class, routeOf("teacher", "-1", 0, "yes"));
        assertEquals(DashboardActivity.class, routeOf("teacher", "1", 1, "yes"));
    }

    private static Class<?> routeOf(String userType, String board, int subjectsSaved, String teacherLoggedIn) {
        Context context = RuntimeEnvironment.getApplication();
        // The preferences are cleared first so that nothing from an earlier case leaks in. commit
        // writes them synchronously, before Splash reads them.
        context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE).edit().clear()
                .putString("USERLOGGEDIN", "yes").putString("userType", userType)
                .putString("boards_selected", board).putInt("subjectsSaved", subjectsSaved)
                .putString("teacherLoggedIn", teacherLoggedIn).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // If Splash starts nothing, next is null and the test fails here.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The exception is rethrown as an AssertionError so that routeOf needs no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
