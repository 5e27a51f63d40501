/*
 * Reads the record elements of the reply into a list, which callers take through getCashIOList.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to edda_fund_hist_enq: the client's direct-debit deposits.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class edda_fund_hist_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "record", required = false)
    public ArrayList<edda_fund_hist_enq_response_record> record;

    /**
     * Returns the parsed list, or a fresh empty list when no record element came, so callers can
     * iterate without a null check; changes to that empty list are not kept.
     */
    public java.util.ArrayList<edda_fund_hist_enq_response_record> getCashIOList() {
        return record == null ? new java.util.ArrayList<edda_fund_hist_enq_response_record>() : record;
    }
}
