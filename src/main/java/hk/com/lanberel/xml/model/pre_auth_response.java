package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to pre_auth (first login / reset password on the end-to-end path): the key, random code
 * and session the new password is encrypted for.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class pre_auth_response extends XMLApiResponseMessage {

    public String e2ee_sid;
    public String public_key;
    public String random_code;
}
