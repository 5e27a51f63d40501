package app.ui.listeners;

import java.util.ArrayList;

import app.AppContext;
import app.callback.ResponseDispatcher;
import config.CenterTab;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.QuotaCallback;
import hk.com.lanberel.manager.UsageQuotaManager;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.QuoteBroadcastTask;

/**
 * Follow-up work posted to the main thread by several owners, merged into one Runnable. The owner
 * and the kind together pick the step: the quota replies of ResponseDispatcher (kinds 0 to 3),
 * the two pages of WebResponseCallback (4, 5), the buy and sell picks of QuotePriceClickListener
 * (1, 2) and the video step of ActivityClickListener (12).
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * For the quota replies: "S" while quota remains, "D" once it is used up.
     */
    public final String action;

    public DelayedAction(Object owner, int kind) {
        this(owner, null, kind);
    }

    public DelayedAction(Object owner, String action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.owner instanceof ResponseDispatcher) {
            // Credit (1) or allocation (2) read, a reply that could not be read (3) or no reply
            // at all (0): the screen waiting for the quota is told what is known now; after a
            // failure that is the last quota read, or -9999 when none was.
            UsageQuotaManager manager = (UsageQuotaManager) ((ResponseDispatcher) this.owner).target;
            QuotaCallback callback = manager.callback;
            if (callback != null) {
                callback.onQuotaReceived(manager.remaining, manager.total, manager.used);
            }
            return;
        }
        switch (this.kind) {
            case 1:
            case 2: {
                // The quote screen closed after buy (1) or sell (2): its product was kept as
                // "exchange#product#name#nominal". The quote page shows it and opens the order
                // input for that side.
                ExtendedApplication application = ExtendedApplication.instance;
                String kept = this.kind == 1 ? application.sessionId : application.lastErrorMessage;
                if (kept == null) {
                    return;
                }
                String[] fields = kept.split("#", -1);
                if (fields.length < 3 || fields[1].isEmpty()) {
                    return;
                }
                AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CenterTabAction", "TabItemKey", CenterTab.Quote));
                AppContext.postDelayed(new QuoteBroadcastTask(fields[1], 0, fields[0], fields[2]), 150L);
                AppContext.postDelayed(new QuoteBroadcastTask(fields[1], 1, fields[0], this.kind == 1 ? "10" : "11"), 300L);
                return;
            }
            case 4:
            case 5: {
                // A page part arrived: the merged page is shown.
                SecWebViewActivity activity = ((WebResponseCallback) this.owner).activity;
                String html = activity.getHtmlContent();
                if (html != null && activity.webView != null) {
                    activity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
                return;
            }
            case 12:
                // The notice was shown: the video recording starts.
                new DispatchRunnable(this.owner, 12).run();
                return;
            default:
                return;
        }
    }
}
