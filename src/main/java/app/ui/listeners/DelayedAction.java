package app.ui.listeners;

import app.callback.ResponseDispatcher;
import hk.com.lanberel.manager.QuotaCallback;
import hk.com.lanberel.manager.UsageQuotaManager;

/**
 * Posted to the main thread by ResponseDispatcher kind 3 once the quote meter answered a credit or
 * allocation check: the screen waiting for the quota (UsageQuotaManager.callback) is told the
 * quota. Kinds 1 (credit) and 2 (allocation) carry the side read ("S" while quota remains, "D"
 * once it is used up); kind 3 (a reply that could not be read) and kind 0 (no reply at all) tell
 * the last quota known, which is -9999 when none was ever read.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final ResponseDispatcher owner;
    public final String action;

    public DelayedAction(ResponseDispatcher owner, int kind) {
        this(owner, null, kind);
    }

    public DelayedAction(ResponseDispatcher owner, String action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        UsageQuotaManager manager = (UsageQuotaManager) this.owner.target;
        QuotaCallback callback = manager.callback;
        if (callback != null) {
            callback.onQuotaReceived(manager.remaining, manager.total, manager.used);
        }
    }
}
