package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Company profile: chairman, issued shares, industry and the business description, in plain
 * text and, for the direct API, in HTML.
 */
public class ObvaNorProfile {
    @JsonProperty("stock") public Stock stock;
    @JsonProperty("chairman") public String chairman;
    /** Issued shares as a plain number. */
    @JsonProperty("share_issued") public String shareIssued;
    @JsonProperty("industry") public String industry;
    /** Date of the figures, "yyyy-MM-dd". */
    @JsonProperty("date") public String date;
    @JsonProperty("profile") public String profile;
    @JsonProperty("l_profile") public String lProfile;

    public Stock getStock() {
        return stock;
    }

    public String getChaireman() {
        return chairman;
    }

    public String getShareIssued() {
        return shareIssued;
    }

    public String getIndustry() {
        return industry;
    }

    public String getDate() {
        return date;
    }

    public String getProfile() {
        return profile;
    }

    /**
     * The HTML profile; the plain one when the server sent no HTML.
     */
    public String get_l_Profile() {
        return lProfile != null ? lProfile : (profile == null ? "" : profile);
    }

    @Override
    public String toString() {
        return "ObvaNorProfile{" + stock + ", " + industry + ", " + date + "}";
    }
}
