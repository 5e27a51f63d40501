// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web side that is not market data, tokens or KYC: the settings file read before login, the
 * app update check, push binding, the receipt upload and the plain pages of the web views (help,
 * terms, disclaimers, agreements, order-type notes, research, grey market).
 */
final class WebPages {

    static final String DISCLAIMER_TEXT = "Investment involves risks. Prices of securities may go up as well as down. "
            + "Past performance is not indicative of future performance. Market data is provided for reference only.";

    /** Pages of the redirect service /r/rd by id: 9999 the market data disclaimer of the footer. */
    static final Map<String, String> REDIRECTS = Map.of("9999", "/mts.web/Web2/st_doc/disclaimer.html");

    private final LocalServer server;

    WebPages(LocalServer server) {
        this.server = server;
    }

    boolean handle(WebServer.Call call) throws IOException {
        String path = call.path;
        if (path.equals("/file") || path.endsWith("/setting.xml")) {
            if (path.equals("/file") && !call.q("f").equals("setting.xml")) {
                return false;
            }
            settingXml(call);
            return true;
        }
        if (path.endsWith("/AppUpdate.aspx")) {
            appUpdate(call);
            return true;
        }
        if (path.startsWith("/push/")) {
            push(call, path.substring("/push/".length()));
            return true;
        }
        if (path.equals("/upload")) {
            upload(call);
            return true;
        }
        if (path.startsWith("/mts.web/greymarket")) {
            greyMarket(call);
            return true;
        }
        if (path.endsWith("/terms_of_use.pdf")) {
            call.bytes(200, "application/pdf", Pdf.text("Terms of use", java.util.Arrays.asList(
                    "1. The services are provided for the client's own use.",
                    "2. Orders are executed on the terms of the client agreement.",
                    "3. " + DISCLAIMER_TEXT)));
            return true;
        }
        if (path.equals("/r/rd") && REDIRECTS.containsKey(call.q("id"))) {
            // the redirect service: a page id (and the language) names the page
            call.redirect(server.webUrl(REDIRECTS.get(call.q("id")) + "?lang=" + call.q("lang")));
            return true;
        }
        String html = staticPage(path, call.q("lang"));
        if (html != null) {
            call.html(html);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- settings and update

    /**
     * The system features the login screen reads (system_feature_response): the reset-password
     * form's fields and whether the manual server setting is offered. The price server and web API
     * hosts come along for readers that want them.
     */
    private void settingXml(WebServer.Call call) throws IOException {
        Xml.Reply reply = new Xml.Reply("system_feature_response", null);
        reply.add("status", "0");
        synchronized (server.systemFeatures) {
            for (Map.Entry<String, String> e : server.systemFeatures.entrySet()) {
                reply.add(e.getKey(), e.getValue());
            }
        }
        reply.add("TradeServerHost", LocalServer.HOST);
        reply.add("TradeServerPort", Integer.toString(server.tradingPort()));
        reply.add("PriceAPIHost", LocalServer.HOST);
        reply.add("PriceAPIPort", Integer.toString(server.pricePort()));
        reply.add("WebAPIDataServerDomain", server.webBase());
        call.text(200, "text/xml", reply.render());
    }

    /**
     * The update check: the request key must be the SHA-256 of req_time and the app's salt. Code
     * "11000" with a message and the store address when a test requires a newer version, else
     * "0".
     */
    private void appUpdate(WebServer.Call call) throws IOException {
        String time = call.q("req_time");
        String key = call.q("req_key");
        boolean keyOk = key.equalsIgnoreCase(Crypto.sha256Hex(time + "YOUR_PRD_REQ_KEY_SALT"))
                || key.equalsIgnoreCase(Crypto.sha256Hex(time + "YOUR_REQ_KEY_SALT"));
        if (!keyOk) {
            call.json(Json.obj("code", "10002", "msg", "Invalid request key"));
            return;
        }
        String required = server.minAppVersion;
        if (required != null && !required.isEmpty() && compareVersions(call.q("version"), required) < 0) {
            String url = server.appStoreUrl != null ? server.appStoreUrl : server.webUrl("/store/app");
            call.json(Json.obj("code", "11000", "msg", server.updateMessage, "target_url", url));
            return;
        }
        call.json(Json.obj("code", "0", "msg", "OK", "version", call.q("version")));
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("[^0-9]+");
        String[] y = (b == null ? "" : b).split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- push

    /**
     * Push switches of a device: get_bind_status (the device switch and one per mapping: TRADE,
     * PALERT, INBOX after the account prefix), bind_device (enabled=Y/N), replace_mappings
     * (mapping=a,b,c and enabled=Y,N,Y).
     */
    private void push(WebServer.Call call, String action) throws IOException {
        String device = call.q("device_id");
        if (device.isEmpty()) {
            call.json(Json.obj("code", "1", "msg", "device_id is missing"));
            return;
        }
        Map<String, String> binding;
        synchronized (server.broker) {
            binding = server.broker.pushBindings.computeIfAbsent(device, d -> new LinkedHashMap<>());
            switch (action) {
                case "get_bind_status": {
                    String prefix = call.q("mapping");
                    java.util.List<Object> mappings = new java.util.ArrayList<>();
                    for (String kind : new String[]{"TRADE", "PALERT", "INBOX"}) {
                        String name = prefix + kind;
                        String enabled = binding.get(name);
                        mappings.add(Json.obj("mapping", name, "enabled", enabled == null ? "Y" : enabled));
                    }
                    call.json(Json.obj("code", "0", "msg", "", "enabled", binding.getOrDefault("enabled", "N"), "mappings", mappings));
                    return;
                }
                case "bind_device": {
                    String enabled = call.q("enabled");
                    if (!"Y".equals(enabled) && !"N".equals(enabled)) {
                        call.json(Json.obj("code", "2", "msg", "enabled must be Y or N"));
                        return;
                    }
                    binding.put("enabled", enabled);
                    binding.put("app_id", call.q("app_id"));
                    call.json(Json.obj("code", "0", "msg", ""));
                    return;
                }
                case "replace_mappings": {
                    String[] names = call.q("mapping").split(",");
                    String[] flags = call.q("enabled").split(",");
                    if (names.length != flags.length) {
                        call.json(Json.obj("code", "2", "msg", "mapping and enabled differ in length"));
                        return;
                    }
                    for (int i = 0; i < names.length; i++) {
                        binding.put(names[i], "Y".equals(flags[i]) ? "Y" : "N");
                    }
                    call.json(Json.obj("code", "0", "msg", ""));
                    return;
                }
                default:
                    call.json(404, Json.obj("code", "404", "msg", "unknown push action " + action));
            }
        }
    }

    // ---------------------------------------------------------------- upload

    /**
     * The receipt of a deposit: a multipart POST with the token of upload_info_enq (form field or
     * header "Token") and the file. The reply is the upload service's line
     * "<BODY>seq|status|message|file name|file id|host id<EOL>"; status 0 is stored.
     */
    private void upload(WebServer.Call call) throws IOException {
        if (!"POST".equalsIgnoreCase(call.method)) {
            call.text(405, "text/plain", "POST only");
            return;
        }
        Multipart form = Multipart.parse(call.header("Content-Type"), call.body());
        String token = form.fields.get("Token");
        if (token == null) {
            token = call.header("Token");
        }
        String seq = form.fields.getOrDefault("generate_seq", "");
        if (form.fileContent == null || form.fileContent.length == 0) {
            call.text(200, "text/html", "<BODY>" + seq + "|2|No file||||<EOL>");
            return;
        }
        Broker.Upload upload = server.broker.storeUpload(token, seq, form.fileName, form.fileType, form.fileContent, form.fields);
        if (upload == null) {
            call.text(200, "text/html", "<BODY>" + seq + "|1|Invalid token||||<EOL>");
            return;
        }
        call.text(200, "text/html", "<BODY>" + seq + "|0|OK|" + upload.fileName + "|" + upload.fileId + "|" + upload.hostId + "<EOL>");
    }

    // ---------------------------------------------------------------- grey market

    /** The grey market page: issues that closed and are not listed yet, with a buy and a sell price. */
    private void greyMarket(WebServer.Call call) throws IOException {
        StringBuilder rows = new StringBuilder();
        String now = Times.now();
        synchronized (server.broker) {
            for (Ipo ipo : server.broker.ipos) {
                if (ipo.closeTime.compareTo(now) >= 0) {
                    continue;
                }
                // the grey market's own quote (a product of the market until it lists), else one
                // made from the offer price
                Product p = server.market.get(ipo.exchange, ipo.code);
                double bid = p != null ? p.bid() : Market.roundToTick("HKEX", ipo.offerPrice * 1.08);
                double ask = p != null ? p.ask() : Market.roundToTick("HKEX", ipo.offerPrice * 1.1);
                // the page's flags as the app reads them: B buy (at the ask), A sell (at the bid)
                rows.append("<tr><td>").append(ipo.code).append("</td><td>").append(Xml.escape(ipo.nameEn)).append("</td>")
                        .append(orderCell(ipo, ask, "B")).append(orderCell(ipo, bid, "A")).append("</tr>");
            }
        }
        call.html(page("Grey market", "<table><tr><th>Code</th><th>Name</th><th>Buy</th><th>Sell</th></tr>" + rows + "</table>"
                + "<script>function order(o){ if (window.MobileJsInterface) MobileJsInterface.mobilePlaceOrder(JSON.stringify(o)); }</script>"));
    }

    private static String orderCell(Ipo ipo, double price, String bs) {
        String json = Json.write(Json.obj("productCode", ipo.code, "name", ipo.nameEn, "lotSize", ipo.lot, "price", Market.fmt(price), "bsFlag", bs));
        return "<td><a href='#' onclick='order(" + Xml.escape(json) + ");return false;'>" + Market.fmt(price) + "</a></td>";
    }

    // ---------------------------------------------------------------- plain pages

    /** The plain pages of the web views, by path; null when there is none. */
    String staticPage(String path, String lang) {
        if (path.endsWith("/help.html")) {
            return page("Help", "<h2>Using the app</h2><p>Log in with your client ID and password. Quotes, orders, "
                    + "portfolio, IPO and cash services are in the menu.</p><h2>Software token</h2><p>Register a token "
                    + "from the token page, then use its code when asked at login.</p>");
        }
        if (path.endsWith("/disclaimer.html") || path.matches(".*/disclaimer_(en|big5|gb)\\.html")
                || path.endsWith("/dzhi_disclaimer.html") || path.endsWith("/mob_disclaimer.html")) {
            return page("Disclaimer", "<p>" + DISCLAIMER_TEXT + "</p>");
        }
        if (path.endsWith("/ipo_disclaimer.html")) {
            return page("IPO disclaimer", "<p>Applications are subject to the terms of the prospectus. Financed "
                    + "applications bear interest for the financing period.</p>");
        }
        if (path.endsWith("/hkidr/agreement.html")) {
            StringBuilder body = new StringBuilder("<p>Investor identification regime: consent to the collection and "
                    + "transfer of personal data (BCAN) to the exchange.</p>");
            for (int i = 1; i <= 12; i++) {
                body.append("<p>").append(i).append(". The client agrees that the broker may collect, store, process, use "
                        + "and transfer the client's personal data as required for the investor identification regime.</p>");
            }
            return page("HKIDR consent", body.toString());
        }
        if (path.endsWith("/ordertype.php")) {
            return page("Order types", "<dl><dt>Limit (L)</dt><dd>Matches at the specified price only.</dd>"
                    + "<dt>Enhanced limit (E)</dt><dd>May match up to ten price queues at once.</dd>"
                    + "<dt>Special limit (S)</dt><dd>Matches at the specified or a better price; unfilled quantity is cancelled.</dd>"
                    + "<dt>At-auction (AO)</dt><dd>No price; matches at the auction's final price.</dd>"
                    + "<dt>At-auction limit (AL)</dt><dd>Matches in the auction at the specified price or better.</dd></dl>");
        }
        if (path.endsWith("/condition.php")) {
            return page("Conditional orders", "<p>A stop order waits until the price reaches its trigger price, then "
                    + "goes to the market as a limit order.</p>");
        }
        if (path.startsWith("/research/")) {
            return page("Research", "<p>Market commentary for " + Times.today() + ".</p><ul>"
                    + "<li>Hong Kong: technology leads the market.</li><li>China A shares: consumer stocks steady.</li></ul>");
        }
        if (path.equals("/store/app") || path.equals("/r/rd")) {
            return page("Update the app", "<p>Please install the latest version of the app.</p>");
        }
        if (path.equals("/") || path.equals("/index.html")) {
            return page(LocalServer.SITE_NAME, "<p>Local stand-in for the broker's servers.</p>");
        }
        return null;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + Xml.escape(title) + "</title></head><body><h1>" + Xml.escape(title) + "</h1>" + body + "</body></html>";
    }

    /** The parts of a multipart/form-data body: text fields and the one file. */
    static final class Multipart {
        final Map<String, String> fields = new LinkedHashMap<>();
        String fileName;
        String fileType;
        byte[] fileContent;

        static Multipart parse(String contentType, byte[] body) {
            Multipart form = new Multipart();
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) {
                return form;
            }
            String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
            byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, marker, 0);
            while (pos >= 0) {
                int start = pos + marker.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, marker, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2;
                byte[] content = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
                String name = attribute(headers, "name");
                String file = attribute(headers, "filename");
                if (file != null) {
                    form.fileName = file;
                    form.fileContent = content;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            form.fileType = line.substring(13).trim();
                        }
                    }
                } else if (name != null) {
                    form.fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
            return form;
        }

        private static String attribute(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
