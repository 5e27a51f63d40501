package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to generate_e2e_session: the RSA public key (Base64 X.509) that encrypts the
 * password of the following client_auth, and the session it belongs to.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class generate_e2e_session_response extends XMLApiResponseMessage {

    public String ay_e2e_session_id;
    public String public_key;
}
