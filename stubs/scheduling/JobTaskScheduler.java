// Stand-in for a library-internal type: datatransport WorkScheduler. Signatures only, as the code uses them.
package scheduling;

import balance.BalanceRequestListener;

public class JobTaskScheduler {
    public void schedule(BalanceRequestListener transportContext, int attempt, boolean force) {
    }
}
