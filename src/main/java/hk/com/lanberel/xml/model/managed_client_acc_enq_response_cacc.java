/*
 * Maps one client_acc element; managed_client_acc_enq_response copies client_acc_code into an
 * item's id and value, and adds name_eng after it in the title when name_eng is not null.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A client account a user (dealer) login manages.
 */
@Root(name = "client_acc", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class managed_client_acc_enq_response_cacc implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String client_acc_code;
    public String name_eng;
    public String name_big5;
    public String name_gb;
    public String client_acc_type;
}
