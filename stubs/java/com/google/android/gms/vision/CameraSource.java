// Stand-in for Mobile Vision's CameraSource: the camera is a device, so this one opens none. While
// started it hands each frame given to feedFrame (by a test, for one) to its detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    private final Detector<?> detector;
    private boolean started;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Starts handing frames to the detector. Nothing is drawn on the holder's surface.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        started = true;
        return this;
    }

    public void stop() {
        started = false;
    }

    /**
     * Stops and releases the detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    /**
     * Hands one camera image to the detector, on the calling thread. Returns false, and drops the
     * image, when the source is not started.
     */
    public boolean feedFrame(Bitmap bitmap) {
        if (!started) {
            return false;
        }
        detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
        return true;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Kept for the callers; frames are used at whatever size they are fed.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        /**
         * Kept for the callers; there is no lens to focus.
         */
        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
