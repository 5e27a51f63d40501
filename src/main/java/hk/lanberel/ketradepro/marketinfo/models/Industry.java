package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An industry classification. The spinner of the industry tab shows toString(), the name.
 */
public class Industry {
    @JsonProperty("code") public String code = "";
    @JsonProperty("name") public String name = "";

    /**
     * Never null; "" means no industry is chosen.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name == null ? getCode() : name;
    }
}
