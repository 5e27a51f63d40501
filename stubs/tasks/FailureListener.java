// Stand-in for a library-internal type: Play tasks OnFailureListener. Signatures only, as the code uses them.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
