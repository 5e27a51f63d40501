package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Balance sheets of one company over several periods.
 */
public class ObvaNorBalances {
    @JsonProperty("stock") public Stock stock;
    /** Banks report another layout (interest income, loans, deposits). */
    @JsonProperty("bank") public boolean bank;
    @JsonProperty("list") public ArrayList<ObvaNorBalance> list;

    public Stock getStock() {
        return stock;
    }

    public boolean isBank() {
        return bank;
    }

    /**
     * Latest period first.
     */
    public ArrayList<ObvaNorBalance> getList() {
        return list;
    }
}
