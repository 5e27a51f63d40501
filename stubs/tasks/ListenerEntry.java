// Stand-in for a library-internal type: Play/ML Kit tasks listener queue entry. Signatures only, as the code uses them.
package tasks;

import java.util.concurrent.Executor;

public final class ListenerEntry {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;
    public final CompletableTask target;

    public ListenerEntry(Executor executor, Object listener, CompletableTask target) {
        this.executor = executor;
        this.listener = listener;
        this.target = target;
    }

    public ListenerEntry(Executor executor, Object listener) {
        this(executor, listener, null);
    }
}
