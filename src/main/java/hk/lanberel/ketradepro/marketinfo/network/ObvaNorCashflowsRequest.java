/*
 * Loads the /co_cashflow data of one stock for one reporting period through
 * MarketInfoInterface.CoCashflows, using the configured server and language.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import config.ReportPeriod;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorCashflows;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The per-share figures of one stock for the chosen reporting period.
 */
public class ObvaNorCashflowsRequest extends BaseRequest<ObvaNorCashflows, MarketInfoInterface> {
    public final String stockCode;
    public final ReportPeriod period;

    public ObvaNorCashflowsRequest(String stockCode, ReportPeriod period) {
        super(ObvaNorCashflows.class, MarketInfoInterface.class);
        this.stockCode = stockCode;
        this.period = period;
    }

    @Override
    public ObvaNorCashflows loadDataFromNetwork() throws Exception {
        // The enum is sent as its code string; a null period fails here, when the request runs.
        return getService().CoCashflows(getBaseUrl(), stockCode, period.code, getLanguageCode());
    }

    @Override
    public String toString() {
        // BaseRequest.createCacheKey embeds this text, so every field that changes the query must
        // appear here, or distinct requests would collide in the cache.
        return "ObvaNorCashflowsRequest{" + "stockCode=" + stockCode + ", " + "period=" + period + "}";
    }
}
