// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.List;

/**
 * One instrument of the local market: what it is (exchange, code, names, board lot, currency,
 * kind) and its live quote (nominal, previous close, open, high, low, volume, turnover). The bid is
 * one price step under the nominal and the ask is the nominal, so a limit buy at the shown price
 * trades. Every change of the nominal is kept with its time, for the delayed quotes and the
 * intraday chart. Fields are read and written under the Market's lock.
 */
public final class Product {

    /** Kinds: S stock, W warrant, C callable bull/bear contract, I index. */
    public final String exchange;
    public final String code;
    public final String nameEn;
    public final String nameTc;
    public final String nameSc;
    public String kind;
    public final int lot;
    public final String ccy;
    /** Industry code of the market information screens; "" for none. */
    public final String industry;
    /** The stock a warrant or contract is on, and 'c' (call / bull) or 'p' (put / bear). */
    public String underlying = "";
    public char callPut;
    /** Company figures of the fundamentals screens. */
    public long sharesIssued;
    public double eps;
    public double dps;
    public double nav;
    public String chairman = "";
    public String profile = "";

    /** "N" normal trading, "S" suspended. */
    public String status = "N";
    public double nominal;
    public double prevClose;
    public double open;
    public double high;
    public double low;
    public long volume;
    public double turnover;
    public long bidVolume;
    public long askVolume;
    /** Orders waiting at the best bid / ask (the deeper levels of the queues hold fewer). */
    public long bidOrders;
    public long askOrders;
    /** Nominal price changes: time (ms) and price, oldest first. */
    public final List<double[]> ticks = new ArrayList<>();
    /** Daily bars before today, oldest first: date (yyyymmdd), open, high, low, close, volume. */
    public final List<double[]> daily = new ArrayList<>();

    public Product(String exchange, String code, String nameEn, String nameTc, String nameSc, String kind, int lot,
                   String ccy, String industry) {
        this.exchange = exchange;
        this.code = code;
        this.nameEn = nameEn;
        this.nameTc = nameTc;
        this.nameSc = nameSc;
        this.kind = kind;
        this.lot = lot;
        this.ccy = ccy;
        this.industry = industry;
    }

    /** "EXCH:CODE", the key of the price feeds. */
    public String key() {
        return exchange + ":" + code;
    }

    public boolean isIndex() {
        return "I".equals(kind);
    }

    public boolean isSuspended() {
        return "S".equals(status);
    }

    /** The name in a language: 1 English, 2 traditional, 3 simplified Chinese. */
    public String name(int language) {
        return language == 2 ? nameTc : language == 3 ? nameSc : nameEn;
    }

    public double bid() {
        if (isIndex()) {
            return 0;
        }
        return Market.round(nominal - Market.tick(exchange, nominal - 1e-9));
    }

    public double ask() {
        return isIndex() ? 0 : nominal;
    }

    public double change() {
        return nominal - prevClose;
    }

    public double changePercent() {
        return prevClose == 0 ? 0 : (nominal - prevClose) / prevClose * 100.0;
    }

    /** Price-earnings ratio and yield at the current price; 0 when there are no figures. */
    public double pe() {
        return eps > 0 ? nominal / eps : 0;
    }

    public double yield() {
        return dps > 0 && nominal > 0 ? dps / nominal * 100.0 : 0;
    }

    public double marketCap() {
        return sharesIssued * nominal;
    }

    /** The nominal as it was the given time ago (the delayed feeds show prices 15 minutes old). */
    public double priceAt(long timeMillis) {
        double price = ticks.isEmpty() ? nominal : ticks.get(0)[1];
        for (double[] tick : ticks) {
            if (tick[0] <= timeMillis) {
                price = tick[1];
            } else {
                break;
            }
        }
        return price;
    }

    /** Highest and lowest close of the last given number of daily bars (and today). */
    public double[] range(int days) {
        double hi = high;
        double lo = low > 0 ? low : nominal;
        for (int i = Math.max(0, daily.size() - days); i < daily.size(); i++) {
            hi = Math.max(hi, daily.get(i)[2]);
            lo = Math.min(lo, daily.get(i)[3]);
        }
        return new double[]{hi, lo};
    }
}
