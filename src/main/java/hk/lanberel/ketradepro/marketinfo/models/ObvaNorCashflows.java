package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Per-share figures of one company over several periods.
 */
public class ObvaNorCashflows {
    @JsonProperty("stock") public Stock stock;
    @JsonProperty("list") public ArrayList<ObvaNorCashflow> list;

    public Stock getStock() {
        return stock;
    }

    /**
     * Latest period first.
     */
    public ArrayList<ObvaNorCashflow> getList() {
        return list;
    }
}
