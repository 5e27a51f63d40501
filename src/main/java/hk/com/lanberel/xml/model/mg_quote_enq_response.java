package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to mg_quote_enq: the trading server's own quote of a product (nominal and the best
 * prices), for products the price server does not carry.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class mg_quote_enq_response extends XMLApiResponseMessage {

    public String exchange_code;
    public String product_code;
    public String product_name;
    public String nominal;
    public String prev_close;
    public String bid_price;
    public String ask_price;
    public String high;
    public String low;
    public String volume;
    public String turnover;
    public String lot_size;
    public String open;
    public String ccy;

    /**
     * The quote screen's quote with this reply's prices: a copy of the given quote (which may be
     * null), for this reply's product. The trading server's quote is not a price-feed push, so it
     * is marked as such and counted real time.
     */
    public hk.lanberel.ketradepro.marketinfo.models.Quote newQuote(hk.lanberel.ketradepro.marketinfo.models.Quote base) {
        hk.lanberel.ketradepro.marketinfo.models.Quote quote = new hk.lanberel.ketradepro.marketinfo.models.Quote(base);
        if (exchange_code != null) quote.setExchangeCode(exchange_code);
        if (product_code != null) quote.setCode(product_code);
        if (product_name != null) quote.setName(product_name);
        quote.nominal = number(nominal, quote.nominal);
        quote.close = number(prev_close, quote.close);
        quote.open = number(open, quote.open);
        quote.high = number(high, quote.high);
        quote.low = number(low, quote.low);
        quote.bidPrices[0] = number(bid_price, quote.bidPrices[0]);
        quote.askPrices[0] = number(ask_price, quote.askPrices[0]);
        if (volume != null) quote.volume = volume;
        if (turnover != null) quote.turnover = turnover;
        if (ccy != null) quote.ccy = ccy;
        quote.lot = (int) number(lot_size, quote.lot);
        quote.command = "MG_QUOTE";
        quote.isRealTime = true;
        quote.calculate();
        return quote;
    }

    private static double number(String text, double fallback) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (Throwable t) {
            return fallback;
        }
    }
}
