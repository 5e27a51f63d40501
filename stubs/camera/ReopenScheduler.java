// Stand-in for a library-internal type: camera2 ScheduledReopen. Signatures only, as the code uses them.
package camera;

public class ReopenScheduler {
    public CameraController controller;

    public boolean shouldRetry() {
        return false;
    }
}
