package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to exchange_master: the exchanges the client trades on, with the order types each takes.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_master_response extends XMLApiResponseMessage {

    @ElementList(entry = "exchange", required = false)
    public ArrayList<exchange_master_response_exchange> exchange;

    /** The exchange codes, in the server's order. */
    public ArrayList<String> getExchange() {
        ArrayList<String> codes = new ArrayList<>();
        if (exchange != null) {
            for (exchange_master_response_exchange item : exchange) {
                codes.add(item.exchange_code);
            }
        }
        return codes;
    }

    public exchange_master_response_exchange find(String exchangeCode) {
        if (exchange != null && exchangeCode != null) {
            for (exchange_master_response_exchange item : exchange) {
                if (exchangeCode.equals(item.exchange_code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The order types of the exchange; an empty list for an unknown exchange. */
    public ArrayList<exchange_master_response_exchange_order_type> getExchangeOrderType(String exchangeCode) {
        exchange_master_response_exchange item = find(exchangeCode);
        if (item == null || item.order_type == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(item.order_type);
    }

    /** Prices of the exchange move in spread-table steps (spread_table "Y"). */
    public boolean isSpreadExchange(String exchangeCode) {
        exchange_master_response_exchange item = find(exchangeCode);
        return item != null && "Y".equals(item.spread_table);
    }
}
