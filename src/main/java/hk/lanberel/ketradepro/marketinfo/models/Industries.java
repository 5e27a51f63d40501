package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The industry list of the industry tab.
 */
public class Industries {
    @JsonProperty("industries") public ArrayList<Industry> industries;

    public ArrayList<Industry> getIndustries() {
        return industries;
    }
}
