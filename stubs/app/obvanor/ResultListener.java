// Stand-in for a library-internal type: Play services SuccessContinuation. Signatures only, as the code uses them.
package app.obvanor;

public interface ResultListener {
    Object createResult(Object result);
}
