// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The clients' statements: a daily statement for every day with trades or settled cash movements
 * in the last 90 days, a monthly statement for every month with any, each a PDF made from the
 * account's records when the app asks for it. Paths are "/statement/<client>/daily/<yyyyMMdd>.pdf"
 * and "/statement/<client>/monthly/<yyyyMM>.pdf"; the app gets dates and paths joined with "%%".
 */
final class Statements {

    private final Broker broker;

    Statements(Broker broker) {
        this.broker = broker;
    }

    /** Days (yyyyMMdd), newest first. */
    List<String> dailyDates(Client c) {
        TreeSet<String> days = new TreeSet<>();
        LocalDate since = Times.todayDate().minusDays(90);
        for (Order.Trade t : broker.orderBook.tradesOf(c.code, null, null)) {
            LocalDate d = Times.parseDate(t.tradeDate);
            if (d != null && !d.isBefore(since)) {
                days.add(Times.COMPACT.format(d));
            }
        }
        synchronized (broker) {
            for (Client.CashMovement m : c.cashMovements) {
                LocalDate d = Times.parseDate(m.createTime);
                if (d != null && !d.isBefore(since) && !"N".equals(m.status)) {
                    days.add(Times.COMPACT.format(d));
                }
            }
        }
        return new ArrayList<>(days.descendingSet());
    }

    /** Months (yyyyMM), newest first, the current month included once it has records. */
    List<String> monthlyDates(Client c) {
        TreeSet<String> months = new TreeSet<>();
        for (String day : dailyDates(c)) {
            months.add(day.substring(0, 6));
        }
        return new ArrayList<>(months.descendingSet());
    }

    static String dailyPath(Client c, String day) {
        return "/statement/" + c.code + "/daily/" + day + ".pdf";
    }

    static String monthlyPath(Client c, String month) {
        return "/statement/" + c.code + "/monthly/" + month + ".pdf";
    }

    /**
     * The statement a path names, as PDF bytes; a Refusal when the path is not one of the
     * client's.
     */
    byte[] render(Client c, String path) {
        String prefix = "/statement/" + c.code + "/";
        if (path == null || !path.startsWith(prefix) || !path.endsWith(".pdf")) {
            throw new Refusal("No such statement");
        }
        String[] parts = path.substring(prefix.length(), path.length() - 4).split("/");
        if (parts.length != 2) {
            throw new Refusal("No such statement");
        }
        boolean daily = "daily".equals(parts[0]);
        String period = parts[1];
        if (daily ? !dailyDates(c).contains(period) : !monthlyDates(c).contains(period)) {
            throw new Refusal("No statement for " + period);
        }
        List<String> lines = new ArrayList<>();
        lines.add("Client: " + c.code + "  " + c.nameEn);
        lines.add((daily ? "Statement date: " : "Statement month: ") + period);
        lines.add("");
        lines.add("Trades");
        double bought = 0;
        double sold = 0;
        for (Order.Trade t : broker.orderBook.tradesOf(c.code, null, null)) {
            String day = t.tradeDate.replace("-", "");
            if (daily ? !day.equals(period) : !day.startsWith(period)) {
                continue;
            }
            lines.add(String.format("%s  %s %-6s %-8s %8d @ %10s  amount %s %12s  charge %s",
                    t.tradeDate, "B".equals(t.bs) ? "BUY " : "SELL", t.product.exchange, t.product.code, t.qty,
                    Market.fmt(t.price), t.product.ccy, Market.money(t.amount()), Market.money(t.charge)));
            if ("B".equals(t.bs)) {
                bought += broker.costInBase(t.product.ccy, t.amount());
            } else {
                sold += (t.amount() - t.charge) * broker.rate(t.product.ccy);
            }
        }
        lines.add("");
        lines.add("Cash movements");
        synchronized (broker) {
            for (Client.CashMovement m : c.cashMovements) {
                String day = m.createTime.substring(0, 10).replace("-", "");
                if ((daily ? day.equals(period) : day.startsWith(period)) && !"N".equals(m.status)) {
                    lines.add(String.format("%s  %-8s %s %12s  %s", m.createTime, m.tranType, m.ccy,
                            Market.money(m.amount), "Y".equals(m.status) ? "done" : "rejected"));
                }
            }
            lines.add("");
            lines.add("Bought (incl. charges, " + c.baseCcy + "): " + Market.money(bought));
            lines.add("Sold (net of charges, " + c.baseCcy + "): " + Market.money(sold));
            lines.add("");
            lines.add("Balances now");
            for (String ccy : c.cash.keySet()) {
                lines.add("  " + ccy + " " + Market.money(c.cash(ccy)));
            }
            for (Client.Position p : c.positions.values()) {
                lines.add("  " + p.productKey + "  " + p.qty + " @ avg " + Market.fmt(p.avgCost));
            }
        }
        return Pdf.text((daily ? "Daily statement " : "Monthly statement ") + period, lines);
    }
}
