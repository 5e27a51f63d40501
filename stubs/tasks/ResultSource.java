// Stand-in for a library-internal type: Play tasks TaskCompletionSource. Signatures only, as the code uses them.
package tasks;

public class ResultSource {
    public final CompletableTask task = new CompletableTask();

    public void setResult(Object result) {
        task.result = result;
        task.complete = true;
        task.flushListeners();
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
