package api;

import java.util.HashMap;

/**
 * A screen that shows prices. The price connections call it on the main thread with one quote,
 * a map from quote field id to text (see AppConstants.FIELD_MAP): 10000 exchange, 10001 code,
 * 10002 kind (QUOTE, QUOTE_DLY, QUOTE_LOCAL, QUOTE_LOCAL_NON_BLOCK), 10003 time received, then
 * the price fields.
 */
public interface QuoteListener {

    void onQuoteUpdate(HashMap<Integer, String> quote);
}
