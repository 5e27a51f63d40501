/*
 * Fetches quotes for a list of index codes. Callers set the table, the codes and the real-time
 * flag with setRequest or the separate setters. loadDataFromNetwork then joins the codes with
 * commas and passes them, the table name, 1 or 0 for real time, and the language code to
 * MarketInfoInterface.IndexesQuote.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import java.util.ArrayList;
import java.util.List;

import config.IndexType;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * Quotes of a set of indexes of one table (Hong Kong, China or global), real time or delayed.
 */
public class IndexesQuoteRequest extends BaseRequest<IndexesQuote, MarketInfoInterface> {
    /**
     * Defaults to HK; its enum name() is the table parameter sent.
     */
    public IndexType indexType = IndexType.HK;
    public final ArrayList<String> stockCodes = new ArrayList<String>();
    public boolean realTime;

    public IndexesQuoteRequest() {
        super(IndexesQuote.class, MarketInfoInterface.class);
    }

    public void setRequest(IndexType indexType, List<String> stockCodes, boolean realTime) {
        setIndexType(indexType);
        setStockCodes(stockCodes);
        setRealTime(realTime);
    }

    public void setIndexType(IndexType indexType) {
        this.indexType = indexType;
    }

    /**
     * Copies the codes into the request's own list, so later changes to the caller's list do not
     * reach it; null leaves the list empty.
     */
    public void setStockCodes(List<String> stockCodes) {
        this.stockCodes.clear();
        if (stockCodes != null) {
            this.stockCodes.addAll(stockCodes);
        }
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public boolean isRealTime() {
        return realTime;
    }

    @Override
    public IndexesQuote loadDataFromNetwork() throws Exception {
        // For example, codes A and B give "A,B"; an empty list sends "".
        StringBuilder codes = new StringBuilder();
        for (String code : stockCodes) {
            if (codes.length() > 0) {
                codes.append(',');
            }
            codes.append(code);
        }
        return getService().IndexesQuote(getBaseUrl(), indexType.name(), codes.toString(), realTime ? 1 : 0, getLanguageCode());
    }

    @Override
    public String toString() {
        return "IndexesQuoteRequest{indexType=" + indexType + ", stockCodes=" + stockCodes + ", realTime=" + realTime + "}";
    }
}
