// Stand-in for a library-internal type: Play services TaskExecutors. Signatures only, as the code uses them.
package tasks;

import threads.MainThreadExecutor;

public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
