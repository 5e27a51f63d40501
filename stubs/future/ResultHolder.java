// Stand-in for a library-internal type: concurrent-futures settable holder. Signatures only, as the code uses them.
package future;

public class ResultHolder {
    public Object value;
    public boolean done;

    public void complete(Object value) {
        this.value = value;
        this.done = true;
    }
}
