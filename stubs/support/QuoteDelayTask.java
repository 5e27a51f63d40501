// Stand-in for a library-internal type: CameraX ImageProxy. Signatures only, as the code uses them.
package support;

import android.media.Image;

public abstract class QuoteDelayTask implements AutoCloseable {
    public abstract Image getImage();

    public abstract ImageInfo getImageInfo();

    @Override
    public abstract void close();

    public abstract static class ImageInfo {
        public abstract int getRotationDegrees();
    }
}
