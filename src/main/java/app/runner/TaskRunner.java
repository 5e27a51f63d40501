/*
 * Runs tasks in one shared cached thread pool.
 */
package app.runner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background thread pool.
 */
public final class TaskRunner {
    /**
     * Creates threads as needed and reuses idle ones.
     */
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TaskRunner() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
