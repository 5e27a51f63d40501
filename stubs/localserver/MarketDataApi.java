// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The market data web APIs, all worked out from the Market: the user profile (the watchlist the app
 * saves and reads back, the quote count), quotes, product fields, intraday and daily chart data,
 * company details, news headlines, stories and attachments, the quote meter (credit and charged
 * quotes), the chart images, the market information service (lists, indices, industries,
 * fundamentals, news) and the market-information REST server. Requests of a price login carry its
 * user and key (uid / username with k, t or session) and are refused without them.
 */
final class MarketDataApi {

    private static final long DELAY_MS = 15 * 60000L;
    private final LocalServer server;

    MarketDataApi(LocalServer server) {
        this.server = server;
    }

    boolean handle(WebServer.Call call) throws IOException {
        String path = call.path;
        switch (path) {
            case "/api/UserProfile/getsetting":
                getSetting(call);
                return true;
            case "/api/UserProfile/savesetting":
                saveSetting(call);
                return true;
            case "/api/UserProfile/QCnt/Count": {
                Client c = byToken(call.q("uid"), call.q("t"));
                synchronized (server.broker) {
                    call.json(Json.obj("max", Integer.toString(c.quoteQuota), "cur", Integer.toString(c.quotesUsed)));
                }
                return true;
            }
            case "/api/MarketData/Quote":
                quotes(call);
                return true;
            case "/api/MarketData/Product":
            case "/api/MarketData/DelayProduct":
                productFields(call, path.endsWith("DelayProduct"));
                return true;
            case "/api/MarketData/Intraday":
                intraday(call);
                return true;
            case "/api/MarketData/History":
            case "/chart/hdata.php":
                history(call);
                return true;
            case "/api/MarketData/Detail":
                detail(call);
                return true;
            case "/api/News/SearchHeadline":
                headlines(call);
                return true;
            case "/api/News/NewsContent":
                story(call);
                return true;
            case "/api/News/Attachment":
                attachment(call);
                return true;
            case "/quotemeter/check_credit.php":
                credit(call);
                return true;
            case "/quotemeter/request.php":
                usage(call);
                return true;
            case "/chart/chart.php":
                chartImage(call);
                return true;
            case "/rest_api_server":
                restApi(call);
                return true;
            default:
                if (path.startsWith("/marketinfo/")) {
                    return marketInfo(call, path.substring("/marketinfo/".length()));
                }
                return false;
        }
    }

    // ---------------------------------------------------------------- logins of the web API

    /** The client of a price login whose key (fd token, or the price session token) is given. */
    private Client byKey(String uid, String key) {
        Broker.PriceLogin login = server.broker.priceLogin(uid);
        if (login == null || key == null || !(key.equals(login.fdToken) || key.equals(login.token))) {
            throw new Refusal("401", "Unknown user or key");
        }
        return server.broker.client(login.client);
    }

    private Client byToken(String uid, String token) {
        Broker.PriceLogin login = server.broker.priceLogin(uid);
        if (login == null || token == null || !token.equals(login.token)) {
            throw new Refusal("401", "Unknown user or session");
        }
        return server.broker.client(login.client);
    }

    private Product product(String pid) {
        Product p = server.market.get(pid);
        if (p == null) {
            throw new Refusal("404", "Unknown product " + pid);
        }
        return p;
    }

    /** The client sees real-time prices of the exchange. */
    private static boolean realTime(Client c, String exchange) {
        String e = c == null ? null : c.entitlements.get(exchange);
        return e != null && (e.startsWith("R") || e.startsWith("S"));
    }

    // ---------------------------------------------------------------- user profile

    /** The watchlist: what the app saved last, or the starting one; {"c": "<json>"}. */
    private void getSetting(WebServer.Call call) throws IOException {
        byToken(call.q("username"), call.q("session"));
        String saved;
        synchronized (server.broker) {
            saved = server.broker.watchlists.get(call.q("username") + ":" + call.q("type"));
        }
        if (saved == null) {
            saved = Json.write(Json.obj("HKEX", Json.arr(Json.obj("name", "My watchlist",
                    "product_id", Json.arr("HKEX:00700", "HKEX:00005", "HKEX:00388", "HKEX:00939"))),
                    "CN", Json.arr(Json.obj("name", "CN", "product_id", Json.arr("SHA:600519", "SZA:000002")))));
        }
        call.json(Json.obj("error", 0, "c", saved));
    }

