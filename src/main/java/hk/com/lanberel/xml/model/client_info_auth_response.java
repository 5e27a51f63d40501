package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to client_info_auth (first login / forgotten password checks of the client's
 * details): the random code the one-time password goes with.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_info_auth_response extends XMLApiResponseMessage {

    public String client_acc_code;
    public String random_code;
    public String mobile;
    public String email;
}
