package hk.com.lanberel.xml.model;

import api.AppSession;
import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to pg_list: the product groups of each exchange, with their names in the three
 * languages and whether the client may trade them.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class pg_list_response extends XMLApiResponseMessage {

    @ElementList(entry = "product_group", required = false)
    public ArrayList<pg_list_response_group> product_group;

    /** Without a product group list, any group of an exchange the client has is tradable. */
    public static boolean isDefaultProductTradableForExchange(String exchangeCode, String productGroup) {
        return exchangeCode != null && productGroup != null && AppSession.instance.hasExchange(exchangeCode);
    }

    public boolean isProductTradableForExchange(String exchangeCode, String productGroup) {
        pg_list_response_group group = find(exchangeCode, productGroup);
        return group != null && !"N".equals(group.tradable);
    }

    /** The groups the client may trade; null when there are none. */
    public pg_list_response tradableOnly() {
        pg_list_response result = new pg_list_response();
        result.type = type;
        result.status = status;
        result.product_group = new java.util.ArrayList<>();
        if (product_group != null) {
            for (pg_list_response_group group : product_group) {
                if (!"N".equals(group.tradable)) {
                    result.product_group.add(group);
                }
            }
        }
        return result.product_group.isEmpty() ? null : result;
    }

    /** Name in the language (1 English, 2 traditional, 3 simplified Chinese); the code when unknown. */
    public String getLocalizedProductGroupName(String exchangeCode, String productGroup, int language) {
        pg_list_response_group group = find(exchangeCode, productGroup);
        if (group == null) {
            return productGroup;
        }
        String name = language == 2 ? group.name_big5 : language == 3 ? group.name_gb : group.name_eng;
        return name == null || name.length() == 0 ? productGroup : name;
    }

    public pg_list_response_group find(String exchangeCode, String productGroup) {
        if (product_group != null) {
            for (pg_list_response_group group : product_group) {
                if (String.valueOf(group.exchange_code).equals(exchangeCode) && String.valueOf(group.product_group).equals(productGroup)) {
                    return group;
                }
            }
        }
        return null;
    }
}
