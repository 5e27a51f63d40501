// Stand-in for a library-internal type: a cancellable future. Signatures only, as the code uses them.
package async;

public interface CancellableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
