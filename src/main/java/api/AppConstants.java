package api;

import android.os.Handler;
import android.os.Looper;

import hk.com.lanberel.xml.model.StringUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A connection to a price server (SocketConnection, the same 4-byte little-endian framing as the
 * trading server, text payloads). The main one is QuotePriceFeed (getInstance), the second one
 * AlternatePriceClient. On connect the connection logs in first (getPriceLoginRequestMessage);
 * after that every message from the server is read by parseQuoteMessage into a quote map, merged
 * into the price cache (THREAD_SAFE_PRODUCT_MAP, by "EXCH:CODE") and handed on the main thread to
 * the screens set as callback, second callback and ranking callback.
 *
 * The host and port are the user setting's PriceAPIHost / PriceAPIPort, which the trading
 * server's user_setting and price_quote_info_enq replies give.
 */
public class AppConstants extends SocketConnection {

    /** Quote field id to what it holds, for the screens that read quote maps. */
    public static final Map<Integer, String> FIELD_MAP;
    public static final Map<Integer, String> FIELDS;
    public static final Map<Integer, String> fieldMap;
    public static final Map<Integer, String> nameMap;
    public static final Map<Integer, String> quoteFieldMap;

    /** Latest quote of every product heard of, merged field by field, by "EXCH:CODE". */
    public static final Map<String, HashMap> THREAD_SAFE_PRODUCT_MAP = new ConcurrentHashMap<>();

    static {
        LinkedHashMap<Integer, String> fields = new LinkedHashMap<>();
        fields.put(1, "nominal");
        fields.put(2, "name");
        fields.put(3, "previous close");
        fields.put(4, "open");
        fields.put(5, "high");
        fields.put(6, "low");
        fields.put(7, "volume");
        fields.put(8, "turnover");
        fields.put(9, "lot size");
        fields.put(10, "spread table");
        fields.put(11, "bid");
        fields.put(12, "ask");
        fields.put(13, "bid volume");
        fields.put(15, "ask volume");
        fields.put(18, "bid queue (brokers,price,volume@...)");
        fields.put(19, "ask queue (brokers,price,volume@...)");
        fields.put(24, "best bid volume");
        fields.put(25, "best ask volume");
        fields.put(28, "P/E");
        fields.put(29, "yield");
        fields.put(30, "status");
        fields.put(10000, "exchange");
        fields.put(10001, "product code");
        fields.put(10002, "kind");
        fields.put(10003, "time received");
        fields.put(20001, "product name asked for");
        FIELD_MAP = Collections.unmodifiableMap(fields);
        FIELDS = FIELD_MAP;
        fieldMap = FIELD_MAP;
        nameMap = FIELD_MAP;
        quoteFieldMap = FIELD_MAP;
    }

    public QuoteListener callback;
    public QuoteListener secondCallback;
    public QuoteListener rankingCallback;

    /** "EXCH:CODE" of every product registered on this connection, comma separated. */
    public String subscribedCodes = "";
    /** Codes of the next HTTP quote request (buildQuoteRequest). */
    public String subscribeCodes = "";
    /** HTTP quote replies by "codes:fields". */
    public final HashMap<String, HashMap> cachedResponses = new HashMap<>();
    /** Whether a pushed quote of another product may change the product a quote screen shows. */
    public boolean allowProductCodeChangeFromPriceFeed = true;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppConstants() {
        super();
    }

    /** Called once by the Application: the price cache starts empty and the feeds exist. */
    public static void initialize() {
        THREAD_SAFE_PRODUCT_MAP.clear();
        QuotePriceFeed.INSTANCE.getClass();
        AlternatePriceClient.INSTANCE.getClass();
    }

    public static AppConstants getInstance() {
        return QuotePriceFeed.INSTANCE;
    }

    public static AppConstants getPriceSubscription() {
        return getInstance();
    }

    public static AppConstants getQuoteManager() {
        return getInstance();
    }

    // ================================================================ connection

    public String getPriceHost() {
        try {
            return AppSession.instance.getUserSetting().PriceAPIHost;
        } catch (Throwable t) {
            return null;
        }
    }

    public int getPricePort() {
        try {
            return Integer.parseInt(AppSession.instance.getUserSetting().PriceAPIPort.trim());
        } catch (Throwable t) {
            return 0;
        }
    }

