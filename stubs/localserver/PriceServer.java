// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The price server: the same framing as the trading server, text messages, fields separated by
 * 0x1C. A connection logs in first (LOGIN=user|password|token with the login the trading server
 * handed out, or LOGIN_TOKEN=token), then registers products (REGISTER=, REGISTER_LE=,
 * REGISTER_DLY=, EI=, "***ALL***"), asks for ranking lists (EF=) or for quotes charged to the
 * client's quota (REGISTER_USAGE=). Each registration is answered with a snapshot
 * ("RD=EXCH" FS code FS tag=value ...); real-time registrations then get every change of the
 * product's quote. Delayed quotes are 15 minutes old and marked with '*' before the code. A
 * second login of the same user kicks the first one out. A connection that never logged in (a
 * client without a streaming price login: HKEX prices hidden) gets delayed quotes only, and the
 * quotes charged to the quota of the client its REGISTER_USAGE names.
 */
final class PriceServer implements Market.Listener {

    static final char FS = 0x1C;
    private static final long DELAY_MS = 15 * 60000L;

    private final LocalServer server;
    private final ServerSocket socket;
    private final List<Session> sessions = new ArrayList<>();

    PriceServer(LocalServer server) throws IOException {
        this.server = server;
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "localserver-price");
        acceptor.setDaemon(true);
        acceptor.start();
        server.market.addListener(this);
    }

    int port() {
        return socket.getLocalPort();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                s.setTcpNoDelay(true);
                Session session = new Session(s);
                synchronized (sessions) {
                    sessions.add(session);
                }
                Thread t = new Thread(session, "localserver-price-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    void stop() {
        server.market.removeListener(this);
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Session s : sessions()) {
            s.close();
        }
    }

    private List<Session> sessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }

    /** A price change goes to every connection that streams the product. */
    @Override
    public void quoteChanged(Product product) {
        for (Session s : sessions()) {
            if (s.streams(product)) {
                s.sendQuote(product, false, s.lite.contains(product.key()));
            }
        }
    }

    /** One connection of the app. */
    private final class Session implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private volatile Broker.PriceLogin login;
        private volatile Client client;
        /** Logged out by a later login of the same user: refused from then on. */
        private volatile boolean kicked;
        /** Real-time streamed products, and those of them asked for in the lite form. */
        private final Set<String> streamed = new LinkedHashSet<>();
        private final Set<String> lite = new LinkedHashSet<>();
        /** The code of each product as the app wrote it ("00700" or "700"); quotes carry it back. */
        private final Map<String, String> askedCodes = new LinkedHashMap<>();
        /** Everything registered, to answer "***ALL***": key to delayed. */
        private final Map<String, Boolean> registered = new LinkedHashMap<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                InputStream in = s.getInputStream();
                while (true) {
                    byte[] body = Framing.read(in);
                    if (body == null) {
                        break;
                    }
                    handle(new String(body, StandardCharsets.UTF_8).trim());
                }
            } catch (IOException e) {
                // the app closed the connection
            } finally {
                synchronized (sessions) {
                    sessions.remove(this);
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }

        synchronized boolean streams(Product p) {
            return streamed.contains(p.key());
        }

        private void handle(String text) {
            server.log("price -> " + text);
            if (text.startsWith("LOGIN=") || text.startsWith("LOGIN_TOKEN=")) {
                login(text);
                return;
            }
            if (text.equals("HEARTBEAT")) {
                send("HEARTBEAT");
                return;
            }
            if (login == null && kicked) {
                send("CMLO" + FS + "AUTHFAILED" + FS + "" + FS + "888880=" + FS + "888881=");
                return;
            }
            int eq = text.indexOf('=');
            String command = eq < 0 ? text : text.substring(0, eq);
            String args = eq < 0 ? "" : text.substring(eq + 1);
            switch (command) {
                case "***ALL***":
                    registerAll("***ALL***", false, false);
                    break;
                case "REGISTER":
                    registerAll(args, false, false);
                    break;
                case "REGISTER_LE":
                    registerAll(args, false, true);
                    break;
                case "REGISTER_DLY":
                    registerAll(args, true, false);
                    break;
                case "EI": {
                    // EI=codes (real time), EI=codes|LITE, EI=EXCH:*CODE^...||user (delayed)
                    String[] parts = args.split("\\|", -1);
                    boolean delayed = parts.length >= 3 || parts[0].contains(":*");
                    boolean isLite = parts.length == 2 && "LITE".equals(parts[1]);
                    registerAll(parts[0], delayed, isLite);
                    break;
                }
                case "EF":
                    ranking(args.split("\\|", -1)[0]);
                    break;
                case "REGISTER_USAGE":
                    usage(args);
                    break;
                default:
                    server.log("price: unknown command " + command);
            }
        }

        /** LOGIN=user|password|token: the login of the trading server's price_quote_info_enq. */
        private void login(String text) {
            Broker.PriceLogin found = null;
            if (text.startsWith("LOGIN_TOKEN=")) {
                String token = text.substring("LOGIN_TOKEN=".length());
                synchronized (server.broker) {
                    for (Broker.PriceLogin l : server.broker.priceLogins.values()) {
                        if (token.equals(l.token)) {
                            found = l;
                        }
                    }
                }
            } else {
                String[] parts = text.substring("LOGIN=".length()).split("\\|", -1);
                Broker.PriceLogin l = server.broker.priceLogin(parts[0]);
                String password = parts.length > 1 ? parts[1] : "";
                String token = parts.length > 2 ? parts[2] : "";
                if (l != null && (password.equals(l.password) || !token.isEmpty() && token.equals(l.token))) {
                    found = l;
                }
            }
            if (found == null) {
                send("CMLO" + FS + "AUTHFAILED" + FS + "" + FS + "888880=" + FS + "888881=");
                return;
            }
            String token = Crypto.hexToken(8);
            String sessionId = Times.COMPACT.format(Times.todayDate()) + Crypto.digits(9);
            synchronized (server.broker) {
                found.token = token;
                found.session = sessionId;
            }
            // the user's other connections are logged out by this one
            for (Session other : sessions()) {
                if (other != this && other.login != null && other.login.user.equals(found.user)) {
                    other.send("CMLO" + FS + "KICKOUT" + FS + found.user + FS + "888880=" + token);
                    other.login = null;
                    other.kicked = true;
                    synchronized (other) {
                        other.streamed.clear();
                    }
                }
            }
            login = found;
            kicked = false;
            client = server.broker.client(found.client);
            send("CMLO" + FS + "OK" + FS + found.user + FS + "888880=" + token + FS + "888881=" + sessionId);
        }

        /**
         * Codes joined with '^'; "***ALL***" registers again everything this connection registered
         * in the same form (real time, lite or delayed).
         */
        private void registerAll(String codes, boolean delayed, boolean isLite) {
            if (codes.trim().equals("***ALL***")) {
                List<String> all = new ArrayList<>();
                synchronized (this) {
                    for (Map.Entry<String, Boolean> e : registered.entrySet()) {
                        if (e.getValue() == delayed && lite.contains(e.getKey()) == isLite) {
                            all.add(e.getKey());
                        }
                    }
                }
                for (String key : all) {
                    register(key, delayed, isLite, true);
                }
                return;
            }
            for (String code : codes.split("\\^")) {
                if (!code.trim().isEmpty()) {
                    register(code.trim(), delayed || code.contains(":*"), isLite, false);
                }
            }
        }

        /**
         * Answers a registration with a snapshot; real-time ones of an exchange the client has
         * streaming prices of are streamed from then on. An exchange with delayed prices only gets
         * delayed quotes; a hidden one nothing.
         */
        private void register(String code, boolean delayed, boolean isLite, boolean again) {
            Product p = server.market.get(code);
            if (p == null) {
                return;
            }
            String mode = mode(p.exchange);
            if ("H".equals(mode) || mode.isEmpty()) {
                return;
            }
            boolean realTime = !delayed && ("R".equals(mode) || "S".equals(mode));
            synchronized (this) {
                if (!again) {
                    int colon = code.indexOf(':');
                    askedCodes.put(p.key(), (colon < 0 ? code : code.substring(colon + 1)).replace("*", ""));
                }
                registered.put(p.key(), !realTime);
                if (realTime && "R".equals(mode)) {
                    streamed.add(p.key());
                }
                if (isLite) {
                    lite.add(p.key());
                } else if (!again) {
                    lite.remove(p.key());
                }
            }
            sendQuote(p, !realTime, isLite);
        }

        /**
         * The client's price mode of the exchange (R, S, D, N, H), "" when it has none; "D" for a
         * connection without a price login.
         */
        private String mode(String exchange) {
            if (login == null) {
                return "D";
            }
            String entitlement = client == null ? null : client.entitlements.get(exchange);
            if (entitlement == null) {
                return "";
            }
            String[] parts = entitlement.split("\\|", -1);
            if (parts.length > 2 && ("R".equals(parts[0]) || "S".equals(parts[0])) && Times.parseDate(parts[2]) != null
                    && Times.parseDate(parts[2]).isBefore(Times.todayDate())) {
                return "D";
            }
            return parts[0];
        }

        /** A ranking list: the list itself first, then its products, in field 128. */
        private void ranking(String code) {
            int colon = code.indexOf(':');
            String exchange = colon < 0 ? "HKEX" : code.substring(0, colon);
            String list = (colon < 0 ? code : code.substring(colon + 1)).replace("*", "");
            boolean delayed = code.contains(":*");
            List<Product> products = server.market.ranking(exchange, list);
            StringBuilder members = new StringBuilder(exchange + ":" + (delayed ? "*" : "") + list);
            for (Product p : products) {
                members.append(',').append(p.exchange).append(':').append(delayed ? "*" : "").append(p.code);
            }
            send("RD=" + exchange + FS + (delayed ? "*" : "") + list + FS + "128=" + members);
        }

        /**
         * REGISTER_USAGE=EXCH:CODE|type|user: a real-time snapshot charged to the client's quote
         * quota (the logged-in client's, else the client of the user code: the one of its price
         * entitlement); with the quota used up the quote comes delayed. The quote meter
         * (request.php) only tells which quotes the quota still covers: the charge is made here,
         * once a quote.
         */
        private void usage(String args) {
            String[] parts = args.split("\\|", -1);
            Product p = server.market.get(parts[0]);
            Client client = login != null ? this.client : parts.length > 2 ? server.broker.client(parts[2]) : null;
            if (p == null || client == null) {
                return;
            }
            synchronized (this) {
                askedCodes.put(p.key(), parts[0].substring(parts[0].indexOf(':') + 1).replace("*", ""));
            }
            boolean charged;
            synchronized (server.broker) {
                charged = client.quotesUsed < client.quoteQuota;
                if (charged) {
                    client.quotesUsed++;
                }
            }
            sendQuote(p, !charged, false);
        }

        void sendQuote(Product p, boolean delayed, boolean isLite) {
            Map<String, String> tags = server.market.tags(p, delayed ? LocalServer.now() - DELAY_MS : null, 1);
            String code;
            synchronized (this) {
                code = askedCodes.getOrDefault(p.key(), p.code);
            }
            StringBuilder sb = new StringBuilder("RD=").append(p.exchange).append(FS).append(delayed ? "*" : "").append(code);
            String[] liteTags = {"1", "24", "66", "22", "23", "3", "4", "10", "11", "26", "60", "12", "13", "25"};
            for (Map.Entry<String, String> e : tags.entrySet()) {
                if (isLite && !java.util.Arrays.asList(liteTags).contains(e.getKey())) {
                    continue;
                }
                sb.append(FS).append(e.getKey()).append('=').append(e.getValue());
            }
            send(sb.toString());
        }

        synchronized void send(String text) {
            try {
                Framing.write(out, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close();
            }
        }
    }
}
