package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A product of the product master: its type, sub type (futures F, options O, spread S...),
 * group and contract month for derivatives, contract size, and names.
 */
@Root(name = "product", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class product_master_response_product implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String product_code;
    public String name;
    public String eng_name;
    public String big5_name;
    public String gb_name;
    public String product_type;
    public String product_sub_type;
    public String product_group;
    public String contract_month;
    public String contract_size;
    public String ps_code;
    public String lot_size;
}
