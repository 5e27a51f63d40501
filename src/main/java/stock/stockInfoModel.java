package stock;

/**
 * The stock the technical chart shows: its code and exchange, the day's prices and volumes, the
 * trading limits and the circuit-breaker period. Prices are in the stock's currency.
 */
public class stockInfoModel {
    public String recordID;
    public boolean fromLG;
    public String stockCode;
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
    public boolean valid;
    public String ccy;
    public int updown;
    public int lotSize;
    public String delayType;
    public String counterID;
    public double refPrice;
    public double upperLimitPrice;
    public double lowerLimitPrice;
    public String cbStartDate;
    public String cbStartTime;
    public String cbEndDate;
    public String cbEndTime;
    public String freq;
    public double value;

    public stockInfoModel() {
        this.valid = true;
    }

    /** A blank model to copy values into; valid stays false until a value says otherwise. */
    public stockInfoModel(int unused) {
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public boolean isFromLG() {
        return fromLG;
    }

    public void setFromLG(boolean fromLG) {
        this.fromLG = fromLG;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public double getDayHigh() {
        return dayHigh;
    }

    public void setDayHigh(double dayHigh) {
        this.dayHigh = dayHigh;
    }

    public double getDayLow() {
        return dayLow;
    }

    public void setDayLow(double dayLow) {
        this.dayLow = dayLow;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInd() {
        return ind;
    }

    public void setInd(String ind) {
        this.ind = ind;
    }

    public long getBuyVol() {
        return buyVol;
    }

    public void setBuyVol(long buyVol) {
        this.buyVol = buyVol;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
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

    public void setBuyValue(double buyValue) {
        this.buyValue = buyValue;
    }

    public double getSellValue() {
        return sellValue;
    }

    public void setSellValue(double sellValue) {
        this.sellValue = sellValue;
    }

    public long getSellVol() {
        return sellVol;
    }

    public void setSellVol(long sellVol) {
        this.sellVol = sellVol;
    }

    public double getLastDone() {
        return lastDone;
    }

    public void setLastDone(double lastDone) {
        this.lastDone = lastDone;
    }

    public double getAbsChange() {
        return absChange;
    }

    public void setAbsChange(double absChange) {
        this.absChange = absChange;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getPercChange() {
        return percChange;
    }

    public void setPercChange(double percChange) {
        this.percChange = percChange;
    }

    public double getPrevious() {
        return previous;
    }

    public void setPrevious(double previous) {
        this.previous = previous;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getCcy() {
        return ccy;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public int getUpdown() {
        return updown;
    }

    public void setUpdown(int updown) {
        this.updown = updown;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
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

    public void setCounterID(String counterID) {
        this.counterID = counterID;
    }

    public double getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(double refPrice) {
        this.refPrice = refPrice;
    }

    public double getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setUpperLimitPrice(double upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public double getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public void setLowerLimitPrice(double lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public String getCbStartDate() {
        return cbStartDate;
    }

    public void setCbStartDate(String cbStartDate) {
        this.cbStartDate = cbStartDate;
    }

    public String getCbStartTime() {
        return cbStartTime;
    }

    public void setCbStartTime(String cbStartTime) {
        this.cbStartTime = cbStartTime;
    }

    public String getCbEndDate() {
        return cbEndDate;
    }

    public void setCbEndDate(String cbEndDate) {
        this.cbEndDate = cbEndDate;
    }

    public String getCbEndTime() {
        return cbEndTime;
    }

    public void setCbEndTime(String cbEndTime) {
        this.cbEndTime = cbEndTime;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
