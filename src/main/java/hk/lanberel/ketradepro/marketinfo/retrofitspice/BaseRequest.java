package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import config.AppConfig;

/**
 * Base of the market information requests: a Retrofit request of result T on interface R. The
 * cache key is the request's own description with the language code, so requests that ask the
 * same thing in the same language share a key.
 */
public abstract class BaseRequest<T, R> extends RetrofitSpiceRequest<T, R> {

    public BaseRequest(Class<T> resultClass, Class<R> retrofitedInterfaceClass) {
        super(resultClass, retrofitedInterfaceClass);
    }

    /**
     * Key under which a result may be cached; subclasses put every field of the query in it.
     */
    public String createCacheKey() {
        return getClass().getSimpleName() + ":" + getLanguageCode() + ":" + toString();
    }

    /**
     * The market data server of the settings.
     */
    public static String getBaseUrl() {
        return AppConfig.getInstance().mobileUrl;
    }

    /**
     * The language code the server localises names and news in.
     */
    public static String getLanguageCode() {
        return AppConfig.getInstance().getLanguageCode();
    }
}
