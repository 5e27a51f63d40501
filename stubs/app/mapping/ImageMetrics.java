// Stand-in for a library-internal type: ML Kit logging state of a model (last log times, model name, model id task).
package app.mapping;

import java.util.HashMap;

import tasks.Task;

/**
 * The event log state of the barcode scanner: when each event type was last logged (so an event
 * is logged at most every 30 seconds), the model name and the task that resolves its id.
 */
public final class ImageMetrics {
    public final HashMap lastLogTimes = new HashMap();
    public final String modelName;
    public Task modelIdTask;

    public ImageMetrics(String modelName, Task modelIdTask) {
        this.modelName = modelName;
        this.modelIdTask = modelIdTask;
    }
}
