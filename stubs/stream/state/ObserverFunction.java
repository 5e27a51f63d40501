// Stand-in for a library-internal type: CameraX PreviewStreamStateObserver async function. Signatures only, as the code uses them.
package stream.state;

public final class ObserverFunction {
    public final StreamStateController controller;

    public ObserverFunction(StreamStateController controller) {
        this.controller = controller;
    }
}
