package hk.com.lanberel.xml.model;

import hk.com.lanberel.manager.LanguageManager;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One position: quantity, the part that may be sold, average cost, price (delay_price for a
 * delayed one), market value.
 */
@Root(name = "product", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response_product implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String product_code;
    public String product_name;
    public String product_name_big5;
    public String product_name_gb;
    public String product_group;
    public String ccy;
    public String qty;
    public String avail_sell_qty;
    public String avg_cost;
    public String price;
    public String delay_price;
    public String prev_close;
    public String mv;
    public String pl;
    public String cover_qty;

    /** Name in the app's language (2 traditional, 3 simplified Chinese), English otherwise. */
    public String getProductNameInCurrentLanguage() {
        int language = 1;
        try {
            language = LanguageManager.INSTANCE.getCurrentAppLangauge();
        } catch (Throwable t) {
        }
        String name = language == 2 ? product_name_big5 : language == 3 ? product_name_gb : product_name;
        return name == null || name.length() == 0 ? product_name : name;
    }
}
