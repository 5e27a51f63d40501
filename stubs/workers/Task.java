// Stand-in for a library-internal type: a worker task. Signatures only, as the code uses them.
package workers;

public interface Task {
    void execute();
}
