package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One deposit or withdrawal: tran_type "Deposit" / "Withdraw", status "N" processing, "Y" done,
 * anything else rejected.
 */
@Root(name = "cash", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class cash_io_enq_response_cash implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String id;
    public String tran_type;
    public String ccy;
    public String amount;
    public String status;
    public String create_time;
    public String remark;
    public String bank_code;
}
