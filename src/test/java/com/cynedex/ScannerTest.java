/*
 * Checks that the QR scanner turns decoded text into the right screen. A web link opens
 * WebViewActivity, a vimeo link opens VimeoActivity with the player URL, plain text becomes a
 * Google search link, and an image with no code opens nothing. Frames are drawn with ZXing and
 * pushed through cameraConfig.feedFrame, after the test fakes surface creation and grants the
 * camera permission. After each scan the started-activity queue is read, which empties it, so each
 * check sees only its own launch.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;

import com.cynedex.Activities.QRCodeActivity;
import com.cynedex.Activities.WebViewActivity;
import com.cynedex.vimeoextracter.VimeoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private ActivityController<QRCodeActivity> scanner;

    @Test
    public void scannedCodeOpensItsScreen() throws Exception {
        // setup runs create, start and resume, so the scanner has already asked for the camera by
        // the time the surface appears.
        scanner = Robolectric.buildActivity(QRCodeActivity.class).setup();
        surfaceCreated();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Until the permission is granted, a frame is not handled and feedFrame returns false.
        assertFalse(scanner.get().cameraConfig.feedFrame(qr("https://example.org/a")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded on the application before the callback is delivered, so a
        // permission check made inside the callback also passes.
        scanner.get().onRequestPermissionsResult(201, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The surface is announced a second time so that the camera can start now that it is
        // allowed.
        surfaceCreated();
        // Drains every launch queued so far, so the first scan below reads only its own intent.
        while (shadowOf(scanner.get()).getNextStartedActivity() != null) {}

        Intent web = scan(qr("https://example.org/a"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a", loadedUrl(WebViewActivity.class, web));
        Intent video = scan(qr("https://vimeo.com/76979871"));
        assertEquals(VimeoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://vimeo.com/76979871", video.getStringExtra("video"));
        assertEquals("https://player.vimeo.com/video/76979871", loadedUrl(VimeoActivity.class, video));
        video.putExtra("video", "https://vimeo.com/about");
        // A vimeo address with no numeric video id makes the player screen finish at once and show
        // a toast.
        assertTrue(Robolectric.buildActivity(VimeoActivity.class, video).setup().get().isFinishing());
        assertEquals("Invalid video link", ShadowToast.getTextOfLatestToast());
        // The space in the plain text is percent-encoded as %20 in the search link.
        assertEquals("https://www.google.com/search?q=cell%20biology", scan(qr("cell biology")).getStringExtra("link"));
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A plain white 200 by 200 frame carries no code, so nothing is started and scan returns
        // null.
        assertNull(scan(blank));
    }

    private void surfaceCreated() {
        QRCodeActivity activity = scanner.get();
        // Robolectric's fake surface holder does not call back by itself, so every registered
        // callback is told that the surface now exists.
        shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(activity.surfaceView.getHolder()));
    }

    /** Shows the image to the camera; returns the screen the scanner opens, then comes back to it. */
    private Intent scan(Bitmap frame) {
        scanner.get().cameraConfig.feedFrame(frame);
        // Idling the main looper runs whatever the decoder posted, including the call that starts
        // the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(scanner.get()).getNextStartedActivity();
        // The pause and resume model coming back from the opened screen before the next frame is
        // fed.
        scanner.pause().resume();
        return next;
    }

    private static String loadedUrl(Class<? extends Activity> type, Intent intent) {
        // Building the target activity with the scan's intent shows which URL its WebView with id
        // web was asked to load.
        WebView web = Robolectric.buildActivity(type, intent).setup().get().findViewById(R.id.web);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static Bitmap qr(String text) throws Exception {
        // BitMatrix.get(x, y) takes column then row, the same order as setPixel, so the drawn code
        // is not mirrored. Set bits become black and the rest white, at 200 by 200 pixels.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }
}
