package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to hkf_t1_session_enq: whether the after-hours (T+1) futures session is open, "Y"/"N".
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class hkf_t1_session_enq_response extends XMLApiResponseMessage {

    public String exchange_code;
    public String t1_session;
}
