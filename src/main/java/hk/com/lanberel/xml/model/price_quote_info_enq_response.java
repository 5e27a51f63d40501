package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to price_quote_info_enq: the ways the client may reach market data (price server
 * logins), read by DzhiPriceManager.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class price_quote_info_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "method", required = false)
    public ArrayList<price_quote_info_enq_response_method> iv_access_methods;
}
