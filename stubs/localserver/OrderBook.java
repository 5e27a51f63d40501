// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The broker's orders and trades. A new order is checked (known and tradable product, whole board
 * lots, a price on the price steps, enough buying power or stock), queued, and matched against
 * the price table: a buy fills at the ask when its limit is at or above it, a sell at the bid when
 * its limit is at or below it; an at-auction order fills at once at the ask or bid. Orders that
 * don't fill wait until a price change lets them. A stop order waits ("WA") until the nominal
 * reaches its trigger price. Every change of an order and every trade is told to the listeners
 * (the trading sessions that registered for the client's pushes). Runs under the Broker's lock.
 */
public final class OrderBook implements Market.Listener {

    /** Told of every order change; trade is the fill when there was one. */
    public interface Listener {
        void orderChanged(Order order, Order.Trade trade);
    }

    /** Order types that carry no price: at-auction and market orders. */
    private static final String[] PRICELESS = {"AO", "A", "M", "MO"};

    private final Broker broker;
    final List<Order> orders = new ArrayList<>();
    final List<Order.Trade> trades = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long nextOrderNo = 100001;
    private long nextTradeId = 800001;
    private boolean matching;

    OrderBook(Broker broker) {
        this.broker = broker;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    static boolean isPriceless(String orderType) {
        for (String t : PRICELESS) {
            if (t.equalsIgnoreCase(orderType)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- order actions

    /** add_order: checks, queues and matches a new order. */
    public Order place(Client client, Map<String, String> f) {
        synchronized (broker) {
            Product product = tradable(f.get("exchange_code"), f.get("product_code"));
            String bs = upper(f.get("bs_flag"));
            if (!"B".equals(bs) && !"S".equals(bs)) {
                throw new Refusal("Please choose buy or sell");
            }
            String type = f.get("order_type") == null || f.get("order_type").isEmpty() ? "L" : f.get("order_type").trim();
            long qty = quantity(product, f.get("qty"));
            double price = price(product, type, f.get("price"));
            double trigger = number(f.get("trigger_price"));
            String validity = f.get("order_validity") == null ? "" : f.get("order_validity");
            String expiry = f.get("order_expiry_date") == null ? "" : f.get("order_expiry_date");
            if (!expiry.isEmpty() && Times.parseDate(expiry) != null && Times.parseDate(expiry).isBefore(Times.todayDate())) {
                throw new Refusal("The expiry date has passed");
            }
            double unitPrice = price > 0 ? price : product.ask();
            warn(client, f, product, price, unitPrice * qty);
            if ("B".equals(bs)) {
                double need = broker.costInBase(product.ccy, unitPrice * qty);
                if (need > broker.buyingPower(client) + 1e-6) {
                    throw new Refusal("Insufficient buying power: the order needs " + product.ccy + " "
                            + Market.money(unitPrice * qty) + " plus charges");
                }
            } else if (qty > broker.availableQty(client, product)) {
                throw new Refusal("Insufficient stock holdings: " + broker.availableQty(client, product)
                        + " shares of " + product.code + " may be sold");
            }
            String now = Times.now();
            Order order = new Order(nextOrderNo++, client.code, product, bs, now, Times.today());
            order.orderType = type;
            order.price = price;
            order.qty = qty;
            order.validity = validity;
            order.expiryDate = expiry;
            // the app sends "N" for an order that is not held
            String hold = f.get("hold_release_condition") == null ? "" : f.get("hold_release_condition").trim();
            order.holdRelease = "N".equals(hold) ? "" : hold;
            order.condition = f.get("condition_code") == null ? "" : f.get("condition_code");
            order.triggerPrice = trigger;
            order.stopPrice = number(f.get("stop_price"));
            order.t1Session = f.get("t1_session") == null ? "" : f.get("t1_session");
            if (trigger > 0) {
                order.status = "WA";
            }
            orders.add(order);
            fire(order, null);
            match(product);
            if (order.isOpen() && ("FAK".equals(validity) || "FOK".equals(validity) || "IOC".equals(validity))) {
                // fill-and-kill: what did not fill at once is cancelled
                order.status = "CAN";
                order.updateTime = Times.now();
                fire(order, null);
            }
            return order;
        }
    }

    /** modify_order: a new price and/or quantity for an open order. */
    public Order modify(Client client, Map<String, String> f) {
        synchronized (broker) {
            Order order = own(client, f.get("order_no"));
            if (!order.isOpen()) {
                throw new Refusal("Order " + order.orderNo + " can no longer be changed (" + order.status + ")");
            }
            long qty = f.get("qty") == null || f.get("qty").isEmpty() ? order.qty : quantity(order.product, f.get("qty"));
            if (qty < order.execQty || qty == order.execQty && order.execQty > 0) {
                throw new Refusal("The quantity must be more than the " + order.execQty + " already done");
            }
            double price = f.get("price") == null || f.get("price").isEmpty() || isPriceless(order.orderType)
                    ? order.price : price(order.product, order.orderType, f.get("price"));
            if (order.isBuy()) {
                double before = (order.qty - order.execQty) * (order.price > 0 ? order.price : order.product.ask());
                double after = (qty - order.execQty) * (price > 0 ? price : order.product.ask());
                double extra = broker.costInBase(order.product.ccy, after) - broker.costInBase(order.product.ccy, before);
                if (extra > 0 && extra > broker.buyingPower(client) + 1e-6) {
                    throw new Refusal("Insufficient buying power for the change");
                }
            } else if (qty - order.qty > broker.availableQty(client, order.product)) {
                throw new Refusal("Insufficient stock holdings for the change");
            }
            warn(client, f, order.product, price == order.price ? 0 : price,
                    qty == order.qty && price == order.price ? 0 : qty * (price > 0 ? price : order.product.ask()));
            order.qty = qty;
            order.price = price;
            if (f.get("trigger_price") != null && !f.get("trigger_price").isEmpty() && "WA".equals(order.status)) {
                order.triggerPrice = number(f.get("trigger_price"));
            }
            order.updateTime = Times.now();
            fire(order, null);
            match(order.product);
            return order;
        }
    }

    /** A limit price further than this from the nominal is warned about. */
    static final double PRICE_WARNING = 0.10;

    /**
     * The warnings a client confirms: a price far from the nominal (status "1") and an amount above
     * the client's approval limit (status "2"). The app asks and sends the same order again with
     * enable_price_warning (and, after the approval warning, enable_approval_warning) "N".
     * A price or amount of 0 is not checked (an amend that leaves it as it was).
     */
    private void warn(Client client, Map<String, String> f, Product product, double price, double amount) {
        if (!"N".equals(f.get("enable_price_warning")) && price > 0 && product.nominal > 0) {
            double off = Math.abs(price - product.nominal) / product.nominal;
            if (off > PRICE_WARNING) {
                throw new Refusal("1", "The price " + Market.fmt(price) + " is " + Math.round(off * 100) + "% away from the nominal price "
                        + Market.fmt(product.nominal) + ". Place the order anyway?");
            }
        }
        if (!"N".equals(f.get("enable_approval_warning")) && amount > 0
                && broker.costInBase(product.ccy, amount) > client.approvalLimit) {
            throw new Refusal("2", "The order amount " + product.ccy + " " + Market.money(amount)
                    + " is above your approval limit and needs the broker's approval. Place the order anyway?");
        }
    }

    /** cancel_order. */
    public Order cancel(Client client, String orderNo) {
        synchronized (broker) {
            Order order = own(client, orderNo);
            if (!order.isOpen()) {
                throw new Refusal("Order " + order.orderNo + " can no longer be cancelled (" + order.status + ")");
            }
            order.status = "CAN";
            order.updateTime = Times.now();
            fire(order, null);
            return order;
        }
    }

    /** release_order: a held order goes to the market. */
    public Order release(Client client, String orderNo) {
        synchronized (broker) {
            Order order = own(client, orderNo);
            if (!order.isOpen() || !order.isHeld()) {
                throw new Refusal("Order " + order.orderNo + " is not held");
            }
            order.holdRelease = "";
            order.updateTime = Times.now();
            fire(order, null);
            match(order.product);
            return order;
        }
    }

    // ---------------------------------------------------------------- enquiries

    public List<Order> ordersOf(String client, String from, String to, boolean openOnly) {
        synchronized (broker) {
            expireStale();
            List<Order> list = new ArrayList<>();
            for (Order o : orders) {
                if (!o.client.equals(client)) {
                    continue;
                }
                if (openOnly ? o.isOpen() : o.isOpen() || Times.within(o.tradeDate, from, to)) {
                    list.add(o);
                }
            }
            return list;
        }
    }

    public List<Order.Trade> tradesOf(String client, String from, String to) {
        synchronized (broker) {
            List<Order.Trade> list = new ArrayList<>();
            for (Order.Trade t : trades) {
                if (t.client.equals(client) && Times.within(t.tradeDate, from, to)) {
                    list.add(t);
                }
            }
            return list;
        }
    }

    public Order find(long orderNo) {
        synchronized (broker) {
            for (Order o : orders) {
                if (o.orderNo == orderNo) {
                    return o;
                }
            }
            return null;
        }
    }

    /**
     * Day orders end with the day they were placed in, good-till-date orders after their expiry
     * date: what is still open of them is cancelled when the book is next read.
     */
    void expireStale() {
        java.time.LocalDate today = Times.todayDate();
        for (Order o : orders) {
            if (!o.isOpen()) {
                continue;
            }
            java.time.LocalDate placed = Times.parseDate(o.tradeDate);
            java.time.LocalDate expiry = Times.parseDate(o.expiryDate);
            boolean expired = expiry != null ? expiry.isBefore(today) : placed != null && placed.isBefore(today);
            if (expired) {
                o.status = "CAN";
                o.updateTime = Times.now();
                fire(o, null);
            }
        }
    }

    /** Open orders of a client, to reserve buying power and stock. */
    List<Order> openOrders(String client) {
        expireStale();
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.client.equals(client) && o.isOpen()) {
                list.add(o);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- matching

    @Override
    public void quoteChanged(Product product) {
        synchronized (broker) {
            match(product);
        }
    }

    /** Triggers stop orders and fills what the product's bid and ask allow, oldest first. */
    void match(Product product) {
        if (matching) {
            return;
        }
        matching = true;
        try {
            for (Order o : new ArrayList<>(orders)) {
                if (o.product != product || !o.isOpen() || o.isHeld() || product.isSuspended()) {
                    continue;
                }
                if ("WA".equals(o.status)) {
                    boolean reached = o.isBuy() ? product.nominal >= o.triggerPrice : product.nominal <= o.triggerPrice;
                    if (!reached) {
                        continue;
                    }
                    o.status = o.execQty > 0 ? "PEX" : "NEW";
                    o.updateTime = Times.now();
                    fire(o, null);
                }
                boolean priceless = isPriceless(o.orderType);
                double fillPrice;
                if (o.isBuy()) {
                    fillPrice = product.ask();
                    if (!priceless && o.price + 1e-9 < fillPrice) {
                        continue;
                    }
                } else {
                    fillPrice = product.bid();
                    if (!priceless && o.price - 1e-9 > fillPrice) {
                        continue;
                    }
                }
                fill(o, fillPrice, o.qty - o.execQty);
            }
        } finally {
            matching = false;
        }
    }

    private void fill(Order o, double price, long qty) {
        Client client = broker.client(o.client);
        if (client == null || qty <= 0) {
            return;
        }
        double amount = price * qty;
        double charge = broker.charge(o.product.ccy, amount);
        settle(client, o.product, o.isBuy(), qty, amount, charge);
        String now = Times.now();
        Order.Trade trade = new Order.Trade(nextTradeId++, o, price, qty, charge, Times.today(), now);
        trades.add(trade);
        o.trades.add(trade);
        o.execQty += qty;
        o.execAmount += amount;
        o.status = o.execQty >= o.qty ? "FEX" : "PEX";
        o.updateTime = now;
        fire(o, trade);
        broker.market.trade(o.product, qty, price);
    }

    /**
     * Books a trade of an earlier day (the seeded history): an order filled in full at the price,
     * with the cash and position it moved.
     */
    void bookPast(Client client, Product product, String bs, long qty, double price, String dateTime) {
        synchronized (broker) {
            Order o = new Order(nextOrderNo++, client.code, product, bs, dateTime, dateTime.substring(0, 10));
            o.orderType = "L";
            o.price = price;
            o.qty = qty;
            orders.add(o);
            double amount = price * qty;
            double charge = broker.charge(product.ccy, amount);
            settle(client, product, o.isBuy(), qty, amount, charge);
            Order.Trade trade = new Order.Trade(nextTradeId++, o, price, qty, charge, o.tradeDate, dateTime);
            trades.add(trade);
            o.trades.add(trade);
            o.execQty = qty;
            o.execAmount = amount;
            o.status = "FEX";
        }
    }

    /**
     * Moves the cash and the position of a trade; a buy's average cost includes its charge. What a
     * sell's holding does not cover comes out of the client's allotment (a grey market sale).
     */
    private void settle(Client client, Product product, boolean buy, long qty, double amount, double charge) {
        String key = product.key();
        Client.Position position = client.positions.get(key);
        if (buy) {
            client.addCash(product.ccy, -(amount + charge));
            if (position == null) {
                position = new Client.Position(key, 0, 0);
                client.positions.put(key, position);
            }
            double cost = position.avgCost * position.qty + amount + charge;
            position.qty += qty;
            position.avgCost = Market.round(cost / position.qty);
        } else {
            client.addCash(product.ccy, amount - charge);
            long rest = qty - (position == null ? 0 : Math.min(qty, position.qty));
            for (Ipo.Application a : broker.allotments(client, product)) {
                long sold = Math.min(rest, a.allotQty - a.soldQty);
                a.soldQty += sold;
                rest -= sold;
            }
            if (position != null) {
                position.qty -= qty;
                if (position.qty <= 0) {
                    client.positions.remove(key);
                }
            }
        }
    }

    private void fire(Order order, Order.Trade trade) {
        for (Listener listener : listeners) {
            try {
                listener.orderChanged(order, trade);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    // ---------------------------------------------------------------- checks

    private Product tradable(String exchange, String code) {
        if (code == null || code.trim().isEmpty()) {
            throw new Refusal("Please input a product code");
        }
        Product product = broker.market.get(exchange, code);
        if (product == null) {
            throw new Refusal("Unknown product " + (exchange == null ? "" : exchange + " ") + code);
        }
        if (product.isIndex()) {
            throw new Refusal(product.code + " is an index and can't be traded");
        }
        if (product.isSuspended()) {
            throw new Refusal(product.code + " is suspended from trading");
        }
        return product;
    }

    private static long quantity(Product product, String text) {
        long qty;
        try {
            qty = Long.parseLong(text == null ? "" : text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("Please input a quantity");
        }
        if (qty <= 0) {
            throw new Refusal("Please input a quantity");
        }
        if (qty % product.lot != 0) {
            throw new Refusal("The quantity must be a whole number of board lots (" + product.lot + " shares)");
        }
        return qty;
    }

    private static double price(Product product, String type, String text) {
        if (isPriceless(type)) {
            return 0;
        }
        double price = number(text);
        if (price <= 0) {
            throw new Refusal("Please input a price");
        }
        if (!Market.onTick(product.exchange, price)) {
            throw new Refusal("The price " + Market.fmt(price) + " is not on the price steps ("
                    + Market.fmt(Market.tick(product.exchange, price - 1e-9)) + ")");
        }
        return Market.round(price);
    }

    private Order own(Client client, String orderNo) {
        long no;
        try {
            no = Long.parseLong(orderNo == null ? "" : orderNo.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("Unknown order " + orderNo);
        }
        Order order = find(no);
        if (order == null || !order.client.equals(client.code)) {
            throw new Refusal("Unknown order " + orderNo);
        }
        return order;
    }

    static double number(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String upper(String text) {
        return text == null ? "" : text.trim().toUpperCase(Locale.ENGLISH);
    }
}
