// Stand-in for a library-internal type: WorkManager TaskExecutor. Signatures only, as the code uses them.
package executor;

public class WorkTaskExecutor {
    public void submit(Object work) {
    }
}
