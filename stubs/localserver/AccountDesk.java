// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The account enquiries and requests: portfolio, balances, cash movements (history, deposits with
 * an uploaded receipt, withdrawals), stock movements, new issues (list, applications, applying and
 * cancelling), statements and price alerts. Every reply is worked out from the Broker's records.
 */
final class AccountDesk {

    private final LocalServer server;

    AccountDesk(LocalServer server) {
        this.server = server;
    }

    Xml.Reply handle(TradingSession s, Xml.Request r) {
        switch (r.type) {
            case "portfolio":
                return portfolio(s, r);
            case "client_balance": {
                Client c = s.account(r);
                Broker b = server.broker;
                Xml.Reply reply = Xml.Reply.ok("client_balance_response", r);
                synchronized (b) {
                    reply.add("client_acc_code", c.code);
                    reply.add("ccy", c.baseCcy);
                    reply.add("cash_balance", Market.money(b.cashInBase(c)));
                    reply.add("cash_withdraw", Market.money(b.withdrawable(c, c.baseCcy)));
                }
                return reply;
            }
            case "show_ccy_enq": {
                Client c = s.account(r);
                String ccy = r.has("ccy") ? r.get("ccy") : c.baseCcy;
                Broker b = server.broker;
                Xml.Reply reply = Xml.Reply.ok("show_ccy_enq_response", r);
                synchronized (b) {
                    reply.add("ccy", ccy);
                    reply.add("ledger_bal", Market.money(c.cash(ccy)));
                    reply.add("max_withdrawal_bal", Market.money(b.withdrawable(c, ccy)));
                }
                return reply;
            }
            case "maximum_withdraw_balance": {
                Client c = s.account(r);
                String ccy = r.has("ccy") ? r.get("ccy") : c.baseCcy;
                Xml.Reply reply = Xml.Reply.ok("maximum_withdraw_balance_response", r);
                reply.add("ccy", ccy);
                reply.add("balance", Market.money(server.broker.withdrawable(c, ccy)));
                return reply;
            }
            case "cash_io":
                return cashHistory(s, r, false);
            case "edda_fund_hist_enq":
                return cashHistory(s, r, true);
            case "cash_out": {
                Client c = s.account(r);
                Client.CashMovement m = server.broker.withdraw(c, r.get("ccy"), r.get("amount"), r.get("bank_code"),
                        r.get("bank_acc"), r.get("remark"));
                Xml.Reply reply = Xml.Reply.ok("cash_out_response", r);
                reply.add("information", "id=" + m.id);
                return reply;
            }
            case "cash_in": {
                Client c = s.account(r);
                String fileId = r.get("file_id");
                if (fileId.isEmpty() && !r.get("receipt").isEmpty() && !"AA".equals(r.get("receipt"))) {
                    // the receipt photo sent inline as hex (the app's path without a separate upload)
                    byte[] photo = Crypto.fromHex(r.get("receipt"));
                    if (photo == null) {
                        throw new Refusal("The receipt could not be read; please attach it again");
                    }
                    fileId = server.broker.storeReceipt(c, photo).fileId;
                }
                Client.CashMovement m = server.broker.deposit(c, r.get("ccy"), r.get("amount"), r.get("bank_acc_id"),
                        r.get("remark"), fileId);
                Xml.Reply reply = Xml.Reply.ok("cash_in_response", r);
                reply.add("information", "id=" + m.id);
                return reply;
            }
            case "upload_info_enq": {
                Client c = s.account(r);
                Xml.Reply reply = Xml.Reply.ok("upload_info_enq_response", r);
                reply.add("file_upload_service_end_point", server.webUrl("/upload"));
                reply.add("generate_seq", Long.toString(server.broker.nextId()));
                reply.add("token_info", server.broker.uploadToken(c));
                return reply;
            }
            case "stock_io":
                return stockHistory(s, r);
            case "ipo_master":
                return ipoMaster(s, r);
            case "ipo_enq":
                return ipoApplications(s, r);
            case "ipo_add": {
                Client c = s.account(r);
                Ipo.Application a = server.broker.applyIpo(c, r.get("id"), r.get("exchange_code"), r.get("product_code"),
                        r.get("qty"), r.get("loan_ratio"));
                Xml.Reply reply = Xml.Reply.ok("ipo_add_response", r);
                reply.add("information", "application_id=" + a.id);
                return reply;
            }
            case "ipo_cancel": {
                Client c = s.account(r);
                Ipo.Application a = server.broker.cancelIpo(c, r.get("exchange_code"), r.get("product_code"), r.get("id"));
                Xml.Reply reply = Xml.Reply.ok("ipo_cancel_response", r);
                reply.add("information", "application_id=" + a.id);
                return reply;
            }
            case "mobile_daily_statement_enq":
            case "mobile_monthly_statement_enq": {
                Client c = s.account(r);
                boolean daily = r.type.contains("daily");
                List<String> dates = daily ? server.statements.dailyDates(c) : server.statements.monthlyDates(c);
                List<String> paths = new ArrayList<>();
                for (String d : dates) {
                    paths.add(daily ? Statements.dailyPath(c, d) : Statements.monthlyPath(c, d));
                }
                String kind = daily ? "daily" : "monthly";
                Xml.Reply reply = Xml.Reply.ok(r.type + "_response", r);
                if (!dates.isEmpty()) {
                    reply.add(kind + "_statement_dateStr", String.join("%%", dates));
                    reply.add(kind + "_statement_pathStr", String.join("%%", paths));
                }
                return reply;
            }
            case "gen_mobile_daily_statement_enq":
            case "gen_mobile_monthly_statement_enq": {
                Client c = s.account(r);
                String path = r.get("statement_path");
                byte[] pdf = server.statements.render(c, path);
                String name = path.substring(path.lastIndexOf('/') + 1);
                Xml.Reply reply = Xml.Reply.ok(r.type + "_response", r);
                reply.add("client_acc_code", c.code);
                reply.add("statement_date", name.replace(".pdf", ""));
                reply.add("file_name", name);
                reply.add("hexStr", Crypto.toHex(pdf));
                return reply;
            }
            case "insert_price_alert": {
                Client c = s.account(r);
                Client.PriceAlert alert = server.broker.addAlert(c, r.get("exchange_code"), r.get("product_code"),
                        r.get("alert_type"), r.get("alert_price"));
                Xml.Reply reply = Xml.Reply.ok("insert_price_alert_response", r);
                reply.add("alert_id", Long.toString(alert.id));
                return reply;
            }
            default:
                return null;
        }
    }

