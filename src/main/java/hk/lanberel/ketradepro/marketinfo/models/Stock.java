package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One listed product: its code, name and exchange, the product type and the trading status.
 * Quote extends it, so a quote can be handed wherever a stock is expected.
 */
public class Stock {
    /**
     * Product type as the market data server gives it: 1 index, 2 stock or ETF, 3 warrant,
     * 4 CBBC. 0 means not known yet.
     */
    @JsonProperty("type") public int type;
    @JsonProperty("code") public String code = "";
    @JsonProperty("name") public String name = "";
    @JsonProperty("exchange_code") public String exchangeCode = "";
    @JsonProperty("status") public String status = "";
    @JsonProperty("a_share") public boolean aShare;
    @JsonProperty("h_share") public boolean hShare;

    public Stock() {
    }

    public Stock(Stock other) {
        if (other != null) {
            this.type = other.type;
            this.code = other.code;
            this.name = other.name;
            this.exchangeCode = other.exchangeCode;
            this.status = other.status;
            this.aShare = other.aShare;
            this.hShare = other.hShare;
        }
    }

    /**
     * Never null, so callers can compare and trim without a check.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * "S" is the suspended status sent by product_info_enq.
     */
    public boolean isSuspended() {
        return "S".equals(status);
    }

    /**
     * True when the product has an A share counterpart listed in Shanghai or Shenzhen.
     */
    public boolean isAShare() {
        return aShare;
    }

    public void setAShare(boolean aShare) {
        this.aShare = aShare;
    }

    /**
     * True when the product has an H share counterpart listed in Hong Kong.
     */
    public boolean isHShare() {
        return hShare;
    }

    public void setHShare(boolean hShare) {
        this.hShare = hShare;
    }

    @Override
    public String toString() {
        return "Stock{" + exchangeCode + ":" + code + " " + name + ", type=" + type + "}";
    }
}
