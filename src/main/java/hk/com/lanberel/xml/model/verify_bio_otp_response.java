package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to verify_bio_otp: status "0" when the fingerprint login was accepted.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class verify_bio_otp_response extends XMLApiResponseMessage {

    public String client_acc_code;
}
