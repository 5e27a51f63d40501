// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local market: the products, their price table and the listeners told of every price change
 * (the price server's subscribers, the order book that fills waiting orders, the price alerts).
 * Prices move only when a test (or the order book's trades) sets them. Product codes of the Hong
 * Kong exchange are kept without leading zeros; "00700" and "700" find the same product.
 */
public final class Market {

    /** Told after a product's quote changed, outside the market's lock. */
    public interface Listener {
        void quoteChanged(Product product);
    }

    public static final ZoneId HK = ZoneId.of("Asia/Hong_Kong");

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** Members of an index or list ("HKEX:HSI") as product keys. */
    private final Map<String, List<String>> constituents = new LinkedHashMap<>();

    public synchronized void add(Product product) {
        products.put(product.key(), product);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The code as the market keeps it: Hong Kong numbers without leading zeros. */
    public static String canonical(String exchange, String code) {
        if (code == null) {
            return "";
        }
        String c = code.trim().replace("*", "").toUpperCase(Locale.ENGLISH);
        if ("HKEX".equals(exchange) && c.matches("[0-9]+")) {
            c = c.replaceFirst("^0+(?=.)", "");
        }
        return c;
    }

    public synchronized Product get(String exchange, String code) {
        if (exchange == null || exchange.isEmpty()) {
            exchange = "HKEX";
        }
        return products.get(exchange.trim().toUpperCase(Locale.ENGLISH) + ":" + canonical(exchange.trim().toUpperCase(Locale.ENGLISH), code));
    }

    /** "EXCH:CODE" (a '*' of a delayed code is ignored). */
    public Product get(String key) {
        if (key == null) {
            return null;
        }
        int colon = key.indexOf(':');
        return colon < 0 ? get("HKEX", key) : get(key.substring(0, colon), key.substring(colon + 1));
    }

    public synchronized List<Product> all() {
        return new ArrayList<>(products.values());
    }

    /**
     * Products of the exchange (any exchange for null or "") whose code starts with the keyword
     * (leading zeros ignored) or whose name holds it.
     */
    public synchronized List<Product> search(String exchange, String keyword) {
        List<Product> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toUpperCase(Locale.ENGLISH);
        for (Product p : products.values()) {
            if (exchange != null && !exchange.isEmpty() && !exchange.equalsIgnoreCase(p.exchange)) {
                continue;
            }
            String code = canonical(p.exchange, k);
            if (k.isEmpty() || p.code.startsWith(code) || p.code.startsWith(k)
                    || p.nameEn.toUpperCase(Locale.ENGLISH).contains(k) || p.nameTc.contains(k) || p.nameSc.contains(k)) {
                found.add(p);
            }
        }
        return found;
    }

    /**
     * Sets the nominal price (rounded to the exchange's price steps), updates the day's high and
     * low and tells the listeners. Returns false for an unknown product or a price of 0 or less.
     */
    public boolean setPrice(String exchange, String code, double price) {
        Product p = get(exchange, code);
        if (p == null || price <= 0) {
            return false;
        }
        synchronized (this) {
            double rounded = p.isIndex() ? round(price) : roundToTick(p.exchange, price);
            p.nominal = rounded;
            p.high = Math.max(p.high, rounded);
            p.low = p.low <= 0 ? rounded : Math.min(p.low, rounded);
            if (p.open <= 0) {
                p.open = rounded;
            }
            p.ticks.add(new double[]{LocalServer.now(), rounded});
        }
        fire(p);
        return true;
    }

    /**
     * Records a trade of the given size in the product's volume and turnover and tells the
     * listeners. The nominal stays: only prices set from outside move the local market.
     */
    public void trade(Product p, long qty, double price) {
        synchronized (this) {
            p.volume += qty;
            p.turnover = round(p.turnover + qty * price);
        }
        fire(p);
    }

    public synchronized void setStatus(String exchange, String code, String status) {
        Product p = get(exchange, code);
        if (p != null) {
            p.status = status;
        }
    }

    void fire(Product p) {
        for (Listener listener : listeners) {
            try {
                listener.quoteChanged(p);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void setConstituents(String listKey, String... productKeys) {
        constituents.put(listKey, new ArrayList<>(java.util.Arrays.asList(productKeys)));
    }

    /**
     * A ranking list of the market screens: "ALL-GP" the stocks by gain, "ALL-LP" by loss,
     * "WRCB-GP" the warrants and contracts by gain, "ALL-VOL" by turnover; an index code its
     * members by gain.
     */
    public synchronized List<Product> ranking(String exchange, String list) {
        List<Product> found = new ArrayList<>();
        List<String> members = constituents.get(exchange + ":" + list);
        for (Product p : products.values()) {
            if (!p.exchange.equals(exchange) || p.isIndex()) {
                continue;
            }
            boolean derivative = "W".equals(p.kind) || "C".equals(p.kind);
            boolean take = members != null ? members.contains(p.key())
                    : list.startsWith("WRCB") ? derivative : list.startsWith("ALL") && !derivative;
            if (take) {
                found.add(p);
            }
        }
        java.util.Comparator<Product> byGain = java.util.Comparator.comparingDouble(Product::changePercent);
        if (list.endsWith("-LP")) {
            found.sort(byGain);
        } else if (list.endsWith("-VOL")) {
            found.sort(java.util.Comparator.comparingDouble((Product p) -> p.turnover).reversed());
        } else {
            found.sort(byGain.reversed());
        }
        return found;
    }

    public synchronized List<String> constituents(String listKey) {
        List<String> members = constituents.get(listKey);
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }

    // ---------------------------------------------------------------- price steps

    /** Hong Kong's spread table: upper bound of each band and its step. */
    private static final double[][] HK_STEPS = {
            {0.25, 0.001}, {0.5, 0.005}, {10, 0.01}, {20, 0.02}, {100, 0.05}, {200, 0.1},
            {500, 0.2}, {1000, 0.5}, {2000, 1}, {5000, 2}, {Double.MAX_VALUE, 5}};

    /** The price step at a price: the spread table in Hong Kong, 0.01 elsewhere. */
    public static double tick(String exchange, double price) {
        if (!"HKEX".equals(exchange)) {
            return 0.01;
        }
        for (double[] band : HK_STEPS) {
            if (price < band[0] + 1e-9) {
                return band[1];
            }
        }
        return 5;
    }

    /** The spread table as the user setting's SpreadConfig JSON gives it. */
    public static String spreadConfigJson() {
        StringBuilder sb = new StringBuilder("{\"HKEX\":[");
        double from = 0;
        for (int i = 0; i < HK_STEPS.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"PRICE_FROM\":").append(fmt(from)).append(",\"PRICE_STEP\":").append(fmt(HK_STEPS[i][1])).append('}');
            from = HK_STEPS[i][0];
        }
        sb.append("],\"SHA\":[{\"PRICE_FROM\":0,\"PRICE_STEP\":0.01}],\"SZA\":[{\"PRICE_FROM\":0,\"PRICE_STEP\":0.01}]}");
        return sb.toString();
    }

    public static boolean onTick(String exchange, double price) {
        double step = tick(exchange, price - 1e-9);
        double steps = price / step;
        return Math.abs(steps - Math.rint(steps)) < 1e-6;
    }

    public static double roundToTick(String exchange, double price) {
        double step = tick(exchange, price);
        return round(Math.rint(price / step) * step);
    }

    public static double round(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    /** A price or amount as plain text: at most three decimals, no trailing zeros, no exponent. */
    public static String fmt(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros();
        return (d.scale() < 0 ? d.setScale(0) : d).toPlainString();
    }

    /** Money with two decimals. */
    public static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- quotes

    /**
     * The quote of a product as the price server's tags (see the app's QuotePriceFeed): 1 nominal,
     * 24 name (English in the price feed) and 25 Chinese name, 66 previous close, 21 open, 22 high,
     * 23 low, 3 volume, 4 turnover, 26 lot, 210 spread table name, 10 bid, 11 ask, 12 / 13 the volume at
     * the best bid / ask (the app's fields 24 / 25), 18 bid volume, 17 ask volume, 145 P/E,
     * 131 yield, 60 status, 7/8 the bid and ask queues, 157/158 one-month and 159/160 52-week
     * high/low. Delayed quotes carry the nominal of the given time.
     */
    public synchronized Map<String, String> tags(Product p, Long asOf, int language) {
        Map<String, String> t = new LinkedHashMap<>();
        double nominal = asOf == null ? p.nominal : p.priceAt(asOf);
        t.put("1", fmt(nominal));
        t.put("24", p.name(language));
        t.put("66", fmt(p.prevClose));
        t.put("21", fmt(p.open));
        t.put("22", fmt(Math.max(p.high, nominal)));
        t.put("23", fmt(p.low > 0 ? Math.min(p.low, nominal) : nominal));
        t.put("3", Long.toString(p.volume));
        t.put("4", fmt(p.turnover));
        t.put("25", language == 3 ? p.nameSc : p.nameTc);
        t.put("60", p.status);
        if (!p.isIndex()) {
            double ask = nominal;
            double bid = round(nominal - tick(p.exchange, nominal - 1e-9));
            t.put("26", Integer.toString(p.lot));
            // the spread table's name as TradeHelper.spreadTickSize takes it: the key of the user
            // setting's SpreadConfig (spreadConfigJson) for the product's exchange
            t.put("210", p.exchange);
            t.put("10", fmt(bid));
            t.put("11", fmt(ask));
            t.put("12", Long.toString(levelVolume(p, -1, 1)));
            t.put("13", Long.toString(levelVolume(p, 1, 1)));
            t.put("18", Long.toString(p.bidVolume));
            t.put("17", Long.toString(p.askVolume));
            t.put("145", p.eps > 0 ? fmt(round(nominal / p.eps)) : "");
            t.put("131", p.dps > 0 ? fmt(round(p.dps / nominal * 100)) : "");
            t.put("7", queue(p, -1));
            t.put("8", queue(p, 1));
        }
        double[] month = p.range(21);
        double[] year = p.range(250);
        t.put("157", fmt(month[0]));
        t.put("158", fmt(month[1]));
        t.put("159", fmt(year[0]));
        t.put("160", fmt(year[1]));
        return t;
    }

    /**
     * Five levels of a queue, "0|pos,orders,volume@...": the app keeps each level as
     * "orders,0.1,volume" (QuotePriceFeed.parseVolumeEntry), read as "brokers,price,volume" by the
     * quote screens, which step the level prices from the best bid / ask by the spread table.
     */
    private static String queue(Product p, int direction) {
        StringBuilder sb = new StringBuilder("0|");
        long orders = direction < 0 ? p.bidOrders : p.askOrders;
        for (int level = 1; level <= 5; level++) {
            if (level > 1) {
                sb.append('@');
            }
            sb.append(level).append(',').append(Math.max(1, orders / level)).append(',').append(levelVolume(p, direction, level));
        }
        return sb.toString();
    }

    /** The volume waiting at a level (1 = the best price) of the bid (-1) or ask (1) side, in whole lots. */
    private static long levelVolume(Product p, int direction, int level) {
        long size = direction < 0 ? p.bidVolume : p.askVolume;
        return Math.max(p.lot, size / level / p.lot * p.lot);
    }

    /** The quote as the app's field ids (the web API's Quote reply). */
    public synchronized Map<String, String> fields(Product p, boolean delayed) {
        Map<String, String> tags = tags(p, delayed ? LocalServer.now() - 15 * 60000L : null, 1);
        Map<String, String> f = new LinkedHashMap<>();
        String[][] map = {{"1", "1"}, {"24", "2"}, {"66", "3"}, {"21", "4"}, {"22", "5"}, {"23", "6"}, {"3", "7"},
                {"4", "8"}, {"26", "9"}, {"210", "10"}, {"10", "11"}, {"11", "12"}, {"18", "13"}, {"17", "15"},
                {"12", "24"}, {"13", "25"}, {"145", "28"}, {"131", "29"}, {"60", "30"}};
        for (String[] m : map) {
            if (tags.containsKey(m[0])) {
                f.put(m[1], tags.get(m[0]));
            }
        }
        return f;
    }

    // ---------------------------------------------------------------- history

    /**
     * Fills a product's daily bars for the given number of trading days before today, so that the
     * last close is the previous close. The walk is drawn from the product's code, so every run
     * shows the same history.
     */
    public static void seedHistory(Product p, int days) {
        Random random = new Random(p.key().hashCode());
        LocalDate day = LocalDate.now(HK).minusDays(1);
        List<double[]> bars = new ArrayList<>();
        double close = p.prevClose;
        while (bars.size() < days) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                double change = random.nextGaussian() * 0.015;
                double open = close / (1 + change);
                double hi = Math.max(open, close) * (1 + Math.abs(random.nextGaussian()) * 0.006);
                double lo = Math.min(open, close) * (1 - Math.abs(random.nextGaussian()) * 0.006);
                long vol = p.isIndex() ? 0 : (long) (p.lot * (2000 + random.nextInt(6000)));
                double date = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
                bars.add(0, new double[]{date, rnd(p, open), rnd(p, hi), rnd(p, lo), rnd(p, close), vol});
                close = open;
            }
            day = day.minusDays(1);
        }
        p.daily.clear();
        p.daily.addAll(bars);
    }

    private static double rnd(Product p, double price) {
        return p.isIndex() ? round(price) : roundToTick(p.exchange, price);
    }

    /** The 330 minutes of a Hong Kong trading day, "09:30" to "11:59" and "13:00" to "15:59". */
    public static List<String> sessionMinutes() {
        List<String> labels = new ArrayList<>();
        for (int m = 9 * 60 + 30; m < 12 * 60; m++) {
            labels.add(String.format(Locale.ENGLISH, "%02d:%02d", m / 60, m % 60));
        }
        for (int m = 13 * 60; m < 16 * 60; m++) {
            labels.add(String.format(Locale.ENGLISH, "%02d:%02d", m / 60, m % 60));
        }
        return labels;
    }

    /**
     * Today's minute bars up to now (the whole session outside trading hours): each minute's close
     * and turnover. The path runs from the open to the current nominal inside the day's high and
     * low, through every price set during the day; it is drawn from the code, so it is the same for
     * the same quote.
     */
    public synchronized List<String[]> intraday(Product p) {
        List<String> labels = sessionMinutes();
        LocalDateTime now = Times.at(LocalServer.now());
        String hhmm = String.format(Locale.ENGLISH, "%02d:%02d", now.getHour(), now.getMinute());
        int count = labels.size();
        boolean weekday = now.getDayOfWeek() != DayOfWeek.SATURDAY && now.getDayOfWeek() != DayOfWeek.SUNDAY;
        if (weekday && hhmm.compareTo("09:30") >= 0 && hhmm.compareTo("16:00") < 0) {
            count = 0;
            while (count < labels.size() && labels.get(count).compareTo(hhmm) <= 0) {
                count++;
            }
        }
        List<String[]> bars = new ArrayList<>();
        if (count == 0) {
            return bars;
        }
        Random random = new Random(p.key().hashCode() * 31L + now.toLocalDate().toEpochDay());
        double open = p.open > 0 ? p.open : p.nominal;
        double hi = Math.max(p.high, Math.max(open, p.nominal));
        double lo = Math.min(p.low > 0 ? p.low : p.nominal, Math.min(open, p.nominal));
        double walk = 0;
        double[] path = new double[count];
        for (int i = 0; i < count; i++) {
            walk += random.nextGaussian();
            path[i] = walk;
        }
        double last = path[count - 1];
        double spread = 0;
        for (int i = 0; i < count; i++) {
            double bridge = path[i] - last * (i + 1) / count;
            spread = Math.max(spread, Math.abs(bridge));
        }
        double room = Math.max(hi - Math.max(open, p.nominal), Math.min(open, p.nominal) - lo);
        long volumePerMinute = count == 0 ? 0 : p.volume / count;
        for (int i = 0; i < count; i++) {
            double base = open + (p.nominal - open) * (i + 1) / count;
            double bridge = path[i] - last * (i + 1) / count;
            double price = spread == 0 ? base : base + bridge / spread * room;
            price = Math.max(lo, Math.min(hi, price));
            if (i == count - 1) {
                price = p.nominal;
            }
            price = p.isIndex() ? round(price) : roundToTick(p.exchange, price);
            bars.add(new String[]{labels.get(i), fmt(price), Long.toString(volumePerMinute)});
        }
        return bars;
    }
}
