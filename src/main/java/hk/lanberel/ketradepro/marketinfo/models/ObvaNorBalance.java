/*
 * Holds one balance-sheet period as Jackson maps it from the JSON keys named in each
 * @JsonProperty. Every amount stays a String exactly as the server formatted it, so nothing here
 * parses or scales numbers. ObvaNorBalances carries a list of these together with the bank flag.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Balance sheet of one reporting period; amounts as the server formats them.
 */
public class ObvaNorBalance {
    /** Period end date, "yyyy-MM-dd". */
    @JsonProperty("date") public String date;
    @JsonProperty("currency") public String currency;
    /** Scale of the amounts, e.g. "HKD mn". */
    @JsonProperty("unit") public String unit;
    @JsonProperty("fixedAssets") public String fixedAssets;
    @JsonProperty("currentAssets") public String currentAssets;
    @JsonProperty("totalAssets") public String totalAssets;
    @JsonProperty("longTermDebt") public String longTermDebt;
    @JsonProperty("otherLiabilities") public String otherLiabilities;
    @JsonProperty("currentLiabilities") public String currentLiabilities;
    @JsonProperty("equity") public String equity;
    @JsonProperty("cashOnHand") public String cashOnHand;
    @JsonProperty("liquidFunds") public String liquidFunds;
    @JsonProperty("loans") public String loans;
    @JsonProperty("deposits") public String deposits;

    public String getDate() {
        return date;
    }

    /**
     * A null currency or unit becomes "", so either can be joined into a label without a check;
     * getDate, by contrast, can still return null.
     */
    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }
}
