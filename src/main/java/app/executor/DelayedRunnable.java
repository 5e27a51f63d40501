package app.executor;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A task posted with a delay. pending holds the task until it runs or is cancelled (whoever takes
 * it first wins), so it runs at most once. Nothing in this app posts one; only BackgroundTask kind
 * 21 reads it.
 */
public final class DelayedRunnable implements Runnable {
    public final AtomicReference<Runnable> pending = new AtomicReference<Runnable>();

    @Override
    public void run() {
        Runnable task = pending.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
