/*
 * Prints what a launch of Splash looks like under Robolectric: the Backend base URL, the
 * activity's name, its screen text, and the class it opens, if any. Nothing is asserted.
 */
package com.cynedex;

import android.app.Activity;
import android.content.Intent;

import com.cynedex.Activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The README's start command: Splash under Robolectric with the backend stand-in, its screen printed. */
@RunWith(RobolectricTestRunner.class)
public class StartSplash {
    @Test
    public void start() {
        System.out.println("backend stand-in at " + Backend.start().baseUrl());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName());
        System.out.print(Backend.screenText(splash));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // With empty preferences Splash opens nothing, so this line prints only when a login is
        // already stored.
        if (next != null) System.out.println("-> opens " + next.getComponent().getClassName());
    }
}
