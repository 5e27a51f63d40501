package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to init_session (the end-to-end login): the public key, random number and session the
 * PIN is encrypted for.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class init_session_response extends XMLApiResponseMessage {

    public String public_key;
    public String random_no;
    public String session_id;
}
