// Stand-in for a library-internal type: ML Kit sequential executor. Signatures only, as the code uses them.
package runtime;

import java.util.concurrent.atomic.AtomicReference;

public class SerialTaskRunner {
    public final AtomicReference<Thread> activeThread = new AtomicReference<>();

    public void scheduleNext() {
    }
}
