// Stand-in for a library-internal type: CameraX TargetUtils (names of surface targets in log messages).
package app.util;

import java.util.ArrayList;

/**
 * Names the surface targets of a camera output (1 preview, 2 image capture, 4 video capture) for
 * log messages, e.g. 3 reads "PREVIEW|IMAGE_CAPTURE".
 */
public final class TargetNames {
    private TargetNames() {
    }

    public static String describe(int targets) {
        ArrayList<String> names = new ArrayList<>();
        if ((targets & 1) != 0) {
            names.add("PREVIEW");
        }
        if ((targets & 2) != 0) {
            names.add("IMAGE_CAPTURE");
        }
        if ((targets & 4) != 0) {
            names.add("VIDEO_CAPTURE");
        }
        return names.isEmpty() ? "UNKNOWN" : String.join("|", names);
    }
}
