/*
 * Loads the /co_pl data of one stock for one reporting period through MarketInfoInterface.CoPLs,
 * sending the configured server and language.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import config.ReportPeriod;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorPLs;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The profit and loss statements of one stock for the chosen reporting period.
 */
public class ObvaNorPLsRequest extends BaseRequest<ObvaNorPLs, MarketInfoInterface> {
    public final String stockCode;
    public final ReportPeriod period;

    public ObvaNorPLsRequest(String stockCode, ReportPeriod period) {
        super(ObvaNorPLs.class, MarketInfoInterface.class);
        this.stockCode = stockCode;
        this.period = period;
    }

    @Override
    public ObvaNorPLs loadDataFromNetwork() throws Exception {
        // Only period.code reaches the server, and it is read here, so a null period throws when
        // the request runs.
        return getService().CoPLs(getBaseUrl(), stockCode, period.code, getLanguageCode());
    }

    @Override
    public String toString() {
        // The cache key comes from this text through createCacheKey, so both the stock code and
        // the period must stay in it.
        return "ObvaNorPLsRequest{" + "stockCode=" + stockCode + ", " + "period=" + period + "}";
    }
}
