package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Dividend records, of one company (stock set) or of the whole market (stock null).
 */
public class ObvaNorDividends {
    @JsonProperty("stock") public Stock stock;
    @JsonProperty("list") public ArrayList<Dividend> list;

    public Stock getStock() {
        return stock;
    }

    /**
     * Latest period first.
     */
    public ArrayList<Dividend> getList() {
        return list;
    }
}
