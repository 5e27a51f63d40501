// Stand-in for a library-internal type: CameraX SequentialExecutor.
package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.obvanor.BackgroundTask;

/**
 * A sequential executor: tasks run one at a time, in order, on the delegate executor. The
 * worker is BackgroundTask kind 22, which drains the queue. runState 1 is idle, 4 running;
 * runCount counts the drains started.
 */
public final class SerialExecutorState implements Executor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
    public final Executor delegate;
    public int runState = 1;
    public long runCount;

    public SerialExecutorState(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        boolean start;
        synchronized (queue) {
            queue.add(command);
            start = runState == 1;
            if (start) {
                // Marked queued so a second execute does not start a second drain.
                runState = 2;
            }
        }
        if (start) {
            delegate.execute(new BackgroundTask(this, 22));
        }
    }
}
