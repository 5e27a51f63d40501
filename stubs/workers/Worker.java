// Stand-in for a library-internal type: a worker. Signatures only, as the code uses them.
package workers;

public interface Worker {
    void stop();
}
