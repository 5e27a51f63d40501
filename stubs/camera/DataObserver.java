// Stand-in for a library-internal type: CameraX Observable.Observer. Signatures only, as the code uses them.
package camera;

public interface DataObserver {
    void onNewData(Object value);

    void onError(Throwable error);
}
