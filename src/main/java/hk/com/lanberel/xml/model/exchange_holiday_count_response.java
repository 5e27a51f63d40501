package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to exchange_holiday_count: per exchange, how many holidays fall in the order expiry
 * window, and the window's day offset.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_holiday_count_response extends XMLApiResponseMessage {

    @ElementList(entry = "exchange", required = false)
    public ArrayList<exchange_holiday_count_response_exchange> exchange;
    public String day_offset;

    /** The exchange's holiday count as text, "0" when the exchange is not listed. */
    public String getExchangeHolidayCount(String exchangeCode) {
        if (exchange != null) {
            for (exchange_holiday_count_response_exchange item : exchange) {
                if (item.exchange_code != null && item.exchange_code.equals(exchangeCode)) {
                    return item.holiday_count == null ? "0" : item.holiday_count;
                }
            }
        }
        return "0";
    }

    public String getDay_offset() {
        return day_offset == null ? "0" : day_offset;
    }
}
