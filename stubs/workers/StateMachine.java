// Stand-in for a library-internal type: a worker state machine. Signatures only, as the code uses them.
package workers;

public class StateMachine {
    public boolean finished;

    public void advance() {
    }
}
