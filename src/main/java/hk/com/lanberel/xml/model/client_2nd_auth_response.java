package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to client_2nd_auth (the second factor of a login). Status "0" means the factor was
 * right; email is where the code went for an e-mail login.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_2nd_auth_response extends XMLApiResponseMessage {

    public String email;
    public String mobile;

    public boolean is2ndAuthSuccess() {
        return isSuccess();
    }
}
