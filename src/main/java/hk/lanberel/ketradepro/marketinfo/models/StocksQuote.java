package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * A list of quotes, in the order the market data server ranks them.
 */
public class StocksQuote extends ArrayList<Quote> {
}
