// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One connection of the app to the trading server. It reads framed XML requests (encrypted with
 * Blowfish when the server has a key and the request is; the replies follow suit), hands each to
 * the desk that serves its kind and writes the reply with the request's msgnum. One connection
 * carries one login: after client_auth (and the second factor when one is asked for) every request
 * acts for that login. Order and trade pushes go to the clients registered with
 * register_order_trade.
 */
final class TradingSession implements Runnable, OrderBook.Listener {

    final LocalServer server;
    private final Socket socket;
    private final OutputStream out;
    /** The connection's requests came encrypted, so the replies go encrypted. */
    private boolean encrypted;

    // ---------------------------------------------------------------- login state
    /** Passed client_auth, maybe waiting for its second factor. */
    Client authClient;
    /** The second factor the login was asked for ("" none). */
    String pendingFactor = "";
    /** The characters of the second password this login was asked for (second_pwd_hints); null when none. */
    String secondPwdPattern;
    boolean loggedIn;
    /** A client who proved itself with a one-time password outside a login (reset, first login). */
    Client infoClient;
    Client verifiedClient;
    /** A client whose password reset waits for a token code. */
    Client resetTokenClient;
    /** End-to-end sessions of this connection: session id to its random number. */
    final Map<String, String> e2eSessions = new LinkedHashMap<>();
    /** Clients whose order and trade changes are pushed on this connection. */
    final Set<String> pushClients = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The price-server login handed to this trading login (price_quote_info_enq). */
    Broker.PriceLogin priceLogin;
    /** Language of the replies' names: 1 English, 2 traditional, 3 simplified Chinese. */
    int language = 1;

    TradingSession(LocalServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    @Override
    public void run() {
        server.broker.orderBook.addListener(this);
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            while (true) {
                byte[] body = Framing.read(in);
                if (body == null) {
                    break;
                }
                String text = decode(body);
                Xml.Request request = text == null ? null : Xml.parse(text);
                if (request == null) {
                    server.log("trading: unreadable message of " + body.length + " bytes");
                    continue;
                }
                Xml.Reply reply = handle(request);
                if (reply != null) {
                    send(reply);
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            server.broker.orderBook.removeListener(this);
            server.tradingServer.closed(this);
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    /**
     * Blowfish when the server has a key and the bytes decrypt to a message, else plain XML (an
     * encrypted message may well begin with the byte of '<', so decrypting is tried first).
     */
    private String decode(byte[] body) {
        String key = server.blowfishKey;
        if (key != null && !key.isEmpty()) {
            String text = Framing.decrypt(body, key);
            if (text != null && (text.startsWith("<message") || text.startsWith("<?xml"))) {
                encrypted = true;
                return text.trim();
            }
        }
        String plain = new String(body, StandardCharsets.UTF_8).trim();
        if (plain.startsWith("<")) {
            encrypted = false;
            return plain;
        }
        return null;
    }

    synchronized void send(Xml.Reply reply) {
        String text = reply.render();
        server.log("trading <- " + reply.type() + (reply.isOk() ? "" : " (refused)"));
        byte[] body = encrypted ? Framing.encrypt(text, server.blowfishKey) : text.getBytes(StandardCharsets.UTF_8);
        try {
            Framing.write(out, body);
        } catch (IOException e) {
            close();
        }
    }

    /** The reply of a request: the first desk that knows its kind answers it. */
    Xml.Reply handle(Xml.Request request) {
        server.log("trading -> " + request.type + " #" + request.msgnum);
        String replyType = request.type + "_response";
        try {
            Xml.Reply reply = server.authDesk.handle(this, request);
            if (reply == null) {
                reply = server.setupDesk.handle(this, request);
            }
            if (reply == null) {
                reply = server.accountDesk.handle(this, request);
            }
            if (reply == null) {
                reply = server.tradeDesk.handle(this, request);
            }
            if (reply == null) {
                reply = Xml.Reply.error(replyType, request, "-1", "The server does not support " + request.type);
            }
            return reply;
        } catch (Refusal refusal) {
            return Xml.Reply.error(replyType, request, refusal.status, refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Xml.Reply.error(replyType, request, "-99", "System error: " + e);
        }
    }

    // ---------------------------------------------------------------- who a request acts for

    /** The logged-in login; a Refusal when there is none. */
    Client login() {
        if (!loggedIn || authClient == null) {
            throw new Refusal("-2", "Please log in first");
        }
        return authClient;
    }

    /**
     * The account a request acts for: the client_acc_code it names when the login may act for it
     * (its own, or one a user login manages), else the login's own (a user login's first managed
     * account).
     */
    Client account(Xml.Request request) {
        Client login = login();
        String code = request.get("client_acc_code");
        if (code.isEmpty() || code.equalsIgnoreCase(login.code)) {
            if (login.isUser) {
                if (login.managed.isEmpty()) {
                    throw new Refusal("No account to act for");
                }
                return server.broker.client(login.managed.get(0));
            }
            return login;
        }
        Client target = server.broker.client(code);
        if (target == null || !login.isUser || !login.managed.contains(target.code)) {
            throw new Refusal("-3", "You may not act for account " + code);
        }
        return target;
    }

    /** The price-server login of the logged-in client, made the first time it is asked for. */
    Broker.PriceLogin priceLogin() {
        Client c = login();
        if (priceLogin == null || !priceLogin.client.equals(c.code)) {
            priceLogin = server.broker.issuePriceLogin(c);
        }
        return priceLogin;
    }

    // ---------------------------------------------------------------- pushes

    @Override
    public void orderChanged(Order order, Order.Trade trade) {
        // a client login hears of its own orders; a user (dealer) login of the accounts it
        // registered with register_order_trade (the app registers only for user logins)
        boolean own = loggedIn && authClient != null && authClient.code.equals(order.client);
        if (!own && !pushClients.contains(order.client)) {
            return;
        }
        Xml.Reply push = new Xml.Reply("order_trade_notification_response", null);
        push.add("status", "0");
        TradeDesk.orderFields(push, order, language);
        if (trade != null) {
            push.add("trade_id", trade.tradeId);
            push.add("trade_price", Market.fmt(trade.price));
            push.add("trade_qty", trade.qty);
        }
        send(push);
    }
}
