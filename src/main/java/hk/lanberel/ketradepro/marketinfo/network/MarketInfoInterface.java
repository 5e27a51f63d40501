/*
 * Declares the blocking Retrofit calls for market data. Each call maps a GET path and query
 * parameters to a model parsed from JSON, and each returns that model or throws if the call fails.
 * The request classes therefore call these methods from loadDataFromNetwork, which runs on the
 * spice service's worker threads. The first argument travels in BASE_URL_HEADER, and
 * MarketInfoService.BaseUrlClient puts it in place of the endpoint before the request is sent.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalances;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorCashflows;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorPLs;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorProfile;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelates;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

/**
 * The market information web API (Retrofit 1.9, JSON). Every call takes the base URL of the
 * server that serves it as its first argument: the news of one company come from a news server,
 * everything else from the market data server of the settings. MarketInfoService sends each call
 * to the base URL it carries (see MarketInfoService.BaseUrlClient).
 */
public interface MarketInfoInterface {
    /** Header that carries the base URL from the call to the HTTP client; never sent. */
    String BASE_URL_HEADER = "X-MarketInfo-Base-Url";

    /**
     * One page of the general news list, narrowed by source; page and page_size are ints, so both
     * always appear in the query.
     */
    @GET("/news_list")
    Newses NewsList(@Header(BASE_URL_HEADER) String baseUrl, @Query("page") int page, @Query("page_size") int pageSize,
                    @Query("source") String source, @Query("lang") String lang);

    /**
     * Takes the same paging as NewsList but filters by stock_id instead of source.
     */
    @GET("/news_list_company")
    Newses NewsList_Company(@Header(BASE_URL_HEADER) String baseUrl, @Query("page") int page, @Query("page_size") int pageSize,
                            @Query("stock_id") String stockId, @Query("lang") String lang);

    /**
     * NewsesRequest calls this with the market data server as base URL; one story comes back in
     * the same Newses type that the list calls use.
     */
    @GET("/news_detail")
    Newses NewsDetail(@Header(BASE_URL_HEADER) String baseUrl, @Query("id") String newsId, @Query("lang") String lang);

    /**
     * listType is sent as text: StocksQuoteRequest passes ListType.name(), so renaming an enum
     * constant changes the value the server receives.
     */
    @GET("/market_list")
    StocksQuote StocksQuote(@Header(BASE_URL_HEADER) String baseUrl, @Query("list") String listType, @Query("license") int licenseType,
                            @Query("lang") String lang);

    /**
     * The paged form of StocksQuote for one industry; StocksQuoteRequest calls this whenever its
     * industryCode is non-null.
     */
    @GET("/industry_stocks")
    StocksQuote IndustryStocks(@Header(BASE_URL_HEADER) String baseUrl, @Query("industry") String industryCode,
                               @Query("license") int licenseType, @Query("page") int page, @Query("page_size") int pageSize,
                               @Query("lang") String lang);

    /**
     * Has no stock or paging parameter, so one response holds the whole list for the license type.
     */
    @GET("/ah_shares")
    AHShares AHShares(@Header(BASE_URL_HEADER) String baseUrl, @Query("license") int licenseType, @Query("lang") String lang);

    /**
     * realtime is an int flag rather than a boolean, and codes is a single query value, so a
     * caller who wants several codes must put them all in one string.
     */
    @GET("/indexes_quote")
    IndexesQuote IndexesQuote(@Header(BASE_URL_HEADER) String baseUrl, @Query("type") String indexType, @Query("codes") String codes,
                              @Query("realtime") int realTime, @Query("lang") String lang);

    @GET("/industries")
    Industries Industries(@Header(BASE_URL_HEADER) String baseUrl, @Query("lang") String lang);

    /**
     * Market-wide and paged, unlike CoDividends, which returns the same model for one stock code
     * without paging.
     */
    @GET("/dividends")
    ObvaNorDividends Dividends(@Header(BASE_URL_HEADER) String baseUrl, @Query("page") int page, @Query("page_size") int pageSize,
                               @Query("lang") String lang);

    @GET("/co_dividends")
    ObvaNorDividends CoDividends(@Header(BASE_URL_HEADER) String baseUrl, @Query("code") String stockCode, @Query("lang") String lang);

    @GET("/co_profile")
    ObvaNorProfile CoProfile(@Header(BASE_URL_HEADER) String baseUrl, @Query("code") String stockCode, @Query("lang") String lang);

    /**
     * period is plain text; the request classes send ReportPeriod.code, not the enum itself.
     */
    @GET("/co_balance")
    ObvaNorBalances CoBalances(@Header(BASE_URL_HEADER) String baseUrl, @Query("code") String stockCode, @Query("period") String period,
                               @Query("lang") String lang);

    /**
     * Same code and period parameters as CoBalances.
     */
    @GET("/co_pl")
    ObvaNorPLs CoPLs(@Header(BASE_URL_HEADER) String baseUrl, @Query("code") String stockCode, @Query("period") String period,
                     @Query("lang") String lang);

    /**
     * Same code and period parameters as CoBalances.
     */
    @GET("/co_cashflow")
    ObvaNorCashflows CoCashflows(@Header(BASE_URL_HEADER) String baseUrl, @Query("code") String stockCode, @Query("period") String period,
                                 @Query("lang") String lang);

    /**
     * The query order here is code, then type, which is the reverse of the ObvaNorRelatesRequest
     * constructor's arguments.
     */
    @GET("/co_relates")
    ObvaNorRelates CoRelates(@Header(BASE_URL_HEADER) String baseUrl, @Query("code") String stockCode, @Query("type") int relatedType,
                             @Query("lang") String lang);
}
