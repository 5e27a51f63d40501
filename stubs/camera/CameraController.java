// Stand-in for a library-internal type: camera2 Camera2CameraImpl. Signatures only, as the code uses them.
package camera;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraController {
    public final Map closingSessions = new LinkedHashMap();
    public boolean configAndCloseActive;
    public boolean configAndClosePending;
    public int errorCode;
    public int state;
    public final StateCallbacks stateCallbacks = new StateCallbacks();

    /**
     * Always returns UNKNOWN ERROR here, whereas CameraX names the known error codes and uses this
     * text only otherwise.
     */
    public static String errorName(int errorCode) {
        return "UNKNOWN ERROR";
    }

    public void debugLog(String message) {
    }

    public void finishClose() {
    }

    public void openCamera(boolean fromScheduledCameraReopen) {
    }

    public void retryOpen(boolean fromScheduledCameraReopen) {
    }

    public static class StateCallbacks {
        public void notifyError() {
        }
    }
}
