/*
 * Holds one client account read from XML by Simple XML; with strict off and every field optional,
 * absent elements leave fields null and unknown elements are skipped.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A client account a user login may act for.
 */
@Root(name = "client", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_auth_response_client implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String client_acc_code;
    public String client_acc_name;
    public String client_acc_type;
}