    /** Opens the connection (and with it the price login) when a price server is known. */
    public boolean connect() {
        String host = getPriceHost();
        int port = getPricePort();
        if (host == null || host.length() == 0 || port <= 0) {
            return false;
        }
        if (!isConnected()) {
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    connect2();
                }
            });
            this.workerThread = thread;
            thread.start();
        }
        return true;
    }

    @Override
    public synchronized boolean connect2() {
        if (!isConnected()) {
            String host = getPriceHost();
            int port = getPricePort();
            if (host == null || host.length() == 0 || port <= 0) {
                return false;
            }
            this.tradeDomain = host;
            this.port = port;
        }
        return super.connect2();
    }

    /** The login goes in front of whatever was queued before the connection opened. */
    @Override
    public void onConnected() {
        LoginRequestMessage login = getPriceLoginRequestMessage();
        if (login != null) {
            login.buildMessage();
            this.messageQueue.add(0, login);
        }
    }

    @Override
    public void onDisconnected(int disconnectionType) {
        this.subscribedCodes = "";
    }

    /** The login of this connection; null connects without one. */
    public LoginRequestMessage getPriceLoginRequestMessage() {
        return null;
    }

    /** Token of the alternate price API, from the user setting. */
    public String getAlternatePriceToken() {
        return null;
    }

    /** A heartbeat when nothing went either way for the keep-alive interval. */
    public void keepAlive() {
        if (!isConnected()) {
            return;
        }
        long idle = System.currentTimeMillis() - Math.max(this.lastUpStreamTime, this.lastDownStreamTime);
        if (idle < AppSession.instance.getKeepAliveIntervalMs()) {
            return;
        }
        sendMessage(new TextMessage("HEARTBEAT"));
    }

    /** A fixed text message. */
    public static final class TextMessage extends PriceSubscription {
        public final String text;

        public TextMessage(String text) {
            this.text = text;
        }

        @Override
        public boolean buildMessage() {
            this.payload = this.text.getBytes(StandardCharsets.UTF_8);
            prepare();
            return true;
        }

        @Override
        public PriceSubscription copy() {
            TextMessage copy = new TextMessage(this.text);
            copy.messageFormat = this.messageFormat;
            copy.messageTimeout = this.messageTimeout;
            return copy;
        }
    }

    // ================================================================ sending

    /**
     * Sends one message; the codes a register message names are remembered in subscribedCodes so
     * quote screens can tell the pushes they asked for.
     */
    public void send(PriceSubscription message) {
        if (message == null) {
            return;
        }
        rememberCodes(message);
        sendMessage(message);
    }

    public void rememberCodes(PriceSubscription message) {
        String codes = null;
        if (message instanceof QuoteRequestMessage) {
            codes = ((QuoteRequestMessage) message).getCodeString();
        } else if (message instanceof QuoteSubscription) {
            codes = ((QuoteSubscription) message).codeString;
        } else if (message instanceof UsageSubscription) {
            codes = ((UsageSubscription) message).codeString;
        }
        if (codes == null || codes.length() == 0) {
            return;
        }
        for (String code : codes.split("\\^")) {
            String key = code.replace("*", "");
            if (!("," + this.subscribedCodes + ",").contains("," + key + ",")) {
                this.subscribedCodes = this.subscribedCodes.length() == 0 ? key : this.subscribedCodes + "," + key;
            }
        }
    }

    @Override
    public void sendMessage(PriceSubscription message) {
        if (message.getByteContent() == null || message.getByteContent().length == 0) {
            message.buildMessage();
        }
        if (!isConnected() && (getPriceHost() == null || getPricePort() <= 0)) {
            // no price server known yet; the screens keep the cached prices
            return;
        }
        super.sendMessage(message);
    }

    public void subscribeList(List<ProductKey> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        QuoteSubscription subscription = new QuoteSubscription(list);
        subscription.buildMessage();
        send(subscription);
    }

    // ================================================================ local quotes

    /** The request map of a quote screen: exchange, code and the name it shows. */
    public static HashMap createQuoteParams(String exchangeCode, String productCode, String productName) {
        HashMap params = new HashMap();
        params.put(10000, exchangeCode);
        params.put(10001, productCode);
        params.put(20001, productName);
        params.put(10002, "QUOTE_LOCAL");
        return params;
    }

    public static HashMap buildRequest(String exchangeCode, String productCode, String productName) {
        return createQuoteParams(exchangeCode, productCode, productName);
    }

    /**
     * The cached quote of the product, with the request's fields on top, goes to the callback now
     * (kind QUOTE_LOCAL unless the request names another); then the product is registered so
     * the server pushes its updates.
     */
    public void requestQuote(HashMap params) {
        HashMap local = localQuote(params);
        QuoteListener listener = this.callback;
        if (listener != null) {
            try {
                listener.onQuoteUpdate(local);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        registerRequested(params);
    }

    /** As requestQuote, but the callback runs later on the main thread. */
    public void requestQuoteNonBlock(HashMap params) {
        final HashMap local = localQuote(params);
        if (local.get(10002) == null || "QUOTE_LOCAL".equals(local.get(10002))) {
            local.put(10002, "QUOTE_LOCAL_NON_BLOCK");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QuoteListener listener = callback;
                if (listener != null) {
                    listener.onQuoteUpdate(local);
                }
            }
        });
        registerRequested(params);
    }

    public void sendQuoteRequest(HashMap params) {
        requestQuote(params);
    }

    public void sendQuoteRequestNonBlock(HashMap params) {
        requestQuoteNonBlock(params);
    }

    private HashMap localQuote(HashMap params) {
        HashMap local = new HashMap();
        String exchangeCode = (String) params.get(10000);
        String productCode = (String) params.get(10001);
        HashMap cached = getPriceMap(exchangeCode, productCode);
        if (cached != null) {
            local.putAll(cached);
        }
        local.putAll(params);
        if (local.get(10002) == null) {
            local.put(10002, "QUOTE_LOCAL");
        }
        local.put(10003, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        return local;
    }

    private void registerRequested(HashMap params) {
        String exchangeCode = (String) params.get(10000);
        String productCode = (String) params.get(10001);
        if (exchangeCode != null && productCode != null) {
            RequestSender.subscribeQuote(exchangeCode, productCode, false);
        }
    }

    // ================================================================ cache

    public HashMap getPriceMap(String exchangeCode, String productCode) {
        if (exchangeCode == null || productCode == null) {
            return null;
        }
        HashMap quote = THREAD_SAFE_PRODUCT_MAP.get(exchangeCode + ":" + productCode.replace("*", ""));
        return quote == null ? null : new HashMap(quote);
    }

    public HashMap getProductMap(String exchangeCode, String productCode) {
        return getPriceMap(exchangeCode, productCode);
    }

    public HashMap getQuote(String exchangeCode, String productCode) {
        return getPriceMap(exchangeCode, productCode);
    }

    public HashMap buildParams(String exchangeCode, String productCode) {
        return getPriceMap(exchangeCode, productCode);
    }

    /** Merges a parsed quote into the cache. */
    public static synchronized void cacheQuote(HashMap quote) {
        Object exchangeCode = quote.get(10000);
        Object productCode = quote.get(10001);
        if (exchangeCode == null || productCode == null) {
            return;
        }
        String key = exchangeCode + ":" + productCode;
        HashMap merged = THREAD_SAFE_PRODUCT_MAP.get(key);
        merged = merged == null ? new HashMap() : new HashMap(merged);
        merged.putAll(quote);
        THREAD_SAFE_PRODUCT_MAP.put(key, merged);
    }

    /**
     * A quote's value by price-server tag, kept as 999 followed by the tag (24 / 25 the English /
     * Chinese name, 210 the spread table, 157-160 the ranges...); not the field of the same number
     * (field 24 / 25 is the best bid / ask volume).
     */
    public static String getTagValue(HashMap quote, int id) {
        if (quote == null) {
            return null;
        }
        Object value = quote.get(Integer.parseInt("999" + id));
        return value == null ? null : value.toString();
    }

    public static String getField(HashMap quote, int id) {
        return getTagValue(quote, id);
    }

    public static String getFieldValue(HashMap quote, int id) {
        return getTagValue(quote, id);
    }

    public static String getFieldValue(HashMap quote, Integer id) {
        return id == null ? null : getTagValue(quote, id.intValue());
    }

    public static String getValue(HashMap quote, int id) {
        return getTagValue(quote, id);
    }

    public static String getQuoteValue(HashMap quote, int id) {
        return getTagValue(quote, id);
    }

    public static String lookupValue(HashMap quote, Integer id) {
        return id == null ? null : getTagValue(quote, id.intValue());
    }

    public static String getProductName(HashMap quote, int id) {
        return getTagValue(quote, id);
    }

    /** A price queue (fields 18, 19): levels split by '@'. Null when there is none. */
    public static DataRecord[] parseRecords(String queue) {
        if (queue == null || queue.length() == 0) {
            return null;
        }
        String[] slots = queue.split("@", -1);
        DataRecord[] records = new DataRecord[slots.length];
        for (int i = 0; i < slots.length; i++) {
            records[i] = DataRecord.parse(slots[i]);
        }
        return records;
    }

    /** "tag=value" as {tag, value}; null without '='. */
    public static String[] splitTag(String field) {
        if (field == null) {
            return null;
        }
        int equals = field.indexOf('=');
        if (equals < 0) {
            return null;
        }
        return new String[] {field.substring(0, equals), field.substring(equals + 1)};
    }

    // ================================================================ receiving

    @Override
    public void onMessageReceived(int length, byte[] buffer) {
        String text = new String(buffer, 0, length, StandardCharsets.UTF_8);
        final HashMap quote = parseQuoteMessage(text);
        if (quote == null || quote.get(10000) == null || quote.get(10001) == null) {
            return;
        }
        cacheQuote(quote);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverQuote(quote);
            }
        });
    }

    public void deliverQuote(HashMap quote) {
        ArrayList<QuoteListener> targets = new ArrayList<>();
        if (this.callback != null) {
            targets.add(this.callback);
        }
        if (this.secondCallback != null && !targets.contains(this.secondCallback)) {
            targets.add(this.secondCallback);
        }
        if (this.rankingCallback != null && !targets.contains(this.rankingCallback)) {
            targets.add(this.rankingCallback);
        }
        for (QuoteListener target : targets) {
            try {
                target.onQuoteUpdate(new HashMap(quote));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The plain form of a quote message: "RD=EXCH", the code ('*' in it marks a delayed quote),
     * then "tag=value" fields, all separated by 0x1C. Fields are kept under their tag and under
     * 999 followed by the tag. QuotePriceFeed reads more (field ids, queues, the login reply).
     */
    public HashMap parseQuoteMessage(String message) {
        try {
            String[] parts = message.split("[\\u001C]");
            if (parts.length < 2) {
                return null;
            }
            String[] header = splitTag(parts[0]);
            if (header == null || parts[0].length() < 2) {
                return null;
            }
            String prefix = parts[0].substring(0, 2);
            if (!prefix.equals("RD") && !prefix.equals("RS") && !prefix.equals("UD")) {
                return null;
            }
            HashMap result = new HashMap();
            String code = parts[1];
            result.put(10002, code.indexOf('*') == -1 ? "QUOTE" : "QUOTE_DLY");
            result.put(10000, header[1]);
            result.put(10001, code.replace("*", ""));
            for (int i = 2; i < parts.length; i++) {
                String[] field = splitTag(parts[i]);
                if (field == null) {
                    continue;
                }
                try {
                    int tag = Integer.parseInt(field[0]);
                    result.put(tag, field[1]);
                    result.put(Integer.parseInt("999" + field[0]), field[1]);
                } catch (NumberFormatException ignored) {
                }
            }
            result.put(10003, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    // ================================================================ HTTP quotes

    /**
     * URL of the web API's quote request for subscribeCodes ("EXCH:CODE,EXCH:CODE"); the reply is
     * read by QuoteResponseHandler.
     */
    public String buildQuoteRequest() {
        String domain = AppSession.instance.getUserSetting().WebAPIDataServerDomain();
        return StringUtil.appendPath(domain, "/api/MarketData/Quote") + "?codes=" + this.subscribeCodes
                + "&username=" + AppSession.instance.getUserCode();
    }

    public HashMap getCachedResponse(String rics, String fields) {
        return this.cachedResponses.get(rics + ":" + fields);
    }

    // ================================================================ screens

    public void setCallback(QuoteListener callback) {
        this.callback = callback;
    }

    public void setSecondCallback(QuoteListener callback) {
        this.secondCallback = callback;
    }

    public void setRankingCallback(QuoteListener callback) {
        this.rankingCallback = callback;
    }

    public void setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(boolean allow) {
        this.allowProductCodeChangeFromPriceFeed = allow;
    }
}
