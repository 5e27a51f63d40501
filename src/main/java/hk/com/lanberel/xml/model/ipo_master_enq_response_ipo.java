/*
 * Maps one ipo element and turns its loan_ratios list into ratio choices. ratios() feeds both
 * getIPOLoanRatioTitleArray and getIPOLoanRatioAt, so the title at index i and the value at index
 * i come from the same entry.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * An IPO open for application. loan_ratios lists the financing ratios (percent) the client may
 * choose, "0" being no financing.
 */
@Root(name = "ipo", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ipo_master_enq_response_ipo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    @ElementList(entry = "ratio", required = false)
    public ArrayList<String> loan_ratios;
    public String id;
    public String exchange_code;
    public String product_code;
    public String name;
    public String name_big5;
    public String name_gb;
    public String ccy;
    public String start_time;
    public String close_time;
    public String margin_close_time;
    public String charge;
    public String loan_charge;
    public String interest_rate;
    public String interest_day;
    public String max_margin_ratio;
    public String waive_web_charge;

    /**
     * Builds a new list on each call, copying the server's ratios in order; when none were sent it
     * holds just "0", so both callers always see at least one entry.
     */
    public ArrayList<String> ratios() {
        ArrayList<String> list = new ArrayList<>();
        if (loan_ratios != null && !loan_ratios.isEmpty()) {
            list.addAll(loan_ratios);
        } else {
            list.add("0");
        }
        return list;
    }

    /**
     * Appends a percent sign to each ratio, so ["0", "50"] becomes ["0%", "50%"].
     */
    public String[] getIPOLoanRatioTitleArray() {
        ArrayList<String> list = ratios();
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.get(i) + "%";
        }
        return titles;
    }

    /**
     * Returns null for a null, negative or too-large index instead of throwing; with no ratios
     * sent, index 0 gives "0" and index 1 gives null.
     */
    public String getIPOLoanRatioAt(Integer index) {
        ArrayList<String> list = ratios();
        return index == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
