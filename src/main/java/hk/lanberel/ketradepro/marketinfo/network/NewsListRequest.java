/*
 * Builds one paged news-list request. Callers pick company news with setQueryCompanyNews or a
 * market tab with setQueryLatestNews, then set the page with setRequest. loadDataFromNetwork turns
 * that state into one of two service calls. The cache key is the toString text, so requests with
 * equal tab, date, stock, market and paging share cached results.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import java.util.Date;

import config.AppConfig;
import config.NewsTab;
import app.util.StringUtils;

public class NewsListRequest extends BaseRequest<Newses, MarketInfoInterface> {
    private NewsTab listType;
    private Date date;
    private String stockCode;
    private int market;
    private int pageNumber;
    private int pageSize;

    public NewsListRequest() {
        super(Newses.class, MarketInfoInterface.class);
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setQueryCompanyNews(String symbol, int market) {
        this.listType = NewsTab.Company;
        this.stockCode = symbol;
        this.market = market;
    }

    /**
     * Leaves stockCode and market unchanged. The date is sent by neither service call; it only
     * changes toString and so the cache key.
     */
    public void setQueryLatestNews(NewsTab listType, Date date) {
        this.listType = listType;
        this.date = date;
    }

    public void setRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "NewsListRequest{" +
                "listType=" + this.listType +
                ", date=" + this.date +
                ", stockCode='" + this.stockCode + '\'' +
                ", market=" + this.market +
                ", pageNumber=" + this.pageNumber +
                ", pageSize=" + this.pageSize +
                '}';
    }

    @Override
    public Newses loadDataFromNetwork() throws Exception {
        if (this.listType == NewsTab.Company) {
            // A null or empty stockCode leaves stockId empty, and the company call is still made
            // with that empty id.
            String stockId="";
            if(StringUtils.isNotEmpty(this.stockCode)) {
                String code = this.stockCode;
                // Numeric stock codes are zero-padded to five digits
                if (code != null && code.matches("[0-9]+")) {
                    // A numeric code too long for an int fails to parse, keeps 0 and becomes
                    // "00000".
                    int number = 0;
                    try {
                        number = Integer.parseInt(code);
                    } catch (Exception e) {
                    }
                    // For example "5" becomes "00005" and then "00005.hk". A non-numeric code such
                    // as "ABC" skips padding and becomes "ABC.hk".
                    code = String.format("%05d", Integer.valueOf(number));
                }
                stockId = code + ".hk";
            }
            return this.getService().NewsList_Company("http://hk1.dzhintl.com/dzhi_news/", pageNumber, pageSize, stockId, AppConfig.getInstance().getLanguageCode());
        } else {
            String source = "HKEX";
            // Maps by enum ordinal, so the result depends on the declaration order of NewsTab.
            // Ordinal 0 and any ordinal above 4 keep "HKEX".
            switch (this.listType.ordinal()) {
                case 1:
                    source="HK-SHS-MKT";
                    break;
                case 2:
                    source="HKSH-SHS";
                    break;
                case 3:
                    source="A-SHS-MKT";
                    break;
                case 4:
                    source="SHHK-SHS";
                    break;
            }
            // mobileUrl is the value CHAOApplication.onCreate copies into AppConfig.
            return this.getService().NewsList(AppConfig.getInstance().mobileUrl, pageNumber, pageSize, source, AppConfig.getInstance().getLanguageCode());
        }
    }
}
