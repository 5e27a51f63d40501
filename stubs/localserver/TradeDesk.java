// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.List;

/**
 * Orders, trades and products: the order journal and pending orders, the trades, registering for
 * order pushes, the order actions (new, amend, cancel, release) and the product enquiries (search,
 * master, status, snapshot quote).
 */
final class TradeDesk {

    private final LocalServer server;

    TradeDesk(LocalServer server) {
        this.server = server;
    }

    Xml.Reply handle(TradingSession s, Xml.Request r) {
        switch (r.type) {
            case "client_order":
            case "os_order":
                return orders(s, r);
            case "client_trades_enq":
                return trades(s, r);
            case "register_order_trade": {
                Client c = s.account(r);
                s.pushClients.add(c.code);
                Xml.Reply reply = Xml.Reply.ok("register_order_trade_response", r);
                reply.add("client_acc_code", c.code);
                return reply;
            }
            case "add_order":
                return orderAction(r, server.broker.orderBook.place(s.account(r), r.fields));
            case "modify_order":
                return orderAction(r, server.broker.orderBook.modify(s.account(r), r.fields));
            case "cancel_order":
                return orderAction(r, server.broker.orderBook.cancel(s.account(r), r.get("order_no")));
            case "release_order":
                return orderAction(r, server.broker.orderBook.release(s.account(r), r.get("order_no")));
            case "product_enq":
                return productSearch(s, r, false);
            case "product_master_search":
                return productSearch(s, r, true);
            case "product_master":
                return productMaster(s, r);
            case "product_info_enq": {
                Product p = product(r);
                Xml.Reply reply = Xml.Reply.ok("product_info_enq_response", r);
                reply.add("exchange_code", p.exchange);
                reply.add("product_code", p.code);
                reply.add("product_status", p.status);
                return reply;
            }
            case "mg_quote_enq":
                return snapshot(s, r);
            default:
                return null;
        }
    }

    private static Xml.Reply orderAction(Xml.Request r, Order order) {
        Xml.Reply reply = Xml.Reply.ok(r.type + "_response", r);
        reply.add("information", "order_no=" + order.orderNo);
        // the text the app shows the client (AppSession shows a reply's message_prompt)
        String done = "add_order".equals(r.type) ? "Order accepted" : "modify_order".equals(r.type) ? "Order amended"
                : "cancel_order".equals(r.type) ? "Order cancelled" : "Order released";
        reply.add("message_prompt", done + ". Order no.: " + order.orderNo + " (" + order.status + ")");
        return reply;
    }

    /**
     * client_order: the orders of the dates asked for and, with show_os_order, every open order;
     * last_timestamp (yyyyMMddHHmmssSSS) leaves out orders not changed since. os_order: the open
     * orders.
     */
    private Xml.Reply orders(TradingSession s, Xml.Request r) {
        Client c = s.account(r);
        boolean openOnly = "os_order".equals(r.type);
        List<Order> orders = server.broker.orderBook.ordersOf(c.code, r.get("from_trade_date"), r.get("to_trade_date"), openOnly);
        String since = r.get("last_timestamp").replaceAll("[^0-9]", "");
        Xml.Reply reply = Xml.Reply.ok(r.type + "_response", r);
        Xml.Element list = reply.child("order");
        synchronized (server.broker) {
            for (Order o : orders) {
                String updated = o.updateTime.replaceAll("[^0-9]", "");
                if (!since.isEmpty() && !o.isOpen() && (updated + "000").compareTo(since) < 0) {
                    continue;
                }
                Xml.Element e = list.child("order");
                orderFields(e, o, s.language);
                Xml.Element trades = e.child("trades");
                for (Order.Trade t : o.trades) {
                    trades.child("trade").add("trade_id", Long.toString(t.tradeId)).add("order_no", Long.toString(t.orderNo))
                            .add("bs_flag", t.bs).add("price", Market.fmt(t.price)).add("qty", Long.toString(t.qty))
                            .add("charge", Market.money(t.charge)).add("trade_date", t.tradeDate).add("create_time", t.createTime);
                }
            }
        }
        return reply;
    }

    static void orderFields(Xml.Element e, Order o, int language) {
        Product p = o.product;
        e.add("order_no", Long.toString(o.orderNo)).add("order_status", o.status).add("exchange_code", p.exchange)
                .add("product_code", p.code).add("product_name", p.name(language)).add("product_name_big5", p.nameTc)
                .add("product_name_gb", p.nameSc).add("eng_name", p.nameEn).add("big5_name", p.nameTc).add("gb_name", p.nameSc)
                .add("bs_flag", o.bs).add("ccy", p.ccy).add("price", o.price > 0 ? Market.fmt(o.price) : "")
                .add("qty", Long.toString(o.qty)).add("outstand_qty", Long.toString(o.outstanding()))
                .add("exec_qty", Long.toString(o.execQty)).add("exec_price", o.execQty > 0 ? Market.fmt(Market.round(o.avgExecPrice())) : "0")
                .add("order_type", o.orderType).add("order_validity", o.validity).add("order_expiry_date", o.expiryDate)
                .add("t1_session", o.t1Session).add("hold_release_condition", o.holdRelease)
                .add("contract_size", "1").add("product_type", p.kind).add("create_time", o.createTime)
                .add("updated_time", o.updateTime);
    }

