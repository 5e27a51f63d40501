/*
 * Holds one stock's snapshot in public fields that callers may set directly. The getters only
 * return those fields. Only the stock code, exchange code and delay type have setters, so every
 * other value is written straight into its field. Nothing here computes or checks a value: change,
 * percentage and limit prices are stored as given, not derived from lastDone or previous.
 */
package stock;

/**
 * The stock the technical chart shows: its code and exchange, the day's prices and volumes, the
 * trading limits and the circuit-breaker period. Prices are in the stock's currency.
 */
public class stockInfoModel {
    /**
     * String fields stay null until a caller assigns them, since no constructor gives them a
     * default, so a reader must check for null before using one.
     */
    public String recordID;
    public boolean fromLG;
    public String stockCode;
    /**
     * Numeric fields start at zero under Java defaults, so a zero price or volume may mean the
     * value was never set rather than a real zero.
     */
    public double dayHigh;
    public double dayLow;
    public String remark;
    public String ind;
    public long buyVol;
    public String stockName;
    public String exchCode;
    public double buyValue;
    public double sellValue;
    public long sellVol;
    public double lastDone;
    public double absChange;
    public double open;
    public double percChange;
    public double previous;
    public long volume;
    /**
     * This is the only field either constructor sets: true after the no-argument constructor,
     * false after the int one.
     */
    public boolean valid;
    public String ccy;
    public int updown;
    public int lotSize;
    public String delayType;
    public String counterID;
    public double refPrice;
    public double upperLimitPrice;
    public double lowerLimitPrice;
    /**
     * The four period fields are kept as separate date and time strings exactly as received;
     * nothing here parses or compares them.
     */
    public String cbStartDate;
    public String cbStartTime;
    public String cbEndDate;
    public String cbEndTime;
    public String freq;
    public double value;

    /**
     * Marks the model valid without filling any value, so a model built this way reports valid
     * even while every price is zero.
     */
    public stockInfoModel() {
        this.valid = true;
    }

    /** A blank model to copy values into; valid stays false until a value says otherwise. */
    public stockInfoModel(int unused) {
    }

    public String getRecordID() {
        return recordID;
    }

    public boolean isFromLG() {
        return fromLG;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public double getDayHigh() {
        return dayHigh;
    }

    public double getDayLow() {
        return dayLow;
    }

    public String getRemark() {
        return remark;
    }

    public String getInd() {
        return ind;
    }

    public long getBuyVol() {
        return buyVol;
    }

    public String getStockName() {
        return stockName;
    }

    public String getExchCode() {
        return exchCode;
    }

    public void setExchCode(String exchCode) {
        this.exchCode = exchCode;
    }

    public double getBuyValue() {
        return buyValue;
    }

    public double getSellValue() {
        return sellValue;
    }

    public long getSellVol() {
        return sellVol;
    }

    public double getLastDone() {
        return lastDone;
    }

    public double getAbsChange() {
        return absChange;
    }

    public double getOpen() {
        return open;
    }

    public double getPercChange() {
        return percChange;
    }

    public double getPrevious() {
        return previous;
    }

    public long getVolume() {
        return volume;
    }

    public boolean isValid() {
        return valid;
    }

    public String getCcy() {
        return ccy;
    }

    public int getUpdown() {
        return updown;
    }

    public int getLotSize() {
        return lotSize;
    }

    public String getDelayType() {
        return delayType;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
    }

    public String getCounterID() {
        return counterID;
    }

    public double getRefPrice() {
        return refPrice;
    }

    public double getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public double getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public String getCbStartDate() {
        return cbStartDate;
    }

    public String getCbStartTime() {
        return cbStartTime;
    }

    public String getCbEndDate() {
        return cbEndDate;
    }

    public String getCbEndTime() {
        return cbEndTime;
    }

    public String getFreq() {
        return freq;
    }

    public double getValue() {
        return value;
    }
}
