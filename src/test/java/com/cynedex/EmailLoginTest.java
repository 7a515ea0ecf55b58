/*
 * Tests email-and-password login and the OTP password reset against the server that Backend
 * starts. account seeds a user over HTTP through post, and loginScreen reaches LoginActivity by
 * the intent Splash starts. logIn fills the fields, taps login and waits for the progress dialog
 * to close before anything is read. Each following screen is built from the intent the previous
 * one started, so the tests follow the app's own navigation.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.ForgetPasswordActivity;
import com.cynedex.Activities.LoginActivity;
import com.cynedex.Activities.Splash;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /** An account on the server: signed up with Google, class chosen, password set. */
    static void account(String email, String password) throws Exception {
        // socialId is set to the email. The returned user supplies the id and deviceToken that the
        // next two calls use as path and bearer token.
        JSONObject user = post("auth/social-login", new JSONObject().put("email", email).put("socialId", email).put("name", "Meena"), null)
                .getJSONObject("user");
        String path = "users/" + user.getString("_id"), token = user.getString("deviceToken");
        // Class info is seeded so the dashboard has a class line to show after login.
        post(path + "/class-info", new JSONObject().put("board", "1").put("classId", "10").put("medium", "1").put("stream", "3"), token);
        // Sets the password that the email login then checks.
        post(path + "/details", new JSONObject().put("password", password), token);
    }

    static JSONObject post(String path, JSONObject body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.server.baseUrl() + "api/" + path).openConnection();
        // Always a POST, because output is enabled.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header, as for the sign-up call.
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // An error status makes getInputStream throw IOException, which reaches the test through
        // its throws clause.
        try (InputStream in = connection.getInputStream()) {
            // The \\A delimiter makes Scanner return the whole body as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    static LoginActivity loginScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // onLogin is called directly with a null view. Its started intent builds the login screen,
        // so any extras Splash sets carry over.
        splash.onLogin(null);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Types the login and waits for the answer. */
    static void logIn(LoginActivity login, String email, String password) {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Field errors and started screens are read only after this, once the answer has been
        // handled.
        Backend.waitFor(() -> !login.progressDialog.isShowing());
    }

    /** Email login reaches the dashboard and stays logged in there and after a Splash restart; wrong input shows its message. */
    @Test
    public void emailLoginReachesDashboard() throws Exception {
        account("meena@example.com", "secret1");
        LoginActivity login = loginScreen();
        // An address without a top-level part is rejected by the format check.
        logIn(login, "meena@example", "secret1");
        assertEquals("Please enter correct email", login.emailField.getError().toString());
        // An unknown email and a wrong password each set an error on their own field.
        logIn(login, "nobody@example.com", "secret1");
        assertEquals("No user with this email exists", login.emailField.getError().toString());
        logIn(login, "meena@example.com", "wrong12");
        assertEquals("Incorrect Password", login.passwordField.getError().toString());
        logIn(login, "meena@example.com", "secret1");
        // The intent is consumed here and reused to build the dashboard the way the app would open
        // it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // the typed password is not kept on the device
        assertEquals(null, login.getSharedPreferences("CyneDexPrefs", 0).getString("password", null));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // The class line appears only after the dashboard's own server call returns, so the wait
        // is on that line and the greeting is checked after it.
        Backend.waitFor(() -> Backend.screenText(dashboard).contains("Class 10th CBSE"));
        assertTrue(Backend.screenText(dashboard).contains("Hi, Meena"));

        // A new Splash reading the preferences that login left goes straight to the dashboard.
        Splash restart = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reset with the OTP changes the password: the new one logs in, the old one fails; an unknown email and a wrong OTP are refused. */
    @Test
    public void passwordResetWithOtp() throws Exception {
        account("kiran@example.com", "secret1");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Built from the intent that the forgot-password tap started.
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        reset.emailInput.setText("zed@example.com");
        reset.findViewById(R.id.btn_send_otp).performClick();
        // An unregistered email is refused with a toast before any OTP step.
        Backend.waitFor(() -> "Email not registered".equals(ShadowToast.getTextOfLatestToast()));
        reset.emailInput.setText("kiran@example.com");
        reset.findViewById(R.id.btn_send_otp).performClick();
        // isShown also requires visible ancestors, so this waits until the OTP section is actually
        // revealed.
        Backend.waitFor(() -> reset.otpLayout.isShown());
        // A made-up code sent with a new password, which the server must refuse.
        reset.otpInput.setText("12345");
        reset.passwordInput.setText("newpass1");
        reset.findViewById(R.id.btn_change_password).performClick();
        // the code goes by email, not to the app: the server checks it
        Backend.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server recorded for this email.
        reset.otpInput.setText(Backend.server.emailedOtp("kiran@example.com"));
        reset.findViewById(R.id.btn_change_password).performClick();
        // peek keeps the intent queued so it can build the next login screen below.
        Backend.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("Please Login", ShadowToast.getTextOfLatestToast());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, shadowOf(reset).getNextStartedActivity()).setup().get();
        // After the reset, the old password fails and the new one opens the dashboard.
        logIn(again, "kiran@example.com", "secret1");
        assertEquals("Incorrect Password", again.passwordField.getError().toString());
        logIn(again, "kiran@example.com", "newpass1");
        assertEquals(DashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
