package hk.lanberel.ketradepro.marketinfo.models;

/**
 * One row of the top counters list. The names are the keys of the quote_enq_top_counters JSON
 * reply: s_ for text, l_ for numbers sent as text.
 */
public class MarketPhillip {
    public String s_symbol;
    public String s_longname;
    public String l_last;
    public String l_change;
    public String l_day_high;
    public String l_day_low;

    public MarketPhillip() {
    }

    public MarketPhillip(String symbol, String longName, String last, String change, String dayHigh, String dayLow) {
        this.s_symbol = symbol;
        this.s_longname = longName;
        this.l_last = last;
        this.l_change = change;
        this.l_day_high = dayHigh;
        this.l_day_low = dayLow;
    }

    public String getS_symbol() {
        return s_symbol;
    }

    public String getS_longname() {
        return s_longname;
    }

    public String getL_last() {
        return l_last;
    }

    public String getL_change() {
        return l_change;
    }

    public String getL_day_high() {
        return l_day_high;
    }

    public String getL_day_low() {
        return l_day_low;
    }
}
