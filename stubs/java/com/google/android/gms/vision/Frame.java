// Stand-in for Mobile Vision's Frame (the Mobile Vision camera and barcode library can't be had here).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * One image handed to a Detector.
 */
public class Frame {
    private Bitmap bitmap;

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
