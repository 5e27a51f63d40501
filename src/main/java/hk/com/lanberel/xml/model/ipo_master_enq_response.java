package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to ipo_master: the IPOs open for application. The quantities that may be applied for,
 * with the amount each costs, come as qty rows keyed by the IPO's id.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ipo_master_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "ipo", required = false)
    public ArrayList<ipo_master_enq_response_ipo> ipo;
    @ElementList(entry = "qty", required = false)
    public ArrayList<ipo_master_enq_response_qty> qty;

    /** The IPOs open for electronic application. */
    public ArrayList<ipo_master_enq_response_ipo> getEIPO() {
        return ipo == null ? new ArrayList<ipo_master_enq_response_ipo>() : ipo;
    }

    public ArrayList<ipo_master_enq_response_qty> getQtyRows(ipo_master_enq_response_ipo item) {
        ArrayList<ipo_master_enq_response_qty> rows = new ArrayList<>();
        if (qty != null && item != null) {
            for (ipo_master_enq_response_qty row : qty) {
                if (row.id != null && row.id.equals(item.id)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** "qty (amount)" of each quantity the IPO offers. */
    public String[] getIPOQtyTitleArray(ipo_master_enq_response_ipo item) {
        ArrayList<ipo_master_enq_response_qty> rows = getQtyRows(item);
        String[] titles = new String[rows.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = rows.get(i).qty + " (" + rows.get(i).amount + ")";
        }
        return titles;
    }

    public String getIPOQtyValueAt(ipo_master_enq_response_ipo item, Integer index) {
        ArrayList<ipo_master_enq_response_qty> rows = getQtyRows(item);
        return index == null || index < 0 || index >= rows.size() ? null : rows.get(index).qty;
    }

    public String getIPOAmountValueAt(ipo_master_enq_response_ipo item, Integer index) {
        ArrayList<ipo_master_enq_response_qty> rows = getQtyRows(item);
        return index == null || index < 0 || index >= rows.size() ? null : rows.get(index).amount;
    }
}
