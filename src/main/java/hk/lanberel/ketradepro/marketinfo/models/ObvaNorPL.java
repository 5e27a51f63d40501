package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Profit and loss of one reporting period; amounts as the server formats them, growth in percent.
 */
public class ObvaNorPL {
    /** Period end date, "yyyy-MM-dd". */
    @JsonProperty("date") public String date;
    @JsonProperty("currency") public String currency;
    /** Scale of the amounts, e.g. "HKD mn". */
    @JsonProperty("unit") public String unit;
    @JsonProperty("turnover") public String turnover;
    @JsonProperty("turnoverGrowth") public String turnoverGrowth;
    @JsonProperty("operatingProfit") public String operatingProfit;
    @JsonProperty("netProfit") public String netProfit;
    @JsonProperty("netProfitGrowth") public String netProfitGrowth;
    @JsonProperty("netInterestIncome") public String netInterestIncome;
    @JsonProperty("otherOperatingIncome") public String otherOperatingIncome;

    public String getDate() {
        return date;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }
}
