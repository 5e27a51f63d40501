package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to client_logout: status "0" when the server ended the login.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class logout_log_enq_response extends XMLApiResponseMessage {

    public String client_acc_code;
    public String logout_time;
}
