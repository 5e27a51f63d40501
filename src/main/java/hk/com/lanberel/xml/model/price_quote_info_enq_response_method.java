package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A way to reach market data. md_ivcode names the provider ("LANBEREL" is the app's own price
 * server, "DZHI" the web login), md_login / md_password the account, md_mob_conn_info the
 * connection as "key=value,..." (mpricehost, mpriceport, mpricetoken), md_login_url the web
 * login page.
 */
@Root(name = "method", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class price_quote_info_enq_response_method implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String md_ivcode;
    public String md_exchange_code;
    public String md_brokercode;
    public String md_login;
    public String md_password;
    public String md_mob_conn_info;
    public String md_login_url;

    public String username() {
        return md_login;
    }

    public String password() {
        return md_password;
    }

    public String getDZHILoginURL() {
        return md_login_url;
    }
}
