/*
 * Maps one bank_acc element onto string fields by name, leaving missing ones null;
 * client_bank_acc_enq_response joins payee_bank_code and payee_bank_acc into the "code:account"
 * text it lists.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A bank account of the client, in its currency.
 */
@Root(name = "bank_acc", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_bank_acc_enq_response_acc implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String payee_bank_code;
    public String payee_bank_acc;
    public String payee_bank_name;
    public String ccy;
}
