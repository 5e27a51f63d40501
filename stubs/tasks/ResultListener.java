// Stand-in for a library-internal type: Play services OnSuccessListener. Signatures only, as the code uses them.
package tasks;

public interface ResultListener {
    void onSuccess(Object result);
}
