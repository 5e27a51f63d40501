package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to show_ccy_enq: the ledger balance and the most that can be withdrawn in the currency.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class show_ccy_enq_response extends XMLApiResponseMessage {

    public String ccy;
    public String ledger_bal;
    public String max_withdrawal_bal;
}
