// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The web side (com.sun.net.httpserver on the loopback interface): the settings file, the app
 * update check, push binding, receipt upload, the web API of market data, news, charts and the
 * quote meter, the market information service, and the pages of the web views. Paths are matched
 * after "//" is folded to "/", so base URLs with or without a trailing slash both work.
 */
final class WebServer {

    private final LocalServer server;
    private final HttpServer http;
    private final ExecutorService executor;
    final WebPages pages;
    final TokenPages tokens;
    final KycPages kyc;
    final MarketDataApi api;

    WebServer(LocalServer server) throws IOException {
        this.server = server;
        this.pages = new WebPages(server);
        this.tokens = new TokenPages(server);
        this.kyc = new KycPages(server);
        this.api = new MarketDataApi(server);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver-web");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        server.log("web " + call.method + " " + exchange.getRequestURI());
        try {
            if (!pages.handle(call) && !tokens.handle(call) && !kyc.handle(call) && !api.handle(call)) {
                call.text(404, "text/plain", "Not found: " + call.path);
            }
        } catch (Refusal refusal) {
            int status = refusal.status.matches("[1-5][0-9][0-9]") ? Integer.parseInt(refusal.status) : 400;
            call.json(status, Json.obj("error", refusal.status, "msg", refusal.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.text(500, "text/plain", "Server error: " + e);
        } finally {
            exchange.close();
        }
    }

    /** One HTTP request: method, path, query, headers and body, and the ways to answer it. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.putIfAbsent(key, value);
                }
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                return text;
            }
        }

        /** A query parameter, "" when absent. */
        String q(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toByteArray();
                }
            }
            return body;
        }

        /** Form fields of a POST (application/x-www-form-urlencoded) merged over the query. */
        Map<String, String> form() throws IOException {
            Map<String, String> fields = new LinkedHashMap<>(query);
            String text = new String(body(), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            return fields;
        }

        /** The answer; to a HEAD request only its status and headers. */
        void bytes(int status, String contentType, byte[] content) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            boolean head = "HEAD".equalsIgnoreCase(method);
            exchange.sendResponseHeaders(status, content.length == 0 || head ? -1 : content.length);
            if (content.length > 0 && !head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        }

        void text(int status, String contentType, String text) throws IOException {
            bytes(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void json(int status, Object value) throws IOException {
            text(status, "application/json", Json.write(value));
        }

        void json(Object value) throws IOException {
            json(200, value);
        }

        void html(String html) throws IOException {
            text(200, "text/html", html);
        }

        void redirect(String location) throws IOException {
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
        }
    }
}
