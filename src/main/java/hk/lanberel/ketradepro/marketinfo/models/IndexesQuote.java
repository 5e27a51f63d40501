package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * Index quotes, one Quote per index (type 1).
 */
public class IndexesQuote extends ArrayList<Quote> {
}
