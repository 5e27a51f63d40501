package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * The AH share list as the market data server returns it: a JSON array of pairs.
 */
public class AHShares extends ArrayList<AHStock> {
}
