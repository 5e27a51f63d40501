/*
 * Holds one dividend record that Jackson fills from short JSON keys. Its getters turn missing text
 * into "". Date fields go through DateUtils2.parseDate and come back formatted as yyyy/MM/dd.
 * getType maps the dividend type code to a localized string resource. Nothing in the class changes
 * the fields after binding.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import app.AppContext;
import app.DateUtils2;
import hk.com.lanberel.xml.model.StringUtil;

@SuppressWarnings("unused") public class Dividend {
    /**
     * This field is public and unguarded, so it stays 0.0 when "dr" is absent.
     */
    @JsonProperty("dr") public double rate;
    @JsonProperty("ed") private String exDate;
    @JsonProperty("pd") private String payable;
    @JsonProperty("bdt") private String bookCloseTo;
    @JsonProperty("ad") private String announceDate;
    @JsonProperty("dt") private String dividendType;
    @JsonProperty("dp") private String dividendPeriod;
    @JsonProperty("dc") private String currency;
    @JsonProperty("di") private String dividendInformation;
    @JsonProperty("pc") private String stockCode;
    @JsonProperty("pn") private String stockName;
    @JsonProperty("ec") private String exchangeCode;
    @JsonProperty("bdf") private String bookCloseFrom;
    @JsonProperty("yed") private String yearEndDate;

    public String getStockCode() {
        if (this.stockCode == null) {
            return "";
        }
        return stockCode;
    }

    public String getStockName() {
        if (this.stockName == null) {
            return "";
        }
        return stockName;
    }

    /**
     * @return <strong>D</strong>.
     */
    public String getD() {
        // For example, currency "HKD" and rate 1.5 give "HKD 1.500". A missing currency gives "
        // 1.500" with a leading space.
        return String.format("%s %.3f", getCurrency(), rate);
    }

    public String getCurrency() {
        if (this.currency == null) {
            return "";
        }
        return currency;
    }

    /**
     * @return <strong>Ex-Date</strong> of this Dividend instance.
     */
    public String getEXDate() {
        if (this.exDate == null) {
            return "";
        }
        Date exDateObj = DateUtils2.parseDate(exDate);
        return DateUtils2.formatDate(exDateObj, "yyyy/MM/dd");
    }

    public String getParticular() {
        if (this.dividendInformation == null) {
            return "";
        }
        return this.dividendInformation;
    }

    public String getEvent() {
        if (dividendPeriod == null) {
            return "";
        }
        return dividendPeriod;
    }

    public String getType() {
        return getCATypeString(dividendType);
    }

    /**
     * Looks up a string resource named "ca_type_" plus the lowercased code. If anything throws,
     * such as a null code or a lookup that fails, the value it already holds is returned. A null
     * code stays null, and a code with no resource comes back lowercased, so "CD" becomes "cd".
     */
    public String getCATypeString(String caType) {
        try {
            caType = caType.toLowerCase();
            String resourceName = "ca_type_" + caType;
            Context context = AppContext.getGlobalContext();
            int res = AppContext.getGlobalContext().getResources().getIdentifier(resourceName, "string", context.getPackageName());
            caType = context.getString(res);
        } catch (Exception ignore) {

        }

        return caType;
    }

    /**
     * Unlike getEXDate and getPayable, this passes announceDate to DateUtils2 without a null
     * check.
     */
    public String getAnnounce() {
        Date announceDateObj = DateUtils2.parseDate(announceDate);
        return DateUtils2.formatDate(announceDateObj, "yyyy/MM/dd");
    }

    public String getPayable() {
        if (payable == null) {
            return "";
        }
        else {
            Date payableObj = DateUtils2.parseDate(payable);
            return DateUtils2.formatDate(payableObj, "yyyy/MM/dd");
        }
    }

    /**
     * An empty from-date shows as "--". The to-date is joined after " - " only when it formats to
     * non-empty text. For example, a missing from-date and a present to-date give "-- - " joined
     * with that date, and if both are missing the result is just "--".
     */
    public String getBookClose() {
        String fromDate = "";
        Date fromDateObj = DateUtils2.parseDate(bookCloseFrom);
        fromDate = DateUtils2.formatDate(fromDateObj, "yyyy/MM/dd");

        String toDate = "";
        Date toDateObj = DateUtils2.parseDate(bookCloseTo);
        toDate = DateUtils2.formatDate(toDateObj, "yyyy/MM/dd");

        if (fromDate.equals("")) {
            fromDate = "--";
        }

        if (!toDate.equals("")) {
            fromDate = StringUtil.joinText(fromDate.concat(" - "), toDate);
        }

        return fromDate;
    }

    public String getYearEnded() {
        Date yearEndDateObj = DateUtils2.parseDate(yearEndDate);
        return DateUtils2.formatDate(yearEndDateObj, "yyyy/MM/dd");
    }
}
