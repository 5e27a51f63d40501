/*
 * Groups the settlement currencies of one trade_info element; quote_enq_response holds a list of
 * these, and each item is a quote_enq_response_settle_ccy.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Trading information of a product: the currencies an order may settle in.
 */
@Root(name = "trade_info", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class quote_enq_response_trade_info implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Stays null when the server sends no such list, so check before iterating.
     */
    @ElementList(entry = "settle_ccy", required = false)
    public ArrayList<quote_enq_response_settle_ccy> settle_ccys;
}