    private Xml.Reply trades(TradingSession s, Xml.Request r) {
        Client c = s.account(r);
        List<Order.Trade> trades = server.broker.orderBook.tradesOf(c.code, r.get("from_trade_date"), r.get("to_trade_date"));
        Xml.Reply reply = Xml.Reply.ok("client_trades_enq_response", r);
        Xml.Element list = reply.child("trades");
        for (Order.Trade t : trades) {
            list.child("trade").add("trade_id", Long.toString(t.tradeId)).add("order_no", Long.toString(t.orderNo))
                    .add("exchange_code", t.product.exchange).add("product_code", t.product.code)
                    .add("product_name", t.product.name(s.language)).add("bs_flag", t.bs).add("price", Market.fmt(t.price))
                    .add("qty", Long.toString(t.qty)).add("ccy", t.product.ccy).add("amount", Market.money(t.amount()))
                    .add("charge", Market.money(t.charge)).add("trade_date", t.tradeDate).add("create_time", t.createTime);
        }
        return reply;
    }

    /** product_enq (short rows) and product_master_search (full rows): code prefix or name. */
    private Xml.Reply productSearch(TradingSession s, Xml.Request r, boolean full) {
        String keyword = r.has("search_keyword") ? r.get("search_keyword") : r.get("keyword");
        List<Product> found = server.market.search(r.get("exchange_code"), keyword);
        Xml.Reply reply = Xml.Reply.ok(r.type + "_response", r);
        Xml.Element list = reply.child("products");
        for (Product p : found) {
            if (full) {
                masterRow(list.child("product"), p, s.language);
            } else {
                list.child("product").add("exchange_code", p.exchange).add("product_code", p.code)
                        .add("name", p.name(s.language)).add("counter_id", p.key()).add("lot_size", Integer.toString(p.lot));
            }
        }
        return reply;
    }

    private Xml.Reply productMaster(TradingSession s, Xml.Request r) {
        Xml.Reply reply = Xml.Reply.ok("product_master_response", r);
        Xml.Element list = reply.child("products");
        for (Product p : server.market.search(r.get("exchange_code"), "")) {
            masterRow(list.child("product"), p, s.language);
        }
        return reply;
    }

    private static void masterRow(Xml.Element e, Product p, int language) {
        e.add("exchange_code", p.exchange).add("product_code", p.code).add("name", p.name(language)).add("eng_name", p.nameEn)
                .add("big5_name", p.nameTc).add("gb_name", p.nameSc).add("product_type", p.kind)
                // sub type: C / P for a call / put warrant, S for a plain share (the app's product
                // search tree lists shares under their sub type S)
                .add("product_sub_type", p.callPut == 0 ? ("S".equals(p.kind) ? "S" : "") : String.valueOf(p.callPut)).add("product_group", group(p))
                // "-": no contract month (shares, warrants); the app reads an empty element as
                // null and leaves such a product out of its search tree
                .add("contract_month", "-").add("contract_size", "1").add("ps_code", p.underlying)
                .add("lot_size", Integer.toString(p.lot));
    }

    /** The product group of pg_list a product is in. */
    static String group(Product p) {
        if (!"HKEX".equals(p.exchange)) {
            return "A";
        }
        return p.isIndex() ? "IDX" : "W".equals(p.kind) || "C".equals(p.kind) ? "WRT" : "EQ";
    }

    private Product product(Xml.Request r) {
        Product p = server.market.get(r.get("exchange_code"), r.get("product_code"));
        if (p == null) {
            throw new Refusal("Unknown product " + r.get("product_code"));
        }
        return p;
    }

    /**
     * mg_quote_enq: a snapshot of the product, real time for an exchange the client has real-time
     * prices of, 15 minutes old otherwise.
     */
    private Xml.Reply snapshot(TradingSession s, Xml.Request r) {
        Client c = s.login();
        Product p = product(r);
        String entitlement = c.entitlements.get(p.exchange);
        boolean realTime = entitlement != null && (entitlement.startsWith("R") || entitlement.startsWith("S"));
        java.util.Map<String, String> t = server.market.tags(p, realTime ? null : LocalServer.now() - 15 * 60000L, s.language);
        Xml.Reply reply = Xml.Reply.ok("mg_quote_enq_response", r);
        reply.add("exchange_code", p.exchange);
        reply.add("product_code", p.code);
        reply.add("product_name", p.name(s.language));
        reply.add("nominal", t.get("1"));
        reply.add("prev_close", t.get("66"));
        reply.add("bid_price", t.get("10"));
        reply.add("ask_price", t.get("11"));
        reply.add("high", t.get("22"));
        reply.add("low", t.get("23"));
        reply.add("volume", t.get("3"));
        reply.add("turnover", t.get("4"));
        reply.add("lot_size", Integer.toString(p.lot));
        reply.add("open", t.get("21"));
        reply.add("ccy", p.ccy);
        return reply;
    }
}
