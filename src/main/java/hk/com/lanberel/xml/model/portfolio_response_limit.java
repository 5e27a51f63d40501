package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A trading limit of the portfolio (for instance the credit limit the user setting names).
 */
@Root(name = "limit", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response_limit implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String limit_code;
    public String limit_value;
    public String ccy;
    public String buy_limit;
    public String sell_limit;
    public String buy_limit_balance;
    public String sell_limit_balance;
    public String buypass_flag;
}
