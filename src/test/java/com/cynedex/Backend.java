/*
 * Shared test helpers. One StubServer is started per JVM and its URL is published. waitFor pumps
 * Robolectric's main looper until a condition holds or 15 seconds pass. screenText flattens an
 * activity's visible TextViews in view-tree order, so tests can assert on what the user would
 * read.
 */
package com.cynedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** For tests and the start command: the backend stand-in on a free loopback port, Volley's answers, the screen's texts. */
public final class Backend {
    public static StubServer server;

    /**
     * Synchronized and null-checked, so every test class in the JVM shares one server. Port 0 lets
     * it take any free port, and the chosen base URL is published as the system property
     * app.server.url.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.server.url", server.baseUrl());
        }
        return server;
    }

    /** Volley answers on the main looper: idle it until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after every idle pass until the 15-second deadline.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The short sleep lets the server and network threads post more work before the next
            // idle.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The visible texts of the activity's screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view hides its whole subtree, and empty texts add no line. Checks on joined
        // texts therefore depend only on the visible children and their order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
