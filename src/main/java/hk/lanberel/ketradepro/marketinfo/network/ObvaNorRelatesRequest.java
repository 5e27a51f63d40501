/*
 * Loads the items of one related type for one stock through MarketInfoInterface.CoRelates, using
 * the configured server and language.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelates;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The warrants (type 3) or CBBCs (type 4) issued on one stock.
 */
public class ObvaNorRelatesRequest extends BaseRequest<ObvaNorRelates, MarketInfoInterface> {
    public final int relatedType;
    public final String stockCode;

    public ObvaNorRelatesRequest(int relatedType, String stockCode) {
        super(ObvaNorRelates.class, MarketInfoInterface.class);
        this.relatedType = relatedType;
        this.stockCode = stockCode;
    }

    @Override
    public ObvaNorRelates loadDataFromNetwork() throws Exception {
        // The arguments are swapped here: the interface takes the stock code before the type,
        // while the constructor takes the type first.
        return getService().CoRelates(getBaseUrl(), stockCode, relatedType, getLanguageCode());
    }

    @Override
    public String toString() {
        // createCacheKey embeds this text, so both fields must appear here, or the two related
        // types of one stock would share a cache key.
        return "ObvaNorRelatesRequest{" + "relatedType=" + relatedType + ", " + "stockCode=" + stockCode + "}";
    }
}
