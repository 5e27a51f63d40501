/*
 * Holds the server's reply listing monthly statements as two strings, one of months and one of
 * paths, each joined with '|'. Simple XML fills the public fields by name, and either may be
 * absent.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to mobile_monthly_statement_enq: statement months and paths, joined with '|'.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class mobile_monthly_statement_enq_response extends XMLApiResponseMessage {

    public String monthly_statement_dateStr;
    public String monthly_statement_pathStr;
}
