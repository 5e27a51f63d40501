package app;

import app.util.TradeHelper;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

/**
 * Brings a watchlist entry's product code into the exchange's form (HKEX, SHA and SZA codes are
 * zero-padded to five digits), so entries kept as typed compare equal to entries from quotes.
 */
public final class WatchlistEntryFormatter {

    private WatchlistEntryFormatter() {
    }

    public static void formatEntry(WatchlistEntryModel entry) {
        if (entry == null || entry.product_code == null) {
            return;
        }
        entry.product_code = TradeHelper.padForExchange(entry.product_code.trim(), entry.exchange_code);
    }
}
