package hk.lanberel.ketradepro.marketinfo.models;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.config.QuoteField;

/**
 * A price snapshot of one stock. It is itself the stock (getStock() returns this), so the code,
 * name and exchange live in the Stock part. Index 0 of the bid/ask arrays is the best price;
 * indexes 1 to 10 are the queue levels of the broker board.
 */
public class Quote extends Stock {
    public static final int DEPTH = 11;

    public double nominal;
    public double open;
    public double high;
    public double low;
    /** Previous close: changes are measured against it. */
    public double close;
    public double change;
    public double changePer;
    public int lot;
    public String ccy = "";
    public String volume = "";
    public String turnover = "";
    public String marketCap = "";
    /** Last trade time, "yyyy-MM-dd HH:mm:ss". */
    public String date = "";
    /** The price feed command that filled this quote (QUOTE, QUOTE_DLY, QUOTE_LOCAL, ...). */
    public String command = "";
    /** Error code of the market data response; "", "OK" and "OK1" mean the data is fine. */
    public String response = "";
    /** 1 for Hong Kong, 0 for the China markets. */
    public int market = 1;

    public boolean isRealTime;
    public boolean isRealTimeEntitlement;
    public boolean isQuoteLocal;
    public boolean isSHHK;
    public boolean isSZHK;

    public double spreadUp;
    public double spreadDown;
    public double p_e;
    public double yield;
    public double month1High;
    public double month1Low;
    public double week52High;
    public double week52Low;
    public String week52HighDate = "";
    public String week52LowDate = "";

    // Warrant and CBBC fields
    public double callPrice;
    public double e_price;
    public double i_v;
    public double egRatio;
    public int daysToExp;
    /** Issue size of a warrant or CBBC (units outstanding). */
    public long isc;

    public String pmpTopic = "";
    public String counterId = "";

    public double[] bidPrices = new double[DEPTH];
    public double[] askPrices = new double[DEPTH];
    public String[] bidVolumes = newVolumes();
    public String[] askVolumes = newVolumes();
    public int[] bidBrokers = new int[DEPTH];
    public int[] askBrokers = new int[DEPTH];
    public ArrayList<String> bidBrokerIDs = new ArrayList<String>();
    public ArrayList<String> askBrokerIDs = new ArrayList<String>();
    /** Recent trades, one "time,price,volume" text each. */
    public ArrayList<String> transTimes = new ArrayList<String>();

    public Quote() {
    }

    /**
     * A copy that shares nothing with the original, so the copy can be refilled from a price
     * update while the old one is still shown.
     */
    public Quote(Quote other) {
        super(other);
        if (other == null) {
            return;
        }
        nominal = other.nominal;
        open = other.open;
        high = other.high;
        low = other.low;
        close = other.close;
        change = other.change;
        changePer = other.changePer;
        lot = other.lot;
        ccy = other.ccy;
        volume = other.volume;
        turnover = other.turnover;
        marketCap = other.marketCap;
        date = other.date;
        command = other.command;
        response = other.response;
        market = other.market;
        isRealTime = other.isRealTime;
        isRealTimeEntitlement = other.isRealTimeEntitlement;
        isQuoteLocal = other.isQuoteLocal;
        isSHHK = other.isSHHK;
        isSZHK = other.isSZHK;
        spreadUp = other.spreadUp;
        spreadDown = other.spreadDown;
        p_e = other.p_e;
        yield = other.yield;
        month1High = other.month1High;
        month1Low = other.month1Low;
        week52High = other.week52High;
        week52Low = other.week52Low;
        week52HighDate = other.week52HighDate;
        week52LowDate = other.week52LowDate;
        callPrice = other.callPrice;
        e_price = other.e_price;
        i_v = other.i_v;
        egRatio = other.egRatio;
        daysToExp = other.daysToExp;
        isc = other.isc;
        pmpTopic = other.pmpTopic;
        counterId = other.counterId;
        bidPrices = other.bidPrices.clone();
        askPrices = other.askPrices.clone();
        bidVolumes = other.bidVolumes.clone();
        askVolumes = other.askVolumes.clone();
        bidBrokers = other.bidBrokers.clone();
        askBrokers = other.askBrokers.clone();
        bidBrokerIDs = new ArrayList<String>(other.bidBrokerIDs);
        askBrokerIDs = new ArrayList<String>(other.askBrokerIDs);
        transTimes = new ArrayList<String>(other.transTimes);
    }

    private static String[] newVolumes() {
        String[] volumes = new String[DEPTH];
        for (int i = 0; i < DEPTH; i++) {
            volumes[i] = "";
        }
        return volumes;
    }

    public Stock getStock() {
        return this;
    }

    /**
     * Works out the values derived from the prices: the change and percentage change against the
     * previous close. Without a nominal or a close the change is 0.
     */
    public void calculate() {
        if (nominal > 0 && close > 0) {
            change = nominal - close;
            changePer = change / close * 100.0d;
        } else {
            change = 0;
            changePer = 0;
        }
    }

    public String getCCY() {
        return ccy == null ? "" : ccy;
    }

    public void setCCY(String ccy) {
        this.ccy = ccy;
    }

    public String getVolume() {
        return volume == null ? "" : volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTurnover() {
        return turnover == null ? "" : turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getMarketCap() {
        return marketCap == null ? "" : marketCap;
    }

    public void setMarketCap(String marketCap) {
        this.marketCap = marketCap;
    }

    /**
     * Takes the market capitalisation as a plain number and keeps it scaled to thousands,
     * millions or billions, e.g. "1234567890" becomes "1.23B". Text that is not a number is kept
     * as it is; null or blank text clears it.
     */
    public void setMarketCapDoubleString(String value) {
        if (value == null || value.trim().length() == 0) {
            this.marketCap = "";
            return;
        }
        try {
            double d = Double.parseDouble(value.trim());
            String[] units = {"", "K", "M", "B", "T"};
            int unit = 0;
            while (Math.abs(d) >= 1000.0d && unit < units.length - 1) {
                d /= 1000.0d;
                unit++;
            }
            this.marketCap = new DecimalFormat("#,##0.##").format(d) + units[unit];
        } catch (NumberFormatException e) {
            this.marketCap = value;
        }
    }

    public String getPmpTopic() {
        return pmpTopic;
    }

    public String getCounterId() {
        return counterId;
    }

    /**
     * Volume queued at bid level i, "0" when the level is empty.
     */
    public String bidVolumeAt(int i) {
        return volumeAt(bidVolumes, i);
    }

    public String askVolumeAt(int i) {
        return volumeAt(askVolumes, i);
    }

    private static String volumeAt(String[] volumes, int i) {
        if (volumes == null || i < 0 || i >= volumes.length || volumes[i] == null || volumes[i].length() == 0) {
            return "0";
        }
        return volumes[i];
    }

    @Override
    public String toString() {
        return "Quote{" + getExchangeCode() + ":" + getCode() + " nominal=" + nominal + ", close=" + close
                + ", change=" + change + ", command=" + command + "}";
    }

    /**
     * Two fields shown side by side in one row of the quote property list.
     */
    public static class PropertyPair {
        public final QuoteField first;
        public final QuoteField second;

        public PropertyPair(QuoteField first, QuoteField second) {
            this.first = first;
            this.second = second;
        }
    }
}