    private void saveSetting(WebServer.Call call) throws IOException {
        byToken(call.q("username"), call.q("session"));
        String body = new String(call.body(), StandardCharsets.UTF_8).trim();
        if (!body.startsWith("{")) {
            throw new Refusal("400", "The setting must be a JSON object");
        }
        synchronized (server.broker) {
            server.broker.watchlists.put(call.q("username") + ":" + call.q("type"), body);
        }
        call.json(Json.obj("error", 0, "msg", "saved"));
    }

    // ---------------------------------------------------------------- quotes and charts

    /** codes=EXCH:CODE,...: each quote in the app's field ids, delayed where the user has no real-time prices. */
    private void quotes(WebServer.Call call) throws IOException {
        Client c = server.broker.client(call.q("username"));
        List<Object> quotes = new ArrayList<>();
        for (String code : call.q("codes").split(",")) {
            Product p = server.market.get(code.trim());
            if (p == null) {
                continue;
            }
            boolean delayed = !realTime(c, p.exchange);
            String asked = code.trim().substring(code.trim().indexOf(':') + 1);
            quotes.add(Json.obj("exchange", p.exchange, "code", asked, "delayed", delayed, "fields", server.market.fields(p, delayed)));
        }
        call.json(Json.obj("quotes", quotes));
    }

    /** P=EXCH:CODE&f=tags: the product's values by price-server tag (24 English, 25 Chinese name, 204/205 related warrants and contracts). */
    private void productFields(WebServer.Call call, boolean delayed) throws IOException {
        byKey(call.q("uid"), call.q("k"));
        Product p = product(call.q("P"));
        Map<String, String> tags = server.market.tags(p, delayed ? LocalServer.now() - DELAY_MS : null, 1);
        Map<String, Object> d = new java.util.LinkedHashMap<>();
        String wanted = call.q("f");
        for (String f : (wanted.isEmpty() ? "1,16,21,22,23,24,25,3,4,66" : wanted).split(",")) {
            d.put(f, productField(p, f.trim(), tags));
        }
        call.json(Json.obj("p", Json.arr(Json.obj("pid", call.q("P"), "d", d))));
    }

    private String productField(Product p, String field, Map<String, String> tags) {
        switch (field) {
            case "16":
                return p.ccy;
            case "24":
                return p.nameEn;
            case "25":
                return p.nameTc;
            case "204":
            case "205":
                StringBuilder sb = new StringBuilder();
                for (Product d : server.market.all()) {
                    boolean warrant = "W".equals(d.kind);
                    if (d.underlying.equals(p.code) && d.exchange.equals(p.exchange) && (field.equals("204") == warrant)) {
                        sb.append(sb.length() == 0 ? "" : ",").append(d.code).append(d.callPut);
                    }
                }
                return sb.toString();
            default:
                String v = tags.get(field);
                return v == null ? "" : v;
        }
    }

    /** Today's minute bars: {"ohlc":[{"m":"09:30","c":price,"to":volume}]}. */
    private void intraday(WebServer.Call call) throws IOException {
        byKey(call.q("uid"), call.q("k"));
        Product p = product(call.q("P"));
        List<Object> bars = new ArrayList<>();
        for (String[] bar : server.market.intraday(p)) {
            bars.add(Json.obj("m", bar[0], "c", Double.parseDouble(bar[1]), "to", Long.parseLong(bar[2])));
        }
        call.json(Json.obj("pid", p.key(), "ohlc", bars));
    }

