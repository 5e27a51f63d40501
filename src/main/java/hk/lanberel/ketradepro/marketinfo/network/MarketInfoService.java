package hk.lanberel.ketradepro.marketinfo.network;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import config.AppConfig;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

/**
 * The RoboSpice service that runs the market information requests (MarketInfoInterface) on its
 * worker threads. It must be declared in the manifest. The models name their JSON keys with
 * Jackson's @JsonProperty, so the Gson converter reads those names.
 */
public class MarketInfoService extends RetrofitGsonSpiceService {

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(MarketInfoInterface.class);
    }

    /**
     * The market data server of the settings; requests normally carry their own base URL.
     */
    @Override
    protected String getServerUrl() {
        return currentServerUrl();
    }

    static String currentServerUrl() {
        String url = AppConfig.getInstance().mobileUrl;
        return url == null ? "" : url;
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        // The endpoint is read on every call, so a change of the settings takes effect at once.
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        return currentServerUrl();
                    }

                    @Override
                    public String getName() {
                        return "marketinfo";
                    }
                })
                .setClient(new BaseUrlClient(new UrlConnectionClient()))
                .setConverter(getConverter());
    }

    @Override
    protected Converter createConverter() {
        return new GsonConverter(createGson());
    }

    /**
     * Gson that takes the JSON key from @JsonProperty where a field has one, and the field name
     * otherwise.
     */
    public static Gson createGson() {
        return new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field f) {
                JsonProperty property = f.getAnnotation(JsonProperty.class);
                if (property != null && property.value().length() > 0) {
                    return property.value();
                }
                return FieldNamingPolicy.IDENTITY.translateName(f);
            }
        }).create();
    }

    /**
     * Sends each request to the base URL that the call carries in
     * MarketInfoInterface.BASE_URL_HEADER, in place of the endpoint: the path and query that
     * Retrofit built stay as they are. The header itself is not sent.
     */
    public static final class BaseUrlClient implements Client {
        public final Client client;

        public BaseUrlClient(Client client) {
            this.client = client;
        }

        @Override
        public Response execute(Request request) throws IOException {
            String baseUrl = null;
            List<Header> headers = new ArrayList<Header>();
            for (Header header : request.getHeaders()) {
                if (MarketInfoInterface.BASE_URL_HEADER.equalsIgnoreCase(header.getName())) {
                    baseUrl = header.getValue();
                } else {
                    headers.add(header);
                }
            }
            String url = request.getUrl();
            if (baseUrl != null && baseUrl.length() > 0) {
                url = rebase(url, currentServerUrl(), baseUrl);
            }
            return client.execute(new Request(request.getMethod(), url, headers, request.getBody()));
        }

        /**
         * Replaces the endpoint at the start of url with baseUrl, e.g. endpoint
         * "http://md.example/api" and base "http://news.example/news/" turn
         * "http://md.example/api/news_list?page=1" into "http://news.example/news/news_list?page=1".
         */
        public static String rebase(String url, String endpoint, String baseUrl) {
            String end = endpoint == null ? "" : endpoint;
            while (end.endsWith("/")) {
                end = end.substring(0, end.length() - 1);
            }
            String rest = url.startsWith(end) ? url.substring(end.length()) : url;
            String base = baseUrl;
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            if (!rest.startsWith("/")) {
                rest = "/" + rest;
            }
            return base + rest;
        }
    }
}
