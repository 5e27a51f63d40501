package hk.com.lanberel.xml.model;

import codeinfo.CodeInfo;

/**
 * The product a chart shows: its code information (code and market type), exchange, name, last
 * and previous closing price, and the change text. Filled by the chart's data loader.
 */
public class LanberelStock {

    public CodeInfo codeInfo;
    public String exchange;
    public String stockName;
    public float newPrice;
    public float prevClosePrice;
    public String anyPersent;

    public LanberelStock(CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    /** The product code of the code information, "" without one. */
    public String getCode() {
        return codeInfo == null ? "" : codeInfo.getCode();
    }

    /** The market type of the code information, 0 without one. */
    public int getCodeType() {
        return codeInfo == null ? 0 : codeInfo.getCodeType();
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }

    public float getPrevClosePrice() {
        return prevClosePrice;
    }

    public void setPrevClosePrice(float prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public void setAnyPersent(String anyPersent) {
        this.anyPersent = anyPersent;
    }
}
