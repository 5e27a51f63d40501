package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to maximum_withdraw_balance: the most the client may withdraw in the currency.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class maximum_withdraw_balance_response extends XMLApiResponseMessage {

    public String ccy;
    public String balance;
}
