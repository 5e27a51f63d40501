package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to verify_reset_pwd_otp: status "0" when the code was right.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class reset_pwd_otp_response extends XMLApiResponseMessage {

    public String client_acc_code;
    public String random_code;
}