    private Xml.Reply portfolio(TradingSession s, Xml.Request r) {
        Client c = s.account(r);
        Broker b = server.broker;
        Market m = server.market;
        boolean showZero = "Y".equals(r.get("show_zero_qty"));
        Xml.Reply reply = Xml.Reply.ok("portfolio_response", r);
        synchronized (b) {
            double mvTotal = 0;
            double plTotal = 0;
            Xml.Element products = reply.child("product_pos");
            for (Client.Position p : c.positions.values()) {
                Product product = m.get(p.productKey);
                if (product == null || p.qty == 0 && !showZero) {
                    continue;
                }
                double mv = p.qty * product.nominal;
                double pl = mv - p.qty * p.avgCost;
                mvTotal += mv * b.rate(product.ccy);
                plTotal += pl * b.rate(product.ccy);
                products.child("product").add("exchange_code", product.exchange).add("product_code", product.code)
                        .add("product_name", product.name(s.language)).add("product_name_big5", product.nameTc)
                        .add("product_name_gb", product.nameSc).add("product_group", TradeDesk.group(product))
                        .add("ccy", product.ccy).add("qty", Long.toString(p.qty))
                        .add("avail_sell_qty", Long.toString(b.availableQty(c, product)))
                        .add("avg_cost", Market.fmt(p.avgCost)).add("price", Market.fmt(product.nominal))
                        .add("delay_price", Market.fmt(product.priceAt(LocalServer.now() - 15 * 60000L)))
                        .add("prev_close", Market.fmt(product.prevClose)).add("mv", Market.money(mv))
                        .add("pl", Market.money(pl)).add("cover_qty", "0");
            }
            Xml.Element cash = reply.child("cash_pos");
            for (Map.Entry<String, Double> e : c.cash.entrySet()) {
                cash.child("cash").add("ccy", e.getKey()).add("amt", Market.money(e.getValue()))
                        .add("rate", Market.fmt(b.rate(e.getKey())));
            }
            double cashBase = b.cashInBase(c);
            double power = b.buyingPower(c);
            double held = b.heldByOrders(c);
            double marginValue = "M".equals(c.accountType) ? mvTotal * 0.5 : 0;
            reply.child("limits").child("limit").add("limit_code", "TRADING").add("limit_value", Market.money(power))
                    .add("ccy", c.baseCcy).add("buy_limit", Market.money(power)).add("sell_limit", Market.money(mvTotal))
                    .add("buy_limit_balance", Market.money(power)).add("sell_limit_balance", Market.money(mvTotal))
                    .add("buypass_flag", "N");
            reply.add("client_acc_code", c.code);
            reply.add("base_ccy", c.baseCcy);
            reply.add("total_cash", Market.money(cashBase));
            reply.add("total_avail_cash", Market.money(b.withdrawable(c, c.baseCcy)));
            reply.add("total_mkt_value", Market.money(mvTotal));
            reply.add("total_margin_value", Market.money(marginValue));
            reply.add("total_equity", Market.money(cashBase + mvTotal));
            reply.add("avail_pp", Market.money(power));
            reply.add("avail_pp_e", Market.money(power));
            reply.add("avail_prev_pp", Market.money(power + held));
            reply.add("avail_loan", Market.money(marginValue));
            reply.add("avail_limit_e", Market.money(power));
            reply.add("used_pp", Market.money(held));
            reply.add("pl", Market.money(plTotal));
        }
        return reply;
    }