    /**
     * Bars up to today: list=HistChart daily (hist=d), weekly (w) or monthly (m) bars
     * {"hist":[{"d":yyyyMMdd,"o","h","l","c","to"}]}; list=MinHist today's bars of min minutes, as
     * "hist" rows with d = yyyyMMddHHmm and as "ohlc" rows {"m":"HH:mm","c","to"}.
     */
    private void history(WebServer.Call call) throws IOException {
        Product p;
        if (call.path.startsWith("/chart/")) {
            p = product(symbolOf(call.q("symbol")));
        } else {
            byKey(call.q("uid"), call.q("k"));
            p = product(call.q("P"));
        }
        // hdata.php (the chart screen) names the bars in ftype: minutes ("1", "15") or d / w / m
        String ftype = call.path.startsWith("/chart/") ? call.q("ftype") : "";
        boolean minutes = ftype.matches("\\d+");
        if ("MinHist".equals(call.q("list")) || minutes) {
            minuteHistory(call, p, Math.max(1, (int) OrderBook.number(minutes ? ftype : call.q("min"))));
            return;
        }
        List<double[]> days = new ArrayList<>();
        synchronized (server.market) {
            days.addAll(p.daily);
            LocalDate today = Times.todayDate();
            if (today.getDayOfWeek() != DayOfWeek.SATURDAY && today.getDayOfWeek() != DayOfWeek.SUNDAY && p.open > 0) {
                days.add(new double[]{Long.parseLong(Times.COMPACT.format(today)), p.open, Math.max(p.high, p.nominal),
                        Math.min(p.low > 0 ? p.low : p.nominal, p.nominal), p.nominal, p.volume});
            }
        }
        String period = ftype.isEmpty() ? call.q("hist") : ftype;
        List<Object> bars = new ArrayList<>();
        double[] bar = null;
        String barKey = null;
        for (double[] day : days) {
            LocalDate date = LocalDate.parse(Long.toString((long) day[0]), Times.COMPACT);
            String key = "w".equals(period) ? date.with(DayOfWeek.MONDAY).toString()
                    : "m".equals(period) ? date.withDayOfMonth(1).toString() : date.toString();
            if (bar != null && key.equals(barKey)) {
                bar[0] = day[0];
                bar[2] = Math.max(bar[2], day[2]);
                bar[3] = Math.min(bar[3], day[3]);
                bar[4] = day[4];
                bar[5] += day[5];
                continue;
            }
            if (bar != null) {
                bars.add(histRow(bar));
            }
            bar = day.clone();
            barKey = key;
        }
        if (bar != null) {
            bars.add(histRow(bar));
        }
        call.json(Json.obj("pid", call.q("P"), "hist", bars));
    }

    private static Map<String, Object> histRow(double[] bar) {
        return Json.obj("d", (long) bar[0], "o", bar[1], "h", bar[2], "l", bar[3], "c", bar[4], "to", (long) bar[5]);
    }

    private void minuteHistory(WebServer.Call call, Product p, int minutes) throws IOException {
        List<Object> hist = new ArrayList<>();
        List<Object> ohlc = new ArrayList<>();
        String day = Times.COMPACT.format(Times.todayDate());
        List<String[]> bars = server.market.intraday(p);
        for (int i = 0; i < bars.size(); i += minutes) {
            List<String[]> group = bars.subList(i, Math.min(bars.size(), i + minutes));
            double open = Double.parseDouble(group.get(0)[1]);
            double close = Double.parseDouble(group.get(group.size() - 1)[1]);
            double hi = open;
            double lo = open;
            long volume = 0;
            for (String[] b : group) {
                double price = Double.parseDouble(b[1]);
                hi = Math.max(hi, price);
                lo = Math.min(lo, price);
                volume += Long.parseLong(b[2]);
            }
            String minute = group.get(0)[0];
            hist.add(Json.obj("d", Long.parseLong(day + minute.replace(":", "")), "o", open, "h", hi, "l", lo, "c", close, "to", volume));
            ohlc.add(Json.obj("m", minute, "c", close, "to", volume));
        }
        call.json(Json.obj("pid", call.q("P"), "hist", hist, "ohlc", ohlc));
    }

    /** "700.HK" or "HKEX:700" to a product key. */
    private static String symbolOf(String symbol) {
        if (symbol.contains(":")) {
            return symbol;
        }
        int dot = symbol.lastIndexOf('.');
        if (dot < 0) {
            return "HKEX:" + symbol;
        }
        String code = symbol.substring(0, dot);
        String suffix = symbol.substring(dot + 1).toUpperCase(Locale.ENGLISH);
        String exchange = suffix.equals("SH") || suffix.equals("SHA") ? "SHA" : suffix.equals("SZ") || suffix.equals("SZA") ? "SZA"
                : suffix.equals("HK") || suffix.equals("HKEX") ? "HKEX" : code.equals("HKEX") || code.equals("SHA") || code.equals("SZA") ? code : "HKEX";
        if (exchange.equals(code)) {
            code = suffix;
        }
        return exchange + ":" + code;
    }

