package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to product_info_enq: the product's trading status ("S" suspended).
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class product_info_enq_response extends XMLApiResponseMessage {

    public String exchange_code;
    public String product_code;
    public String status;
}