    private Xml.Reply cashHistory(TradingSession s, Xml.Request r, boolean edda) {
        Client c = s.account(r);
        String from = edda ? r.get("from_date") : r.get("from_trade_date");
        String to = edda ? r.get("to_date") : r.get("to_trade_date");
        Xml.Reply reply = Xml.Reply.ok(edda ? "edda_fund_hist_enq_response" : "cash_io_response", r);
        Xml.Element list = reply.child(edda ? "record" : "cash");
        synchronized (server.broker) {
            for (int i = c.cashMovements.size() - 1; i >= 0; i--) {
                Client.CashMovement m = c.cashMovements.get(i);
                if (m.edda != edda || !Times.within(m.createTime, from, to)) {
                    continue;
                }
                if (edda) {
                    list.child("record").add("id", Long.toString(m.id)).add("bank_code", m.bankCode)
                            .add("client_bank_acc_id", m.bankAccount).add("ccy", m.ccy).add("amount", Market.money(m.amount))
                            .add("status", m.status).add("create_time", m.createTime);
                } else {
                    list.child("cash").add("id", Long.toString(m.id)).add("tran_type", m.tranType).add("ccy", m.ccy)
                            .add("amount", Market.money(m.amount)).add("status", m.status).add("create_time", m.createTime)
                            .add("remark", m.remark).add("bank_code", m.bankCode);
                }
            }
        }
        return reply;
    }

