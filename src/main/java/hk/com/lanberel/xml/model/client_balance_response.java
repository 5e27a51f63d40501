package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to client_balance: the cash the client may withdraw now.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_balance_response extends XMLApiResponseMessage {

    public String client_acc_code;
    public String ccy;
    public String cash_balance;
    public String cash_withdraw;
}
