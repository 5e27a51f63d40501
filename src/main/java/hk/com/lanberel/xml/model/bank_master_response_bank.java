/*
 * Holds one broker bank account read by Simple XML from a "bank" element; every field is optional
 * and unknown elements are ignored.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A bank account of the broker.
 */
@Root(name = "bank", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class bank_master_response_bank implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String bank_code;
    /**
     * The deposit list shows bank_code instead when this is null or empty.
     */
    public String bank_name;
    public String ccy;
    public String bank_acc;
}
