// Stand-in for a library-internal type: Play services Task. Signatures only, as the code uses them.
package tasks;

public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract Object getResult();
}