    /** Company details of the China market screen (FDURLFormatCfg): kind, connect eligibility, ratios, ranges. */
    private void detail(WebServer.Call call) throws IOException {
        checkAuthCode(call.q("ac"));
        String code = call.q("code");
        Product p = code.contains(":") ? server.market.get(code) : null;
        for (String exchange : new String[]{"SHA", "SZA", "HKEX"}) {
            if (p == null) {
                p = server.market.get(exchange, code);
            }
        }
        if (p == null) {
            throw new Refusal("404", "Unknown product " + code);
        }
        double[] month;
        double[] year;
        synchronized (server.market) {
            month = p.range(21);
            year = p.range(250);
        }
        String kind = "W".equals(p.kind) ? "W" : "C".equals(p.kind) ? "C" : "S";
        call.json(Json.obj("pt", kind, "sh", "SHA".equals(p.exchange) ? "Y" : "N", "sz", "SZA".equals(p.exchange) ? "Y" : "N",
                "pe", Market.fmt(Market.round(p.pe())), "y", Market.fmt(Market.round(p.yield())), "mc", Market.fmt(Math.round(p.marketCap())),
                "ml", Market.fmt(month[1]), "mh", Market.fmt(month[0]), "yl", Market.fmt(year[1]), "yh", Market.fmt(year[0]),
                "cp", "", "sp", "", "iv", "", "dte", "0", "isc", Long.toString(p.sharesIssued), "eg", ""));
    }

    /**
     * The app's web service auth code (WebServiceAuthHelper): hex of Blowfish, with the user
     * setting LanberelSHKWSEncryptionKey, over "site|*|yyyyMMddHHmmss" (UTC time of the device)
     * padded with spaces. Taken when it reads back as this site's.
     */
    private void checkAuthCode(String ac) {
        byte[] bytes = Crypto.fromHex(ac);
        String text = bytes == null ? null : Framing.decrypt(bytes, server.shkWsKey);
        String[] parts = text == null ? new String[0] : text.trim().split("\\|");
        if (parts.length != 3 || !LocalServer.SITE_ID.equals(parts[0]) || !parts[2].matches("\\d{14}")) {
            throw new Refusal("401", "Invalid auth code");
        }
    }

    private void chartImage(WebServer.Call call) throws IOException {
        Product p = product(symbolOf(call.q("stock")));
        int type = (int) OrderBook.number(call.q("type"));
        int width = (int) OrderBook.number(call.q("width"));
        int height = (int) OrderBook.number(call.q("height"));
        call.bytes(200, "image/png", ChartImage.render(server.market, p, type, width <= 0 ? 320 : width, height <= 0 ? 200 : height));
    }

    // ---------------------------------------------------------------- news

    /** Headlines, newest first: of a product (pid=EXCH:CODE) or of the market (with a key). */
    private void headlines(WebServer.Call call) throws IOException {
        String pid = call.q("pid");
        if (pid.isEmpty()) {
            byKey(call.q("uid"), call.q("k"));
        }
        String key = pid.isEmpty() ? null : (server.market.get(pid) == null ? pid : server.market.get(pid).key());
        List<Object> list = new ArrayList<>();
        for (News n : newest()) {
            if (key == null || key.equals(n.productKey)) {
                list.add(Json.obj("Id", n.id, "Hline", Json.arr(Json.obj("Time", n.time, "Text", n.titleEn)), "Pid", n.productKey));
            }
        }
        call.json(Json.obj("hlist", list));
    }

    /** A story: headline, text and attachment addresses; also under "n" for the loaders that read it there. */
    private void story(WebServer.Call call) throws IOException {
        byKey(call.q("uid"), call.q("k"));
        News n = news(call.q("id"));
        Map<String, Object> item = Json.obj("Id", n.id, "Hline", Json.arr(Json.obj("Time", n.time, "Text", n.titleEn)),
                "News", Json.obj("Text", storyText(n)), "Attachments", attachments(n));
        Map<String, Object> reply = new java.util.LinkedHashMap<>(item);
        reply.put("n", item);
        call.json(reply);
    }

