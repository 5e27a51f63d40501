// Stand-in for a library-internal type: concurrent-futures CallbackToFutureAdapter.Completer. Signatures only, as the code uses them.
package completion;

public final class ResultCompleter {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable error) {
        return false;
    }
}
