package hk.lanberel.ketradepro.marketinfo.models;

import java.util.HashMap;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A company listed both as H shares in Hong Kong and as A shares in Shanghai or Shenzhen. The
 * premium compares the H price with the A price converted to HKD.
 */
public class AHStock {
    @JsonProperty("name") public String name = "";
    @JsonProperty("a_code") public String aCode = "";
    @JsonProperty("h_code") public String hCode = "";
    @JsonProperty("a_nominal") public double aNominal;
    @JsonProperty("h_nominal") public double hNominal;
    @JsonProperty("a_change_per") public double aChangePer;
    @JsonProperty("h_change_per") public double hChangePer;
    /** Premium of the H share over the converted A share, in percent. */
    @JsonProperty("premium") public double premium;
    /** Error code of the market data response; "", "OK" and "OK1" mean the data is fine. */
    @JsonProperty("response") public String response = "";
    /** HKD per RMB used for the premium; 0 until one is known. */
    public double rateRMBToHKD;

    public String getaCode() {
        return aCode == null ? "" : aCode;
    }

    public String gethCode() {
        return hCode == null ? "" : hCode;
    }

    public String getName() {
        return name;
    }

    /**
     * "name (H code / A code)", for the name column of the AH list.
     */
    public String getFormatedNameString() {
        String n = name == null ? "" : name.trim();
        return n + " (" + gethCode() + "/" + getaCode() + ")";
    }

    public void setRateRMBToHKD(double rate) {
        this.rateRMBToHKD = rate;
    }

    /**
     * The RMB to HKD rate implied by the two prices and the premium the server gave:
     * premium = (h - a * rate) / (a * rate) * 100, so rate = h / (a * (1 + premium / 100)).
     * -1 when the prices do not allow it.
     */
    public double deriveRMBToHKD() {
        double converted = aNominal * (1.0d + premium / 100.0d);
        if (aNominal <= 0 || hNominal <= 0 || converted <= 0) {
            return -1;
        }
        return hNominal / converted;
    }

    /**
     * Refreshes both legs from the price feed maps (key 1 nominal, key 3 previous close) and
     * recomputes the changes and the premium with the stored rate. A leg whose map lacks a valid
     * price keeps its old values.
     */
    public void updateQuoteFromPriceDictLiteWithHPrice(HashMap hPriceMap, HashMap aPriceMap) {
        double h = parse(hPriceMap, 1);
        double hClose = parse(hPriceMap, 3);
        double a = parse(aPriceMap, 1);
        double aClose = parse(aPriceMap, 3);
        if (h > 0) {
            hNominal = h;
            if (hClose > 0) {
                hChangePer = (h - hClose) / hClose * 100.0d;
            }
        }
        if (a > 0) {
            aNominal = a;
            if (aClose > 0) {
                aChangePer = (a - aClose) / aClose * 100.0d;
            }
        }
        if (rateRMBToHKD > 0 && aNominal > 0) {
            double converted = aNominal * rateRMBToHKD;
            premium = (hNominal - converted) / converted * 100.0d;
        }
    }

    private static double parse(HashMap map, int key) {
        if (map == null) {
            return 0;
        }
        Object value = map.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString().replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
