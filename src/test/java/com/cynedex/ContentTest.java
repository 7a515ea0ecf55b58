/*
 * Opens the content screen with a title extra and checks that, once loading ends, it shows the
 * server's text for that title. page builds and sets up the activity, waits for its loading dialog
 * to close, then reads the content view's text.
 */
package com.cynedex;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cynedex.Activities.CMSActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void contentPageShowsServerTextForItsTitle() {
        assertTrue(page("Terms of Use").contains("Terms of Use\nOne account per person."));
        assertTrue(page("Privacy Policy").contains("We keep your name, email"));
    }

    private static String page(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMSActivity.class).putExtra("title", title);
        CMSActivity page = Robolectric.buildActivity(CMSActivity.class, intent).setup().get();
        // Reading before the dialog closes would return whatever the view held before the response
        // was handled.
        Backend.waitFor(() -> !page.loadingDialog.isShowing());
        return page.contentView.getText().toString();
    }
}
