// Stand-in for a library-internal type: CameraX PreviewStreamStateObserver's future callback (the stream setup chain's end).
package tasks;

import java.util.ArrayList;

import app.dispatch.ResultCallback;
import stream.state.StreamStateController;

/**
 * Told how the preview-stream setup chain of a StreamStateController ended (kind 5, the only kind
 * the code builds; TaskRunnable2 kind 0 delivers the result).
 * <ul>
 * <li>Either way the controller's pending chain (client) is cleared, so a later close does not
 * cancel a finished chain.</li>
 * <li>On failure the capture callbacks that the setup collected (callbacks) are dropped from the
 * camera (source) and the list is emptied. The camera stand-in keeps no callbacks, so dropping
 * them is only the list clear here.</li>
 * </ul>
 */
public final class DelayedTaskHolder implements ResultCallback {

    public final int kind;
    public final Object owner;
    public final Object callbacks;
    public final Object source;

    /** flag is not stored. */
    public DelayedTaskHolder(Object owner, Object callbacks, Object source, int kind, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.callbacks = callbacks;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        ((StreamStateController) owner).client = null;
    }

    @Override
    public void onError(Throwable t) {
        ((StreamStateController) owner).client = null;
        ArrayList list = (ArrayList) callbacks;
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }
}
