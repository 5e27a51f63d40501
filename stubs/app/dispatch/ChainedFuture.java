// Stand-in for a library-internal type: CameraX futures ChainingListenableFuture.
package app.dispatch;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import completion.ResultCompleter;

/**
 * A future whose value comes from another future (inputFuture) once that one finishes; the
 * completer, when set, is told the value or the failure (TaskRunnable2 kind 1 does the hand-over).
 * Listeners added with addListener run on their executor once this future is done.
 */
public class ChainedFuture implements Future<Object> {
    public ResultCompleter completer;
    public volatile Future inputFuture;

    private final Object lock = new Object();
    private final java.util.ArrayList<Runnable> listeners = new java.util.ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public ChainedFuture() {
    }

    public ChainedFuture(Future inputFuture) {
        this.inputFuture = inputFuture;
    }

    /**
     * A future that ends as the given one does.
     */
    public static ChainedFuture from(Future future) {
        if (future instanceof ChainedFuture) {
            return (ChainedFuture) future;
        }
        ChainedFuture chained = new ChainedFuture(future);
        // Only an input that is already done is copied here. A pending input is kept in
        // inputFuture but not watched by this class, so the result stays pending until set,
        // setException or cancel is called. CameraX's FutureChain.from differs: its chain
        // completes when the wrapped future does.
        if (future.isDone()) {
            try {
                chained.set(FutureResults.getDone(future));
            } catch (ExecutionException e) {
                chained.setException(e.getCause() != null ? e.getCause() : e);
            } catch (CancellationException e) {
                chained.cancel(false);
            }
        }
        return chained;
    }

    public boolean set(Object result) {
        return finish(result, null, false);
    }

    public boolean setException(Throwable t) {
        return finish(null, t, false);
    }

    private boolean finish(Object result, Throwable t, boolean cancel) {
        java.util.ArrayList<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            done = true;
            cancelled = cancel;
            value = result;
            failure = t;
            lock.notifyAll();
            toRun = new java.util.ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    public void addListener(final Runnable listener, final Executor executor) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        synchronized (lock) {
            if (!done) {
                listeners.add(run);
                return;
            }
        }
        run.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Future input = this.inputFuture;
        boolean result = finish(null, null, true);
        if (result && input != null) {
            input.cancel(mayInterruptIfRunning);
        }
        return result;
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private Object result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
