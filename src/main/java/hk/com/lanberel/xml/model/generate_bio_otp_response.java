package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to generate_bio_otp: the random code a fingerprint login signs.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class generate_bio_otp_response extends XMLApiResponseMessage {

    public String otp_random_code;
}
