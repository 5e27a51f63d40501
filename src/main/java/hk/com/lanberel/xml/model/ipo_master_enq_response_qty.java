package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A quantity an IPO may be applied for and the amount it costs.
 */
@Root(name = "qty", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ipo_master_enq_response_qty implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String id;
    public String qty;
    public String amount;
}
