package trading;

import api.RequestSender;

/**
 * Asks the servers for fresh data on behalf of the trading screens, at most once until the screen
 * unlocks it again: the order form subscribes the price of the product it shows, and the IPO list
 * asks for the IPO master and the client's applications. The lock keeps a screen that refreshes on
 * every focus change from sending the same subscription over and over.
 */
public final class PortfolioRefresher {
    public static boolean refreshLocked;
    public static String lastExchange;
    public static String lastProduct;

    /** Lets the next requestRefresh through. */
    public static synchronized void unlockRefresh() {
        refreshLocked = false;
    }

    /** Subscribes the product's price unless a refresh was already sent and not unlocked since. */
    public static void requestRefresh(String exchange, String product, boolean useLE) {
        synchronized (PortfolioRefresher.class) {
            if (refreshLocked) {
                return;
            }
            refreshLocked = true;
            lastExchange = exchange;
            lastProduct = product;
        }
        RequestSender.subscribeQuote(exchange, product, useLE);
    }

    /** Forgets the last refresh, so the next request is sent whatever was asked before. */
    public static synchronized void resetRefreshState() {
        refreshLocked = false;
        lastExchange = null;
        lastProduct = null;
    }

    /** Requests the IPO master list and then the client's IPO applications. */
    public static void requestFullRefresh() {
        RequestSender.sendIpoMaster();
        RequestSender.sendIpoEnquiry();
    }
}