    private Xml.Reply stockHistory(TradingSession s, Xml.Request r) {
        Client c = s.account(r);
        String exchange = r.get("exchange_code");
        Xml.Reply reply = Xml.Reply.ok("stock_io_response", r);
        Xml.Element list = reply.child("stock");
        synchronized (server.broker) {
            for (Client.StockMovement m : c.stockMovements) {
                Product p = server.market.get(m.productKey);
                if (p == null || !exchange.isEmpty() && !exchange.equals(p.exchange)
                        || !Times.within(m.createTime, r.get("from_trade_date"), r.get("to_trade_date"))) {
                    continue;
                }
                list.child("stock").add("id", Long.toString(m.id)).add("tran_type", m.tranType).add("exchange_code", p.exchange)
                        .add("product_code", p.code).add("product_name", p.name(s.language)).add("qty", Long.toString(m.qty))
                        .add("status", m.status).add("create_time", m.createTime);
            }
        }
        return reply;
    }

    private Xml.Reply ipoMaster(TradingSession s, Xml.Request r) {
        s.account(r);
        Xml.Reply reply = Xml.Reply.ok("ipo_master_response", r);
        Xml.Element ipos = reply.child("ipo");
        Xml.Element qtys = reply.child("qty");
        synchronized (server.broker) {
            for (Ipo ipo : server.broker.openIpos()) {
                Xml.Element e = ipos.child("ipo").add("id", Long.toString(ipo.id)).add("exchange_code", ipo.exchange)
                        .add("product_code", ipo.code).add("name", ipo.nameEn).add("name_big5", ipo.nameTc)
                        .add("name_gb", ipo.nameSc).add("ccy", ipo.ccy).add("start_time", ipo.startTime)
                        .add("close_time", ipo.closeTime).add("margin_close_time", ipo.marginCloseTime)
                        .add("charge", Market.money(ipo.charge)).add("loan_charge", Market.money(ipo.loanCharge))
                        .add("interest_rate", Market.fmt(ipo.interestRate)).add("interest_day", Integer.toString(ipo.interestDays));
                double max = 0;
                for (String ratio : ipo.loanRatios) {
                    max = Math.max(max, OrderBook.number(ratio));
                }
                e.add("max_margin_ratio", Market.fmt(max)).add("waive_web_charge", "N");
                e.strings("loan_ratios", "ratio", ipo.loanRatios);
                for (Map.Entry<Long, Double> q : ipo.quantities.entrySet()) {
                    qtys.child("qty").add("id", Long.toString(ipo.id)).add("qty", Long.toString(q.getKey()))
                            .add("amount", Market.money(q.getValue()));
                }
            }
        }
        return reply;
    }

    private Xml.Reply ipoApplications(TradingSession s, Xml.Request r) {
        Client c = s.account(r);
        Xml.Reply reply = Xml.Reply.ok("ipo_enq_response", r);
        Xml.Element list = reply.child("application");
        String now = Times.now();
        synchronized (server.broker) {
            for (Ipo.Application a : server.broker.applicationsOf(c.code)) {
                if ("C".equals(a.status)) {
                    // a cancelled application is withdrawn: the client's list no longer holds it
                    continue;
                }
                list.child("application").add("id", Long.toString(a.id)).add("exchange_code", a.ipo.exchange)
                        .add("product_code", a.ipo.code).add("name", a.ipo.nameEn).add("name_big5", a.ipo.nameTc)
                        .add("name_gb", a.ipo.nameSc).add("qty", Long.toString(a.qty)).add("amount", Market.money(a.amount))
                        .add("loan_ratio", Market.fmt(a.loanRatio)).add("loan_amount", Market.money(a.loanAmount))
                        .add("loan_amt", Market.money(a.loanAmount)).add("charge", Market.money(a.charge))
                        .add("interest", Market.money(a.interest)).add("status", a.status).add("apply_time", a.createTime)
                        .add("allot_qty", Long.toString(a.allotQty)).add("create_time", a.createTime)
                        .add("web_cancel", "P".equals(a.status) && a.ipo.closeTime.compareTo(now) >= 0 ? "Y" : "N");
            }
        }
        return reply;
    }
}
