package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to product_info_enq: the product's trading status ("S" suspended).
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class product_info_enq_response extends XMLApiResponseMessage {

    public String exchange_code;
    public String product_code;
    /**
     * The product's trading status ("S" suspended), sent as product_status; it stands beside the
     * reply's own status ("0" when the enquiry worked), which the session reads.
     */
    @Element(name = "product_status", required = false)
    public String status;
}
