package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to quote_enq: trading information of a product, such as the currencies it settles in.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class quote_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "trade_info", required = false)
    public ArrayList<quote_enq_response_trade_info> trade_info;
    public String exchange_code;
    public String product_code;
}
