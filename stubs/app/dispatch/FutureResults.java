// Stand-in for a library-internal type: CameraX futures Futures.getDone / getUninterruptibly.
package app.dispatch;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Reads the value of a future that has finished. A failure comes as the ExecutionException the
 * future holds; a cancelled future throws CancellationException.
 */
public final class FutureResults {
    private FutureResults() {
    }

    /**
     * The future must be done already; reading it then never blocks.
     */
    public static Object getDone(Future future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return awaitValue(future);
    }

    /**
     * Waits for the value, ignoring interruptions while waiting; the thread's interrupt flag is
     * set again afterwards when one arrived.
     */
    public static Object awaitValue(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (CancellationException e) {
                    throw e;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
