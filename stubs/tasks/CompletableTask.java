// Stand-in for a library-internal type: Play services zzw task implementation. Signatures only, as the code uses them.
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class CompletableTask extends Task {
    public final ArrayDeque<ListenerEntry> listenerQueue = new ArrayDeque<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    @Override
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public Object getResult() {
        return result;
    }

    public void setException(Exception error) {
        this.exception = error;
        this.complete = true;
    }

    public void flushListeners() {
        listenerQueue.clear();
    }

    /**
     * Listeners are dropped, never queued or called, unlike Play services tasks, which run them on
     * completion.
     */
    public CompletableTask addOnSuccessListener(Executor executor, ResultListener listener) {
        return this;
    }

    public CompletableTask addOnFailureListener(Executor executor, Object listener) {
        return this;
    }
}
