// Stand-in for a library-internal type: CameraX CameraInternal. Signatures only, as the code uses them.
package x;

import android.graphics.Rect;

import java.util.concurrent.Executor;

public interface h0_2 {

    /** CameraControlInternal: the part of it the code reads. */
    interface Control {
        Rect getSensorRect();
    }

    /** The observable camera state: observers are added with an executor. */
    interface StateObservable {
        void b(Executor executor, Object observer);
    }

    Control getCameraControlInternal();

    Object getCameraInfoInternal();

    StateObservable getCameraState();
}
