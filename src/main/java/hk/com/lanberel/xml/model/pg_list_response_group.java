package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A product group of an exchange; tradable "N" for groups the client may only look at.
 */
@Root(name = "product_group", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class pg_list_response_group implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String product_group;
    public String name_eng;
    public String name_big5;
    public String name_gb;
    public String tradable;
}
