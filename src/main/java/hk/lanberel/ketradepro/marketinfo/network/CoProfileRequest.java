/*
 * Fetches one stock's company profile: loadDataFromNetwork passes the stock code, the base URL and
 * the language code to MarketInfoInterface.CoProfile and returns its ObvaNorProfile.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorProfile;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The company profile of one stock.
 */
public class CoProfileRequest extends BaseRequest<ObvaNorProfile, MarketInfoInterface> {
    /**
     * Final, so one instance always asks for the same stock.
     */
    public final String stockCode;

    public CoProfileRequest(String stockCode) {
        super(ObvaNorProfile.class, MarketInfoInterface.class);
        this.stockCode = stockCode;
    }

    @Override
    public ObvaNorProfile loadDataFromNetwork() throws Exception {
        return getService().CoProfile(getBaseUrl(), stockCode, getLanguageCode());
    }

    @Override
    public String toString() {
        return "CoProfileRequest{" + "stockCode=" + stockCode + "}";
    }
}
