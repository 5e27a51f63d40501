/*
 * Maps one record element onto string fields by name; status is held as text and compared against
 * the codes in the class comment, and a field whose element is absent stays null.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One direct-debit deposit; status "Y" done, "N" rejected, else pending.
 */
@Root(name = "record", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class edda_fund_hist_enq_response_record implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String id;
    public String bank_code;
    public String client_bank_acc_id;
    public String ccy;
    public String amount;
    public String status;
    public String create_time;
}
