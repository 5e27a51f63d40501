/*
 * Loads the /co_balance data of one stock for one reporting period through
 * MarketInfoInterface.CoBalances, sending the configured server and language.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import config.ReportPeriod;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalances;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The balance sheets of one stock for the chosen reporting period.
 */
public class ObvaNorBalancesRequest extends BaseRequest<ObvaNorBalances, MarketInfoInterface> {
    public final String stockCode;
    public final ReportPeriod period;

    public ObvaNorBalancesRequest(String stockCode, ReportPeriod period) {
        super(ObvaNorBalances.class, MarketInfoInterface.class);
        this.stockCode = stockCode;
        this.period = period;
    }

    @Override
    public ObvaNorBalances loadDataFromNetwork() throws Exception {
        // period.code is read only here, so a null period fails when the request runs, not at
        // construction.
        return getService().CoBalances(getBaseUrl(), stockCode, period.code, getLanguageCode());
    }

    @Override
    public String toString() {
        // createCacheKey builds its key from this text, so both query fields must stay in it, or
        // two different queries would share a cached result.
        return "ObvaNorBalancesRequest{" + "stockCode=" + stockCode + ", " + "period=" + period + "}";
    }
}
