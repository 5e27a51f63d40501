/*
 * Loads one news story by id through MarketInfoInterface.NewsDetail, sending the market data
 * server as base URL and the app's language code.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * One news story with its full text, by news id.
 */
public class NewsesRequest extends BaseRequest<Newses, MarketInfoInterface> {
    public final String newsId;

    public NewsesRequest(String newsId) {
        super(Newses.class, MarketInfoInterface.class);
        this.newsId = newsId;
    }

    @Override
    public Newses loadDataFromNetwork() throws Exception {
        // The base URL and the language are read from AppConfig when the request runs, not when it
        // is built.
        return getService().NewsDetail(getBaseUrl(), newsId, getLanguageCode());
    }

    @Override
    public String toString() {
        return "NewsesRequest{" + "newsId=" + newsId + "}";
    }
}
