/*
 * Holds the per-share figures and ratios of one period, mapped by Jackson from the JSON keys in
 * each @JsonProperty. Unlike the balance and profit-and-loss models, the figures are doubles, so a
 * key missing from the reply leaves 0.0 rather than null.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Per-share figures and ratios of one reporting period.
 */
public class ObvaNorCashflow {
    /** Period end date, "yyyy-MM-dd". */
    @JsonProperty("date") public String date;
    @JsonProperty("currency") public String currency;
    @JsonProperty("netProfit") public double netProfit;
    @JsonProperty("netProfitGrowth") public double netProfitGrowth;
    @JsonProperty("earningsPerShare") public double earningsPerShare;
    @JsonProperty("epsGrowth") public double epsGrowth;
    @JsonProperty("dividendPerShare") public double dividendPerShare;
    @JsonProperty("peRatio") public double peRatio;
    @JsonProperty("yield") public double yield;
    @JsonProperty("dividendPayout") public double dividendPayout;
    @JsonProperty("nav") public double nav;

    public String getDate() {
        return date;
    }

    /**
     * Null becomes ""; getDate can still return null.
     */
    public String getCurrency() {
        return currency == null ? "" : currency;
    }
}
