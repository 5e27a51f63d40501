package hk.lanberel.ketradepro.marketinfo.network;

import config.ListType;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * Quotes of a market list (top 20, blue chips, ...) or, when an industry code is set, one page
 * of the stocks of that industry.
 */
public class StocksQuoteRequest extends BaseRequest<StocksQuote, MarketInfoInterface> {
    public ListType listType = ListType.None;
    public String industryCode;
    public int licenseType;
    public int page = 1;
    public int pageSize = 20;

    public StocksQuoteRequest() {
        super(StocksQuote.class, MarketInfoInterface.class);
    }

    /**
     * A market list; clears any industry code.
     */
    public void setRequest(ListType listType, int licenseType) {
        this.listType = listType;
        this.industryCode = null;
        this.licenseType = licenseType;
    }

    /**
     * The stocks of one industry.
     */
    public void setRequest(String industryCode, int licenseType) {
        this.listType = ListType.Industry;
        this.industryCode = industryCode;
        this.licenseType = licenseType;
    }

    /**
     * Paging of an industry list: page numbers start at 1.
     */
    public void setRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public StocksQuote loadDataFromNetwork() throws Exception {
        if (industryCode != null) {
            return getService().IndustryStocks(getBaseUrl(), industryCode, licenseType, page, pageSize, getLanguageCode());
        }
        return getService().StocksQuote(getBaseUrl(), listType.name(), licenseType, getLanguageCode());
    }

    @Override
    public String toString() {
        return "StocksQuoteRequest{listType=" + listType + ", industryCode=" + industryCode + ", licenseType=" + licenseType
                + ", page=" + page + ", pageSize=" + pageSize + "}";
    }
}
