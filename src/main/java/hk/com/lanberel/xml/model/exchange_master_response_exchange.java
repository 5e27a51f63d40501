package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * An exchange the client trades on. disallow_order_input "Y" hides it from order input; the
 * exchange code is what the screens list (toString).
 */
@Root(name = "exchange", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_master_response_exchange implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    @ElementList(entry = "order_type", required = false)
    public ArrayList<exchange_master_response_exchange_order_type> order_type;
    public String exchange_code;
    public String name;
    public String ccy;
    public String disallow_order_input;
    public String spread_table;

    @Override
    public String toString() {
        return exchange_code;
    }
}
