// Stand-in for a library-internal type: ML Kit InputImage. Signatures only, as the code uses them.
package vision;

import android.graphics.Bitmap;
import android.media.Image;

public final class InputImage {
    public final int width;
    public final int height;
    public final int rotationDegrees;

    public InputImage(Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotationDegrees = 0;
    }

    public InputImage(Image image, int width, int height, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static void checkRotation(int rotationDegrees) {
        // Passes any multiple of 90, such as 360 or -90, unlike ML Kit, which accepts only those
        // four values.
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
