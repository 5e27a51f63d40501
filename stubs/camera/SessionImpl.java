// Stand-in for a library-internal type: camera2 SynchronizedCaptureSessionBaseImpl. Signatures only, as the code uses them.
package camera;

public class SessionImpl extends Session {
    public final StateCallback stateCallback = new StateCallback();

    public StateCallback getStateCallback() {
        return stateCallback;
    }

    public void onReady(SessionImpl session) {
    }

    public static class StateCallback {
        public void onClosed(SessionImpl session) {
        }
    }
}