    private void attachment(WebServer.Call call) throws IOException {
        News n = news(call.q("id"));
        if (n.attachment.isEmpty()) {
            throw new Refusal("404", "No attachment");
        }
        call.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + n.attachment + "\"");
        call.bytes(200, "application/pdf", n.attachmentPdf());
    }

    /**
     * The story as the news screens read it: the text, and for a story with an attachment the
     * attachment's address after it (the detail screen takes a document address from the story's
     * "http" on and offers it for download).
     */
    private String storyText(News n) {
        return n.attachment.isEmpty() ? n.story : n.story + " " + attachments(n).get(0);
    }

    private List<Object> attachments(News n) {
        return n.attachment.isEmpty() ? Json.arr() : Json.arr(server.webUrl("/api/News/Attachment?id=" + n.id + "&name=" + n.attachment));
    }

    private News news(String id) {
        for (News n : server.news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        throw new Refusal("404", "No such story " + id);
    }

    private List<News> newest() {
        List<News> list = new ArrayList<>(server.news);
        list.sort((a, b) -> b.time.compareTo(a.time));
        return list;
    }

    // ---------------------------------------------------------------- quote meter

    private Client byQuoteCode(String ac) {
        Client c = server.clientByQuoteAuthCode(ac);
        if (c == null) {
            throw new Refusal("401", "Unknown quote meter code");
        }
        return c;
    }

    /** The client's quote allocation and what it used (Usage_1: charged quotes). */
    private void credit(WebServer.Call call) throws IOException {
        Client c = byQuoteCode(call.q("ac"));
        synchronized (server.broker) {
            call.json(Json.obj("Total_Allocated", Integer.toString(c.quoteQuota), "Usage_1", Integer.toString(c.quotesUsed),
                    "Usage_2", "0", "Usage_3", "0", "Hit_Limit", c.quotesUsed >= c.quoteQuota ? "1" : "0"));
        }
    }

    /**
     * Which of the symbols (00700.HK ...) the quota still covers, one quote each (Allowed; the
     * rest Denied), and the quota left (Remaining). The price server charges each quote when the
     * app takes it (REGISTER_USAGE), so a quote is counted once.
     */
    private void usage(WebServer.Call call) throws IOException {
        Client c = byQuoteCode(call.q("ac"));
        List<Object> allowed = new ArrayList<>();
        List<Object> denied = new ArrayList<>();
        int remaining;
        synchronized (server.broker) {
            remaining = Math.max(0, c.quoteQuota - c.quotesUsed);
            for (String symbol : call.q("symbol").split(",")) {
                if (symbol.trim().isEmpty()) {
                    continue;
                }
                if (server.market.get(symbolOf(symbol.trim())) != null && allowed.size() < remaining) {
                    allowed.add(symbol.trim());
                } else {
                    denied.add(symbol.trim());
                }
            }
        }
        call.json(Json.obj("Allowed", allowed, "Denied", denied, "Remaining", remaining));
    }

    // ---------------------------------------------------------------- market-information REST server

    /** rest_api_server?action=...: rows of text values (see the stand-in of its HTTP client). */
    private void restApi(WebServer.Call call) throws IOException {
        String action = call.q("action");
        List<Object> rows = new ArrayList<>();
        switch (action) {
            case "quote_enq_top_counters":
                for (Product p : server.market.ranking("HKEX", "ALL-VOL")) {
                    rows.add(restRow(p));
                }
                break;
            case "quote_enq_world_indices":
                for (Product p : server.market.all()) {
                    if (p.isIndex()) {
                        rows.add(restRow(p));
                    }
                }
                break;
            case "obvanor_enq": {
                Product p = server.market.get(call.q("exchange_code").isEmpty() ? "HKEX" : call.q("exchange_code"), call.q("product_code"));
                if (p == null) {
                    throw new Refusal("404", "Unknown product");
                }
                if ("8".equals(call.q("obvanor_type"))) {
                    call.json(Json.obj("summary", p.profile));
                    return;
                }
                rows.add(Json.obj("title", "P/E", "col1", Market.fmt(Market.round(p.pe())), "col2", ""));
                rows.add(Json.obj("title", "Yield (%)", "col1", Market.fmt(Market.round(p.yield())), "col2", ""));
                rows.add(Json.obj("title", "EPS", "col1", Market.fmt(p.eps), "col2", p.ccy));
                rows.add(Json.obj("title", "DPS", "col1", Market.fmt(p.dps), "col2", p.ccy));
                rows.add(Json.obj("title", "NAV", "col1", Market.fmt(p.nav), "col2", p.ccy));
                rows.add(Json.obj("title", "Market cap", "col1", Market.fmt(Math.round(p.marketCap())), "col2", p.ccy));
                break;
            }
            default:
                throw new Refusal("400", "Unknown action " + action);
        }
        call.json(rows);
    }

    private static Map<String, Object> restRow(Product p) {
        return Json.obj("s_symbol", p.key(), "s_longname", p.nameEn, "l_last", Market.fmt(p.nominal),
                "l_change", Market.fmt(Market.round(p.change())), "l_day_high", Market.fmt(p.high), "l_day_low", Market.fmt(p.low));
    }

    // ---------------------------------------------------------------- market information service

    private boolean marketInfo(WebServer.Call call, String endpoint) throws IOException {
        String lang = call.q("lang");
        switch (endpoint) {
            case "news_list":
            case "news_list_company": {
                boolean company = endpoint.endsWith("company");
                Product stock = company ? server.market.get(symbolOf(call.q("stock_id"))) : null;
                String source = call.q("source");
                List<Object> items = new ArrayList<>();
                for (News n : newest()) {
                    boolean china = n.productKey.startsWith("SHA:") || n.productKey.startsWith("SZA:");
                    boolean take = company ? stock != null && stock.key().equals(n.productKey)
                            : source.isEmpty() || (source.startsWith("A-SHS") || source.startsWith("SHHK") ? china : !china);
                    if (take) {
                        items.add(newsItem(n, lang, false));
                    }
                }
                call.json(page(items, call));
                return true;
            }
            case "news_detail": {
                News n = news(call.q("id"));
                call.json(Json.arr(newsItem(n, lang, true)));
                return true;
            }
            case "market_list":
                call.json(marketList(call.q("list"), lang));
                return true;
            case "industry_stocks": {
                List<Object> items = new ArrayList<>();
                for (Product p : server.market.all()) {
                    if (p.industry.equals(call.q("industry"))) {
                        items.add(quote(p, lang));
                    }
                }
                call.json(page(items, call));
                return true;
            }
            case "ah_shares":
                call.json(ahShares(lang));
                return true;
            case "indexes_quote": {
                List<Object> items = new ArrayList<>();
                String codes = call.q("codes");
                for (Product p : server.market.all()) {
                    if (!p.isIndex()) {
                        continue;
                    }
                    boolean group = "HK".equals(call.q("type")) ? "HKEX".equals(p.exchange)
                            : "China".equals(call.q("type")) ? !"HKEX".equals(p.exchange) : true;
                    if (codes.isEmpty() ? group : ("," + codes + ",").contains("," + p.code + ",") || codes.contains(p.code + ".")) {
                        items.add(quote(p, lang));
                    }
                }
                call.json(items);
                return true;
            }
            case "industries": {
                List<Object> items = new ArrayList<>();
                String[][] industries = {{"BANK", "Banks", "銀行", "银行"}, {"TECH", "Information technology", "資訊科技", "资讯科技"},
                        {"FIN", "Financial services", "金融服務", "金融服务"}, {"CONS", "Consumer staples", "必需性消費", "必需性消费"},
                        {"PROP", "Properties", "地產", "地产"}};
                for (String[] i : industries) {
                    items.add(Json.obj("code", i[0], "name", "tc".equals(lang) ? i[2] : "sc".equals(lang) ? i[3] : i[1]));
                }
                call.json(Json.obj("industries", items));
                return true;
            }
            case "dividends": {
                List<Object> items = new ArrayList<>();
                for (Product p : server.market.all()) {
                    if (p.dps > 0) {
                        items.addAll(dividends(p, lang));
                    }
                }
                call.json(Json.obj("stock", null, "list", page(items, call)));
                return true;
            }
            case "co_dividends": {
                Product p = company(call.q("code"));
                call.json(Json.obj("stock", stock(p, lang), "list", dividends(p, lang)));
                return true;
            }
            case "co_profile": {
                Product p = company(call.q("code"));
                call.json(Json.obj("stock", stock(p, lang), "chairman", p.chairman, "share_issued", Long.toString(p.sharesIssued),
                        "industry", p.industry, "date", Times.today(), "profile", p.profile, "l_profile", p.profile));
                return true;
            }
            case "co_balance":
            case "co_pl":
            case "co_cashflow":
                call.json(financials(company(call.q("code")), endpoint, call.q("period"), lang));
                return true;
            case "co_relates": {
                Product p = company(call.q("code"));
                List<Object> calls = new ArrayList<>();
                List<Object> puts = new ArrayList<>();
                // type 3: warrants, 4: callable bull/bear contracts
                String kind = "4".equals(call.q("type")) ? "C" : "W";
                for (Product d : server.market.all()) {
                    if (d.underlying.equals(p.code) && d.exchange.equals(p.exchange) && d.kind.equals(kind)) {
                        (d.callPut == 'p' ? puts : calls).add(d.code);
                    }
                }
                call.json(Json.obj("stock", stock(p, lang), "arr0", calls, "arr1", puts));
                return true;
            }
            default:
                return false;
        }
    }

    private Product company(String code) {
        Product p = code.contains(":") || code.contains(".") ? server.market.get(symbolOf(code)) : server.market.get("HKEX", code);
        if (p == null) {
            for (String exchange : new String[]{"SHA", "SZA"}) {
                if (p == null) {
                    p = server.market.get(exchange, code);
                }
            }
        }
        if (p == null) {
            throw new Refusal("404", "Unknown company " + code);
        }
        return p;
    }

    private static List<Object> page(List<Object> items, WebServer.Call call) {
        int page = Math.max(1, (int) OrderBook.number(call.q("page")));
        int size = (int) OrderBook.number(call.q("page_size"));
        if (size <= 0) {
            return items;
        }
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private Map<String, Object> newsItem(News n, String lang, boolean withStory) {
        List<Object> files = attachments(n);
        return Json.obj("id", n.id, "title", n.title(lang), "date", n.time.substring(0, 16), "story", withStory ? storyText(n) : "",
                "attachments", files);
    }

    private static String name(Product p, String lang) {
        return "tc".equals(lang) ? p.nameTc : "sc".equals(lang) ? p.nameSc : p.nameEn;
    }

    private static Map<String, Object> stock(Product p, String lang) {
        return Json.obj("type", "I".equals(p.kind) ? 1 : "W".equals(p.kind) ? 3 : "C".equals(p.kind) ? 4 : 2, "code", p.code,
                "name", name(p, lang), "exchange_code", p.exchange, "status", p.status, "a_share", !"HKEX".equals(p.exchange),
                "h_share", "HKEX".equals(p.exchange));
    }

    private Map<String, Object> quote(Product p, String lang) {
        synchronized (server.market) {
            Map<String, Object> q = stock(p, lang);
            q.put("nominal", p.nominal);
            q.put("open", p.open);
            q.put("high", p.high);
            q.put("low", p.low);
            q.put("close", p.prevClose);
            q.put("change", Market.round(p.change()));
            q.put("changePer", Market.round(p.changePercent()));
            q.put("lot", p.lot);
            q.put("ccy", p.ccy);
            q.put("volume", Long.toString(p.volume));
            q.put("turnover", Market.fmt(p.turnover));
            q.put("marketCap", Market.fmt(Math.round(p.marketCap())));
            q.put("date", Times.now());
            q.put("response", "OK");
            q.put("market", "HKEX".equals(p.exchange) ? 1 : 0);
            return q;
        }
    }

    /** The lists of the market screens, from the price table (index lists from their members). */
    private List<Object> marketList(String list, String lang) {
        List<Product> products;
        switch (list) {
            case "Indexes":
                products = new ArrayList<>();
                for (Product p : server.market.all()) {
                    if (p.isIndex()) {
                        products.add(p);
                    }
                }
                break;
            case "Top20Warrant":
            case "Top20CBBC":
                products = server.market.ranking("HKEX", "WRCB-GP");
                break;
            case "BlueChips":
                products = server.market.ranking("HKEX", "HSI");
                break;
            case "RedChips":
                products = server.market.ranking("HKEX", "HSCC");
                break;
            case "HShares":
                products = server.market.ranking("HKEX", "HSCE");
                break;
            case "TopLosers":
                products = server.market.ranking("HKEX", "ALL-LP");
                break;
            case "TopVolume":
                products = server.market.ranking("HKEX", "ALL-VOL");
                break;
            default:
                products = server.market.ranking("HKEX", "ALL-GP");
        }
        List<Object> items = new ArrayList<>();
        for (Product p : products.subList(0, Math.min(20, products.size()))) {
            items.add(quote(p, lang));
        }
        return items;
    }

    /** H shares with an A share (the AHMapping setting): prices and the H share's premium over the A share in HKD. */
    private List<Object> ahShares(String lang) {
        List<Object> items = new ArrayList<>();
        String mapping = server.setting(null, "AHMapping");
        for (String pair : mapping.split(",")) {
            String[] codes = pair.split(":");
            Product h = server.market.get("HKEX", codes[0]);
            Product a = codes.length > 1 ? server.market.get("SHA", codes[1]) : null;
            if (a == null && codes.length > 1) {
                a = server.market.get("SZA", codes[1]);
            }
            if (h == null || a == null) {
                continue;
            }
            double rate = server.broker.rate("CNY") / server.broker.rate("HKD");
            double premium = Market.round((h.nominal / (a.nominal * rate) - 1) * 100);
            items.add(Json.obj("name", name(h, lang), "a_code", a.code, "h_code", h.code, "a_nominal", a.nominal,
                    "h_nominal", h.nominal, "a_change_per", Market.round(a.changePercent()), "h_change_per", Market.round(h.changePercent()),
                    "premium", premium, "response", "OK"));
        }
        return items;
    }

    /** Two payments a year of half the yearly dividend, the last three years. */
    private List<Object> dividends(Product p, String lang) {
        List<Object> list = new ArrayList<>();
        int year = Times.todayDate().getYear();
        for (int y = year - 1; y >= year - 3; y--) {
            for (String half : new String[]{"Final", "Interim"}) {
                String month = half.equals("Final") ? "05" : "09";
                list.add(Json.obj("dr", Market.round(p.dps / 2), "ed", (y + 1) + "-" + month + "-12", "pd", (y + 1) + "-" + month + "-28",
                        "bdt", (y + 1) + "-" + month + "-15", "ad", (y + 1) + "-" + (half.equals("Final") ? "03" : "08") + "-20",
                        "dt", half, "dp", y + "-12-31", "dc", p.ccy,
                        "di", half + " dividend " + p.ccy + " " + Market.fmt(Market.round(p.dps / 2)), "pc", p.code, "pn", name(p, lang),
                        "ec", p.exchange, "bdf", (y + 1) + "-" + month + "-14", "yed", y + "-12-31"));
            }
        }
        return list;
    }

    /**
     * Three years (or half-years for period "I") of figures grown back from the company's
     * earnings, dividend and net assets per share.
     */
    private Map<String, Object> financials(Product p, String endpoint, String period, String lang) {
        boolean bank = "BANK".equals(p.industry);
        boolean interim = "I".equals(period);
        List<Object> list = new ArrayList<>();
        int year = Times.todayDate().getYear();
        double scale = interim ? 0.5 : 1.0;
        for (int i = 0; i < 3; i++) {
            double growth = Math.pow(1.06, i);
            double eps = p.eps / growth * scale;
            double netProfit = eps * p.sharesIssued / 1e6;
            String date = interim ? (year - i) + "-06-30" : (year - 1 - i) + "-12-31";
            switch (endpoint) {
                case "co_balance": {
                    double equity = p.nav * p.sharesIssued / 1e6 / growth;
                    list.add(Json.obj("date", date, "currency", p.ccy, "unit", "million", "fixedAssets", money(equity * 0.6),
                            "currentAssets", money(equity * 0.9), "totalAssets", money(equity * (bank ? 11 : 1.8)),
                            "longTermDebt", money(equity * 0.2), "otherLiabilities", money(equity * 0.1),
                            "currentLiabilities", money(equity * 0.5), "equity", money(equity), "cashOnHand", money(equity * 0.3),
                            "liquidFunds", money(equity * 0.35), "loans", bank ? money(equity * 6) : "", "deposits", bank ? money(equity * 8) : ""));
                    break;
                }
                case "co_pl":
                    list.add(Json.obj("date", date, "currency", p.ccy, "unit", "million", "turnover", money(netProfit * 4),
                            "turnoverGrowth", "6.00", "operatingProfit", money(netProfit * 1.3), "netProfit", money(netProfit),
                            "netProfitGrowth", "6.00", "netInterestIncome", bank ? money(netProfit * 1.8) : "",
                            "otherOperatingIncome", money(netProfit * 0.2)));
                    break;
                default: {
                    double dps = p.dps / growth * scale;
                    double price = p.nominal;
                    list.add(Json.obj("date", date, "currency", p.ccy, "netProfit", Market.round(netProfit), "netProfitGrowth", 6.0,
                            "earningsPerShare", Market.round(eps), "epsGrowth", 6.0, "dividendPerShare", Market.round(dps),
                            "peRatio", eps > 0 ? Market.round(price / eps / (interim ? 2 : 1)) : 0,
                            "yield", price > 0 ? Market.round(dps / price * 100) : 0,
                            "dividendPayout", eps > 0 ? Market.round(dps / eps * 100) : 0, "nav", Market.round(p.nav / growth)));
                }
            }
        }
        return Json.obj("stock", stock(p, lang), "bank", bank, "list", list);
    }

    private static String money(double value) {
        return Market.money(value);
    }
}
