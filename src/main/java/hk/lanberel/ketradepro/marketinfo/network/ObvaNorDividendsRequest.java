/*
 * Loads the dividend records of one stock through MarketInfoInterface.CoDividends, without paging,
 * using the configured server and language.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The dividend history of one stock.
 */
public class ObvaNorDividendsRequest extends BaseRequest<ObvaNorDividends, MarketInfoInterface> {
    public final String stockCode;

    public ObvaNorDividendsRequest(String stockCode) {
        super(ObvaNorDividends.class, MarketInfoInterface.class);
        this.stockCode = stockCode;
    }

    @Override
    public ObvaNorDividends loadDataFromNetwork() throws Exception {
        // The market-wide Dividends call returns the same model; this request always uses the
        // per-stock form.
        return getService().CoDividends(getBaseUrl(), stockCode, getLanguageCode());
    }

    @Override
    public String toString() {
        // BaseRequest.createCacheKey builds the key from this text, so the stock code in it keeps
        // one stock's result apart from another's.
        return "ObvaNorDividendsRequest{" + "stockCode=" + stockCode + "}";
    }
}
