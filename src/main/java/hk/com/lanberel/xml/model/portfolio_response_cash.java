package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Cash of one currency in the portfolio; rate converts it to the base currency.
 */
@Root(name = "cash", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response_cash implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String ccy;
    public String amt;
    public String rate;
}
