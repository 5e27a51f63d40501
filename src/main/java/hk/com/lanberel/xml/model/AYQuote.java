package hk.com.lanberel.xml.model;

import app.util.TradeHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * The quote a quote-and-order screen shows, handed to it as the PRICE_QUOTE extra and updated from
 * the price feed's quote maps (see AppConstants.FIELD_MAP): prices as the feed sends them and the
 * ten bid / ask levels from the queue fields 18 and 19.
 */
public class AYQuote implements Serializable {

    private static final long serialVersionUID = 1L;

    public String exchange_code = "";
    public String product_code = "";
    public String product_name = "";

    public double nominal;
    public double prev;
    public double change;
    public double changePer;

    public String nominalString = "";
    public String openString = "";
    public String highString = "";
    public String lowString = "";
    public String prevString = "";
    public String volumeString = "";

    public String[] bidPricesString = new String[10];
    public String[] bidVolumesString = new String[10];
    public String[] askPricesString = new String[10];
    public String[] askVolumesString = new String[10];

    /** Code and name as the screen's header shows them. */
    public String getProductID() {
        if (product_name == null || product_name.length() == 0) {
            return product_code;
        }
        return product_code + " " + product_name;
    }

    /** Takes the fields the quote map has; fields it lacks keep their value. */
    public void updateQuote(HashMap quote) {
        if (quote == null) {
            return;
        }
        String value;
        if ((value = text(quote, 10000)) != null) exchange_code = value;
        if ((value = text(quote, 10001)) != null) product_code = value.replace("*", "");
        if ((value = text(quote, 2)) != null) product_name = value;
        if ((value = text(quote, 1)) != null) nominalString = value;
        if ((value = text(quote, 3)) != null) prevString = value;
        if ((value = text(quote, 4)) != null) openString = value;
        if ((value = text(quote, 5)) != null) highString = value;
        if ((value = text(quote, 6)) != null) lowString = value;
        if ((value = text(quote, 7)) != null) volumeString = value;
        fillLevels(text(quote, 18), text(quote, 11), -1, exchange_code, bidVolumesString, bidPricesString);
        fillLevels(text(quote, 19), text(quote, 12), 1, exchange_code, askVolumesString, askPricesString);

        nominal = parse(nominalString);
        prev = parse(prevString);
        if (nominal != 0 && prev != 0) {
            change = nominal - prev;
            changePer = change / prev * 100.0;
        } else {
            change = 0;
            changePer = 0;
        }
    }

    /**
     * Queue levels "brokers,price,volume" joined with '@' (QuotePriceFeed.parseVolumeEntry writes
     * them so, with a fixed "0.1" where the price stands): the volumes are the queue's; the prices
     * are the best bid / ask (field 11 / 12) and a step of the exchange's tick size a level from
     * there, down for bids and up for asks, as QuoteDetailFragment spreads them. A level never
     * filled stays empty.
     */
    private static void fillLevels(String queue, String bestPrice, int direction, String exchange,
                                   String[] volumes, String[] prices) {
        if (queue == null) {
            return;
        }
        double best = parse(bestPrice != null ? bestPrice : prices[0]);
        double tick = TradeHelper.tickSizeForExchange(exchange, best);
        String[] levels = queue.split("@", -1);
        for (int i = 0; i < volumes.length; i++) {
            String level = i < levels.length ? levels[i] : null;
            if (level == null || level.length() == 0 || level.equals("null")) {
                volumes[i] = "";
                prices[i] = "";
                continue;
            }
            String[] parts = level.split(",", -1);
            volumes[i] = parts.length > 2 ? parts[2] : "";
            prices[i] = best <= 0 ? "" : BigDecimal.valueOf(best + direction * i * tick)
                    .setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
    }

    private static String text(HashMap quote, int id) {
        Object value = quote.get(id);
        return value == null ? null : value.toString();
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (Throwable t) {
            return 0;
        }
    }
}
