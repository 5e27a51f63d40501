/*
 * Carries one daily statement file: hexStr holds its bytes as hex text, two digits per byte, so it
 * is twice the file's length; absent elements leave fields null.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A daily statement file, its bytes as hex text.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class gen_mobile_daily_statement_enq_response extends XMLApiResponseMessage {

    public String client_acc_code;
    public String statement_date;
    public String file_name;
    public String hexStr;
}
