package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to upload_info_enq: where a deposit receipt photo is uploaded and with which token.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class upload_info_enq_response extends XMLApiResponseMessage {

    public String file_upload_service_end_point;
    public String generate_seq;
    public String token_info;
}
