/*
 * Holds one frame's metadata and an optional pixel buffer; the constructor ignores its builder, so
 * metadata starts at zero values with id -1 and buffer null.
 */
package app.detector;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

import imaging.FrameBuilder;

public class Frame {
    public final Metadata metadata = new Metadata();
    @Nullable
    public ByteBuffer buffer = null;

    public static class Metadata {
        public int height;
        public int index;
        public long timestamp;
        public int width;
        public int format;
        public int id = -1;
    }

    public Frame(FrameBuilder builder) {}
}
