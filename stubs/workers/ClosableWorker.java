// Stand-in for a library-internal type: a closable worker. Signatures only, as the code uses them.
package workers;

public interface ClosableWorker extends resource.Releasable {
    void close();
}
