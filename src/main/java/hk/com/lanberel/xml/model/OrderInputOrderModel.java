package hk.com.lanberel.xml.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import api.AppSession;
import api.RequestSender;
import api.XmlPacket;
import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;
import app.util.TradeHelper;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * The order being entered on an order input screen: the order fields of order_response_order plus
 * what only input needs (allowed sides, lot size, condition backup, best bid/ask and the hit-ticks
 * offset of the quick order screen). It also turns itself into the rows of the confirmation dialog
 * (toKeyValueList) and turns the confirmed rows back into the order request (handleOrderRetrun).
 *
 * Strings are kept as the screens show them and the server takes them: price and quantity without
 * grouping commas, "" rather than null once validInput has run.
 */
public class OrderInputOrderModel extends order_response_order implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Confirmation actions, as the order screens pass them to OrderConfirmationDialog. */
    public static final String ACTION_NEW = "0";
    public static final String ACTION_AMEND = "1";
    public static final String ACTION_CANCEL = "2";
    public static final String ACTION_ENQUIRY = "3";
    public static final String ACTION_RELEASE = "14";

    /** 12: buy and sell, 10: buy only, 11: sell only. */
    public String enabled_order_action = "12";
    public int lot_size = 0;
    /** The typed price while an "AO" order shows 0 in the price field; null when none is parked. */
    public String backup_price = null;
    public String condition_code = "";
    public String trigger_price = "";
    public String stop_price = "";
    public String ps_code = "";

    /** Quick order (hit ticks) mode: the buy/sell price is the best ask/bid moved by hitTicks ticks. */
    public boolean useHitTicksMode = false;
    public String hitTicks = "0";
    /** Tick at the current best price, as text; "0" when there is no quote to step from. */
    public String tick_size = "0";
    public String bestBidPriceString = "";
    public String bestBidVolumeString = "";
    public String bestAskPriceString = "";
    public String bestAskVolumeString = "";

    // condition setting as it was when the condition panel opened, for cancel
    public String backupConditionCode = "";
    public String backupTriggerPrice = "";
    public String backupStopPrice = "";

    public OrderInputOrderModel() {
    }

    // ---------------------------------------------------------------------------------------
    // Exchange and order reset
    // ---------------------------------------------------------------------------------------

    /**
     * Puts the settings that depend on the exchange back to their defaults: currency, order type,
     * validity, condition and sessions. The product, price and quantity are kept.
     */
    public void resetExchange() {
        ccy = defaultCurrency(exchange_code);
        order_type = "L";
        order_validity = "";
        order_expiry_date = "";
        condition_code = "";
        trigger_price = "";
        stop_price = "";
        t1_session = "N";
        hold_release_condition = "N";
        contract_size = "";
        ps_code = "";
        if (enabled_order_action == null) {
            enabled_order_action = "12";
        }
    }

    /**
     * Clears the product and everything entered for it, then the exchange settings. Used after an
     * order is placed and when the exchange changes under a product.
     */
    public void resetOrder() {
        product_code = "";
        product_name = "";
        price = "";
        backup_price = null;
        qty = "";
        lot_size = 0;
        tick_size = "0";
        hitTicks = "0";
        bestBidPriceString = "";
        bestBidVolumeString = "";
        bestAskPriceString = "";
        bestAskVolumeString = "";
        resetExchange();
    }

    /**
     * A new exchange was picked on the quick order screen: the order starts again for it, with the
     * sides that were allowed before.
     */
    public void initOrder() {
        String action = enabled_order_action;
        resetOrder();
        enabled_order_action = action == null ? "12" : action;
    }

    /**
     * Fills every field the screens read without a null check, and brings price, quantity and the
     * condition fields into a form the server takes. Called before each redraw and before an order
     * goes to confirmation.
     */
    public void validInput() {
        if (exchange_code == null) exchange_code = "";
        if (product_code == null) product_code = "";
        if (product_name == null) product_name = "";
        if (ccy == null) ccy = defaultCurrency(exchange_code);
        if (order_type == null || order_type.length() == 0) order_type = "L";
        if (order_validity == null) order_validity = "";
        if (order_expiry_date == null) order_expiry_date = "";
        if (enabled_order_action == null) enabled_order_action = "12";
        if (t1_session == null) t1_session = "N";
        if (hold_release_condition == null) hold_release_condition = "N";
        if (condition_code == null) condition_code = "";
        if (trigger_price == null) trigger_price = "";
        if (stop_price == null) stop_price = "";
        if (hitTicks == null) hitTicks = "0";
        if (bestBidPriceString == null) bestBidPriceString = "";
        if (bestBidVolumeString == null) bestBidVolumeString = "";
        if (bestAskPriceString == null) bestAskPriceString = "";
        if (bestAskVolumeString == null) bestAskVolumeString = "";

        price = normalisePrice(price);
        qty = normaliseQty(qty);

        // Only GTD and GTW orders carry an expiry date.
        if (!"GTD".equals(order_validity) && !"GTW".equals(order_validity)) {
            order_expiry_date = "";
        }
        // Without a condition there are no condition prices; only OCO has a stop-limit price.
        if (condition_code.length() == 0) {
            trigger_price = "";
            stop_price = "";
        } else {
            trigger_price = normalisePrice(trigger_price);
            stop_price = "OCO".equals(condition_code) ? normalisePrice(stop_price) : "";
        }
    }

    // ---------------------------------------------------------------------------------------
    // Stepping
    // ---------------------------------------------------------------------------------------

    /**
     * 0 adds one lot, 1 takes one lot off (not below 0), 2 tidies the typed quantity.
     */
    public void updateQty(int mode) {
        String current = normaliseQty(qty);
        if (mode == 2) {
            qty = current;
            return;
        }
        long step = lot_size > 0 ? lot_size : 1;
        long value = current.length() == 0 ? 0 : Long.parseLong(current);
        if (mode == 0) {
            value += step;
        } else {
            value -= step;
            if (value < 0) {
                value = 0;
            }
        }
        qty = Long.toString(value);
    }

    /**
     * 0 raises the price by one tick, 1 lowers it by one tick (not below 0), 2 tidies the typed
     * price. Ticks follow the exchange's spread table at the current price.
     */
    public void updatePrice(int mode) {
        price = stepPrice(price, mode);
    }

    /**
     * Same as updatePrice, for the condition trigger price.
     */
    public void updateTriggerPrice(int mode) {
        trigger_price = stepPrice(trigger_price, mode);
    }

    /** Hit one tick further into the book (quick order screen). */
    public void upTick() {
        hitTicks = Integer.toString(parseInt(hitTicks) + 1);
    }

    /** Hit one tick less deep, not below the best price itself. */
    public void downTick() {
        int ticks = parseInt(hitTicks) - 1;
        hitTicks = Integer.toString(ticks < 0 ? 0 : ticks);
    }

    /**
     * A buy hits the best ask, moved up by hitTicks ticks; "" when there is no ask.
     */
    public String getPrettyFormatHitBuy() {
        BigDecimal ask = parseDecimal(bestAskPriceString);
        if (ask == null || ask.signum() <= 0) {
            return "";
        }
        double value = ask.doubleValue();
        for (int i = parseInt(hitTicks); i > 0; i--) {
            value += TradeHelper.tickSizeForExchangeLower(exchange_code, value);
        }
        return formatPrice(value);
    }

    /**
     * A sell hits the best bid, moved down by hitTicks ticks; "" when there is no bid or the
     * ticks would take it to zero.
     */
    public String getPrettyFormatHitSell() {
        BigDecimal bid = parseDecimal(bestBidPriceString);
        if (bid == null || bid.signum() <= 0) {
            return "";
        }
        double value = bid.doubleValue();
        for (int i = parseInt(hitTicks); i > 0; i--) {
            value -= TradeHelper.tickSizeForExchange(exchange_code, value);
        }
        if (value <= 0) {
            return "";
        }
        return formatPrice(value);
    }

    /**
     * Takes a price push for this order's product (field ids of the quote map: 10001 product, 2
     * name, 9 lot, 28 currency, 11/12 best bid/ask, 24/25 their volumes). Returns whether anything
     * the screen shows changed. Pushes for another product are ignored.
     */
    public boolean updateQuote(HashMap quote) {
        if (quote == null) {
            return false;
        }
        Object quoteProduct = quote.get(10001);
        if (quoteProduct == null || product_code == null || !product_code.equals(quoteProduct)) {
            return false;
        }
        boolean changed = false;

        String name = (String) quote.get(2);
        if (name != null && name.length() > 0 && !name.equals(product_name)) {
            product_name = name;
            changed = true;
        }
        String lot = (String) quote.get(9);
        if (lot != null) {
            int lotValue = parseInt(lot.replace(",", ""));
            if (lotValue > 0 && lotValue != lot_size) {
                lot_size = lotValue;
                changed = true;
            }
        }
        String quoteCcy = (String) quote.get(28);
        if (quoteCcy != null && quoteCcy.length() > 0 && !quoteCcy.equals(ccy)) {
            ccy = quoteCcy;
            changed = true;
        }

        changed |= !same(bestBidPriceString, textOf(quote.get(11)));
        changed |= !same(bestAskPriceString, textOf(quote.get(12)));
        changed |= !same(bestBidVolumeString, textOf(quote.get(24)));
        changed |= !same(bestAskVolumeString, textOf(quote.get(25)));
        bestBidPriceString = textOf(quote.get(11));
        bestAskPriceString = textOf(quote.get(12));
        bestBidVolumeString = textOf(quote.get(24));
        bestAskVolumeString = textOf(quote.get(25));

        // The tick is taken where the order would trade: at the ask, or at the bid without one.
        BigDecimal reference = parseDecimal(bestAskPriceString);
        if (reference == null || reference.signum() <= 0) {
            reference = parseDecimal(bestBidPriceString);
        }
        String newTick = (reference == null || reference.signum() <= 0) ? "0"
                : formatPrice(TradeHelper.tickSizeForExchangeLower(exchange_code, reference.doubleValue()));
        if (!newTick.equals(tick_size)) {
            tick_size = newTick;
            changed = true;
        }
        return changed;
    }

    // ---------------------------------------------------------------------------------------
    // Condition panel
    // ---------------------------------------------------------------------------------------

    public boolean isConditionEnabled() {
        return condition_code != null && condition_code.length() > 0;
    }

    /** Kept when the condition panel opens, so cancel can undo what was changed in it. */
    public void backupConditionOrderSetting() {
        backupConditionCode = condition_code;
        backupTriggerPrice = trigger_price;
        backupStopPrice = stop_price;
    }

    public void restoreConditionOrderSetting() {
        condition_code = backupConditionCode;
        trigger_price = backupTriggerPrice;
        stop_price = backupStopPrice;
    }

    /**
     * OK on the condition panel: the chosen condition with the prices typed for it.
     */
    public void saveConditionOrderSetting(String conditionCode, String triggerPrice, String stopPrice) {
        condition_code = conditionCode == null ? "" : conditionCode;
        trigger_price = triggerPrice == null ? "" : triggerPrice.trim();
        stop_price = stopPrice == null ? "" : stopPrice.trim();
        updateTriggerPrice(2);
        stop_price = stepPrice(stop_price, 2);
    }

    // ---------------------------------------------------------------------------------------
    // Names
    // ---------------------------------------------------------------------------------------

    /**
     * The product name in the app language (2 traditional, 3 simplified Chinese), falling back
     * to the plain name.
     */
    public String getProductNameInCurrentLanguage() {
        int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
        String name = null;
        if (language == 2) {
            name = firstNonEmpty(product_name_big5, big5_name);
        } else if (language == 3) {
            name = firstNonEmpty(product_name_gb, gb_name);
        } else if (language == 1) {
            name = firstNonEmpty(eng_name, null);
        }
        if (name == null) {
            name = product_name;
        }
        return name == null ? "" : name;
    }

    /**
     * Copies a server order into this model, so it can be amended, cancelled, released or shown.
     */
    public void copyFrom(order_response_order order) {
        if (order == null) {
            return;
        }
        order_no = order.order_no;
        order_status = order.order_status;
        exchange_code = order.exchange_code;
        product_code = order.product_code;
        product_name = order.product_name;
        product_name_big5 = order.product_name_big5;
        product_name_gb = order.product_name_gb;
        eng_name = order.eng_name;
        big5_name = order.big5_name;
        gb_name = order.gb_name;
        bs_flag = order.bs_flag;
        ccy = order.ccy;
        price = order.price;
        qty = order.qty;
        outstand_qty = order.outstand_qty;
        exec_qty = order.exec_qty;
        exec_price = order.exec_price;
        order_type = order.order_type;
        order_validity = order.order_validity;
        order_expiry_date = order.order_expiry_date;
        t1_session = order.t1_session;
        hold_release_condition = order.hold_release_condition;
        contract_size = order.contract_size;
        create_time = order.create_time;
        updated_time = order.updated_time;
        trades = order.trades;
        if (order instanceof OrderInputOrderModel) {
            OrderInputOrderModel input = (OrderInputOrderModel) order;
            enabled_order_action = input.enabled_order_action;
            lot_size = input.lot_size;
            condition_code = input.condition_code;
            trigger_price = input.trigger_price;
            stop_price = input.stop_price;
        } else {
            // A placed order can only be changed on the side it was placed.
            enabled_order_action = "B".equals(bs_flag) ? "10" : "S".equals(bs_flag) ? "11" : "12";
        }
    }

    // ---------------------------------------------------------------------------------------
    // Confirmation
    // ---------------------------------------------------------------------------------------

    /**
     * Rows of the confirmation dialog for one action ("0" new, "1" amend, "2" cancel, "14"
     * release, "3" enquiry). Shown rows keep the raw value in hidden, so the dialog hands the raw
     * value back under the row's key. An amend makes price and quantity editable rows instead.
     * The action and the fields not shown travel in hidden rows at the end.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String action) {
        validInput();
        ArrayList<KeyValueInputListEntryModel> rows = new ArrayList<>();
        boolean amend = ACTION_AMEND.equals(action);

        if (order_no != null && order_no.length() > 0) {
            rows.add(KeyValueInputListEntryModel.newInstance("order_no", "text", order_no,
                    string(R.string.orderhistory_orderno_text), order_no));
        }
        rows.add(KeyValueInputListEntryModel.newInstance("exchange_code", "text", exchange_code,
                string(R.string.orderinput_confirm_exchange), exchange_code));
        rows.add(KeyValueInputListEntryModel.newInstance("product_code", "text", product_code,
                string(R.string.orderhistory_enquiry_bs_product_code), product_code));
        String name = getProductNameInCurrentLanguage();
        if (name.length() > 0) {
            rows.add(KeyValueInputListEntryModel.newInstance("product_name", "text", name,
                    string(R.string.orderinput_confirm_product_name), product_name));
        }
        rows.add(KeyValueInputListEntryModel.newInstance("bs_flag", "text", sideText(bs_flag),
                string(R.string.orderinput_confirm_side), bs_flag));
        rows.add(KeyValueInputListEntryModel.newInstance("order_type", "text", TradeHelper.getOrderTypeText(order_type),
                string(R.string.orderinput_confirm_order_type), order_type));

        if (amend) {
            // Editable rows: no hidden value, so the edited value comes back.
            rows.add(KeyValueInputListEntryModel.newInstance("price", "input", price,
                    string(R.string.orderhistory_enquiry_bs_price), null));
            rows.add(KeyValueInputListEntryModel.newInstance("qty", "input", qty,
                    string(R.string.orderhistory_enquiry_bs_qty), null));
        } else {
            rows.add(KeyValueInputListEntryModel.newInstance("price", "text", displayPrice(),
                    string(R.string.orderhistory_enquiry_bs_price), price));
            rows.add(KeyValueInputListEntryModel.newInstance("qty", "text", displayNumber(qty),
                    string(R.string.orderhistory_enquiry_bs_qty), qty));
            String amount = orderAmount();
            if (amount.length() > 0) {
                rows.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", amount,
                        string(R.string.orderhistory_enquiry_bs_order_amount), amount));
            }
        }
        if (ccy.length() > 0) {
            rows.add(KeyValueInputListEntryModel.newInstance("ccy", "text", ccy,
                    string(R.string.orderhistory_enquiry_bs_order_ccy), ccy));
        }
        rows.add(KeyValueInputListEntryModel.newInstance("order_validity", "text", OrderValidityType.getTitleForCode(order_validity),
                string(R.string.orderinput_confirm_validity), order_validity));
        if (order_expiry_date.length() > 0) {
            rows.add(KeyValueInputListEntryModel.newInstance("order_expiry_date", "text", order_expiry_date,
                    string(R.string.orderinput_confirm_expiry_date), order_expiry_date));
        }
        if (isConditionEnabled()) {
            rows.add(KeyValueInputListEntryModel.newInstance("condition_code", "text", OrderHistoryType.getTitleForCode(condition_code),
                    string(R.string.orderinput_confirm_condition), condition_code));
            rows.add(KeyValueInputListEntryModel.newInstance("trigger_price", "text", trigger_price,
                    string(R.string.orderinput_confirm_trigger_price), trigger_price));
            if (stop_price.length() > 0) {
                rows.add(KeyValueInputListEntryModel.newInstance("stop_price", "text", stop_price,
                        string(R.string.orderinput_confirm_stop_price), stop_price));
            }
        }

        rows.add(KeyValueInputListEntryModel.newInstance("t1_session_hidden", "hidden", t1_session, "", t1_session));
        rows.add(KeyValueInputListEntryModel.newInstance("hold_release_condition_hidden", "hidden",
                hold_release_condition, "", hold_release_condition));
        rows.add(KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", action, "", action));
        return rows;
    }

    /**
     * Sends the order request for the rows the user confirmed. The request kind follows the
     * action: new, amend, cancel or release; an enquiry sends nothing. The reply goes to the
     * screen that is the session callback (the order screen set itself before confirming).
     */
    public static void handleOrderRetrun(HashMap<String, String> data) {
        if (data == null) {
            return;
        }
        String action = data.get("order_action_hidden");
        String type = requestTypeFor(action);
        if (type == null) {
            return;
        }
        XmlPacket packet = new XmlPacket();
        XMLRequestMessage request = packet.getRequestMessage();
        request.a_type = type;
        AppSession session = AppSession.instance;
        request.client_acc_code = session.getClientAccCode();
        request.order_no = data.get("order_no");
        request.exchange_code = data.get("exchange_code");
        request.product_code = data.get("product_code");
        request.bs_flag = data.get("bs_flag");
        request.order_type = data.get("order_type");
        request.price = stripCommas(data.get("price"));
        request.qty = stripCommas(data.get("qty"));
        request.ccy = data.get("ccy");
        request.order_validity = data.get("order_validity");
        request.order_expiry_date = data.get("order_expiry_date");
        request.condition_code = data.get("condition_code");
        request.trigger_price = stripCommas(data.get("trigger_price"));
        request.stop_price = stripCommas(data.get("stop_price"));
        request.t1_session = data.get("t1_session_hidden");
        request.hold_release_condition = data.get("hold_release_condition_hidden");
        if (packet.serialize()) {
            // kept, so a price or approval warning can send it again with the warning turned off
            RequestSender.instance.request = packet;
            session.sendRequest(packet);
        }
    }

    public static String requestTypeFor(String action) {
        if (ACTION_NEW.equals(action)) return "add_order";
        if (ACTION_AMEND.equals(action)) return "modify_order";
        if (ACTION_CANCEL.equals(action)) return "cancel_order";
        if (ACTION_RELEASE.equals(action)) return "release_order";
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    /** The currency an exchange trades in, for a new order before a quote says otherwise. */
    public static String defaultCurrency(String exchange) {
        if (exchange == null) return "";
        switch (exchange) {
            case "HKEX":
                return "HKD";
            case "SHA":
            case "SZA":
                return "CNY";
            case "US":
                return "USD";
            default:
                return "";
        }
    }

    private String stepPrice(String text, int mode) {
        String current = normalisePrice(text);
        if (mode == 2) {
            return current;
        }
        BigDecimal value = parseDecimal(current);
        double base = value == null ? 0 : value.doubleValue();
        double result;
        if (mode == 0) {
            result = base + TradeHelper.tickSizeForExchangeLower(exchange_code, base);
        } else {
            if (base <= 0) {
                return current;
            }
            double tick = TradeHelper.tickSizeForExchange(exchange_code, base);
            result = base - tick;
            if (result < 0) {
                result = 0;
            }
        }
        // Snap to the tick grid, so 1.05 minus 0.01 gives 1.04 and not 1.0399999.
        double tick = mode == 0 ? TradeHelper.tickSizeForExchangeLower(exchange_code, result)
                : TradeHelper.tickSizeForExchange(exchange_code, result);
        if (tick > 0) {
            result = Math.round(result / tick) * tick;
        }
        return formatPrice(result);
    }

    private String displayPrice() {
        if (!TradeHelper.isLimitOrderType(order_type) && (price.length() == 0 || "0".equals(price))) {
            return TradeHelper.getOrderTypeText(order_type);
        }
        return price;
    }

    private String orderAmount() {
        BigDecimal p = parseDecimal(price);
        BigDecimal q = parseDecimal(qty);
        if (p == null || q == null || p.signum() <= 0 || q.signum() <= 0) {
            return "";
        }
        BigDecimal total = p.multiply(q).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros();
        if (total.scale() < 0) {
            total = total.setScale(0);
        }
        return String.format(java.util.Locale.ENGLISH, "%,." + Math.max(total.scale(), 0) + "f", total);
    }

    private static String displayNumber(String number) {
        BigDecimal value = parseDecimal(number);
        if (value == null) {
            return number;
        }
        return String.format(java.util.Locale.ENGLISH, "%,d", value.longValue());
    }

    private static String sideText(String flag) {
        if ("B".equals(flag)) return string(R.string.orderhistory_buy_text);
        if ("S".equals(flag)) return string(R.string.orderhistory_sell_text);
        if ("W".equals(flag)) return string(R.string.orderhistory_switch_text);
        return flag == null ? "" : flag;
    }

    private static String string(int id) {
        return ExtendedApplication.appContext.getString(id);
    }

    /** A price without grouping, at most 3 decimals, no trailing zeros; "" when not a number. */
    public static String normalisePrice(String text) {
        BigDecimal value = parseDecimal(text);
        if (value == null || value.signum() < 0) {
            return "";
        }
        return formatPrice(value.doubleValue());
    }

    /** A whole, non-negative quantity without grouping; "" when not a number. */
    public static String normaliseQty(String text) {
        BigDecimal value = parseDecimal(text);
        if (value == null || value.signum() < 0) {
            return "";
        }
        return value.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    public static String formatPrice(double value) {
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros();
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0);
        }
        return decimal.toPlainString();
    }

    private static BigDecimal parseDecimal(String text) {
        String plain = stripCommas(text);
        if (plain == null || plain.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(plain);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String stripCommas(String text) {
        return text == null ? null : text.replace(",", "").trim();
    }

    private static int parseInt(String text) {
        BigDecimal value = parseDecimal(text);
        return value == null ? 0 : value.intValue();
    }

    private static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String firstNonEmpty(String a, String b) {
        if (a != null && a.length() > 0) return a;
        if (b != null && b.length() > 0) return b;
        return null;
    }
}
