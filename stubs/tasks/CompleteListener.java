// Stand-in for a library-internal type: Play tasks OnCompleteListener. Signatures only, as the code uses them.
package tasks;

public interface CompleteListener {
    void onComplete(CompletableTask task);
}
