// Stand-in for a library-internal type: WorkManager Processor. Signatures only, as the code uses them.
package work;

import executor.WorkTaskExecutor;

public class WorkProcessor {
    public WorkTaskExecutor taskExecutor;
}
