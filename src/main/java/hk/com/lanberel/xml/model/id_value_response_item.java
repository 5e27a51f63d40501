package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One row of a search list: the id sent back, the title shown, the value chosen.
 */
@Root(name = "item", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class id_value_response_item implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String id;
    public String title;
    public String value;
}
