package hk.com.lanberel.manager;

import java.util.ArrayList;

/**
 * Told of the market data quota that UsageQuotaManager reads from the quote meter server.
 */
public interface QuotaCallback {

    /**
     * The quota after a credit or allocation check: what is left, the total and what is used.
     */
    void onQuotaReceived(int remaining, int total, int used);

    /**
     * The reply to a usage request: the side ("S" when quota remains, "D" when it is used up),
     * the usage type, and the product codes allowed and denied real-time quotes.
     */
    void onUsageReceived(String side, int usageType, ArrayList allowedProductCodes, ArrayList deniedProductCodes);
}
