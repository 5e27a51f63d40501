// Stand-in for core's CancellationSignal, which the fingerprint reader is handed to stop listening.
package n1;

public class FingerprintResultHandler {
    public boolean canceled;

    public void cancel() {
        canceled = true;
    }

    /** The same as cancel(), under the name the library code calls. */
    public void a() {
        cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
