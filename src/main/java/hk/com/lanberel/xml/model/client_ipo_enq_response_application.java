/*
 * Maps one application element onto string fields by element name, with quantities, amounts,
 * ratios and times all kept as text for callers to parse. A field whose element is absent stays
 * null, and elements with no matching field are ignored because strict is off.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One IPO application of the client.
 */
@Root(name = "application", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_ipo_enq_response_application implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String id;
    public String exchange_code;
    public String product_code;
    public String name;
    public String name_big5;
    public String name_gb;
    public String qty;
    public String amount;
    public String loan_ratio;
    public String loan_amount;
    public String charge;
    public String status;
    public String apply_time;
    public String allot_qty;
    public String create_time;
    public String interest;
    public String loan_amt;
    public String web_cancel;
}
