/*
 * Fetches one page of market-wide dividend records through MarketInfoInterface.Dividends, passing
 * the page, the page size and the language code, and returns the ObvaNorDividends it gives back.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * One page of the market's dividend announcements, latest first. Page numbers start at 1.
 */
public class DividendsRequest extends BaseRequest<ObvaNorDividends, MarketInfoInterface> {
    /**
     * Both are final, so loading another page takes a new request instance.
     */
    public final int page;
    public final int pageSize;

    public DividendsRequest(int page, int pageSize) {
        super(ObvaNorDividends.class, MarketInfoInterface.class);
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    @Override
    public ObvaNorDividends loadDataFromNetwork() throws Exception {
        // page and pageSize go to the server unchecked, so zero or negative values are sent as
        // they are.
        return getService().Dividends(getBaseUrl(), page, pageSize, getLanguageCode());
    }

    @Override
    public String toString() {
        return "DividendsRequest{page=" + page + ", pageSize=" + pageSize + "}";
    }
}
