// Stand-in for a library-internal type: ML Kit logging image info record (a logged camera frame).
package app.mapping;

import androidx.appcompat.widget.e4_2;

/**
 * One logged camera frame: its construction time, source, format, byte count, size and
 * rotation, copied from the builder the analyzer filled.
 */
public final class ImageEventData {
    public final long durationMs;
    public final Object source;
    public final Object format;
    public final int byteCount;
    public final int width;
    public final int height;
    public final int rotation;

    public ImageEventData(e4_2 builder) {
        this.durationMs = builder.a;
        this.source = builder.b;
        this.format = builder.c;
        this.byteCount = builder.d;
        this.width = builder.e;
        this.height = builder.f;
        this.rotation = builder.g;
    }
}
