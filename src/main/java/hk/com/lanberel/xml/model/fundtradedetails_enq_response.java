/*
 * Holds one fund order's details parsed from an XML response whose root element is message. It
 * turns those details into ordered lists of KeyValueInputListEntryModel rows for a detail or
 * confirmation screen. Simple XML fills the public String fields by name, and both builders only
 * read them, so the same instance can be turned into rows any number of times. Each builder walks
 * the fields in a fixed order and adds a labelled visible row for every non-empty value. It
 * branches on bs_flag for buy/sell versus switch orders, then ends with hidden rows carrying
 * identifiers and the action code. Labels come from ExtendedApplication.appContext, which must be
 * set before either builder runs.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

import app.util.NumberFormatUtil;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * strict = false makes Simple XML skip elements that have no matching field instead of rejecting
 * the document. DefaultType.FIELD maps every field to the element of the same name, and required =
 * false leaves a field null when its element is absent. That is why each builder tests a field for
 * null before using it.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class fundtradedetails_enq_response extends XMLApiResponseMessage {

    /**
     * Element names come straight from field names, so this value must arrive as an element
     * spelled trade_Date with this exact casing. toKeyValueList shows it whenever it is non-empty,
     * but toKeyValueListPCHK shows it only for action "3".
     */
    public String trade_Date;

    /**
     * Used twice in each list: once as the first visible row and again as order_no_hidden near the
     * end. A null or empty value therefore drops both rows.
     */
    public String order_no;
    public String broker_id;
    public String broker_name;
    /**
     * Never shown as a visible row; it reaches either list only as product_id_hidden, whatever
     * bs_flag holds.
     */
    public String product_id;
    public String product_code;
    public String price_date;
    public String order_ccy;
    /**
     * Displayed only inside the buy/sell branch, after passing through StringUtil.formatAmount
     * with 4 and a "$" StringBuilder. In toKeyValueListPCHK it also needs action "3".
     */
    public String price;
    /**
     * Shown as the raw string with no formatting call, in both builders, whenever bs_flag is "B"
     * or "S".
     */
    public String fee_rate;
    public String fee_amount;
    /**
     * Read only when bs_flag is "B". Action "1" turns it into an editable input row holding the
     * raw string; any other action gives a formatted text row.
     */
    public String order_amount;
    public String settlement_date;
    /**
     * Read only when bs_flag is "S", under the same action rule as order_amount. Its text form
     * goes through NumberFormatUtil.formatNumber with 4, so no "$" prefix is passed.
     */
    public String qty;
    /**
     * Selects the section each builder adds. "B" adds order_amount and "S" adds qty, and both then
     * add fee and price rows. "W" adds the two-part switch section. Any other non-empty value
     * skips both sections, yet the raw flag still ends up in bs_flag_hidden.
     */
    public String bs_flag;
    public String channel;
    public String order_statua;
    public String updated_time;
    /**
     * Codes "R" and "C" become localized labels in the visible row. Any other code, "N" included,
     * adds no visible row, but the raw code still goes to dividend_class_hidden.
     */
    public String dividend_class;
    public String fund_name;
    public String product_dividend_class;
    public String create_date;
    public String create_by;
    public String updated_by;
    public String is_unamended;
    /**
     * The fields from here to switchin_switch_fee_rate describe the switch-in leg. Their visible
     * rows appear only when bs_flag is "W". switchin_order_no, switchin_product_id and
     * switchin_dividend_class also feed hidden rows for any bs_flag.
     */
    public String switchin_order_no;
    public String switchin_broker_id;
    public String switchin_broker_name;
    public String switchin_product_id;
    public String switchin_product_code;
    public String switchin_product_dividend_class;
    public String switchin_fund_name;
    public String switchin_dividend_class;
    public String switchin_price;
    public String switchin_product_ccy;
    public String switchin_fee_amount;
    public String switchin_percentage;
    public String switchin_buy_fee_rate;
    /**
     * Has a visible row only in toKeyValueList; toKeyValueListPCHK adds no row for it under any
     * action.
     */
    public String switchin_switch_fee_rate;
    /**
     * The fields from here on describe the switch-out leg. switchout_order_no and
     * switchout_product_id feed hidden rows for any bs_flag, while the rest appear only in the "W"
     * section. switchout_dividend_class has no hidden counterpart.
     */
    public String switchout_order_no;
    public String switchout_broker_id;
    public String switchout_broker_name;
    public String switchout_product_id;
    public String switchout_product_code;
    public String switchout_fund_name;
    public String switchout_dividend_class;
    public String switchout_price;
    public String switchout_product_ccy;
    /**
     * The only switch-leg field that can become an input row. That happens when the action is "1";
     * otherwise it is formatted text.
     */
    public String switchout_qty;
    public String switchout_fee_amount;
    public String switchout_sell_fee_rate;


    /**
     * Builds the detail rows for the action code in fundTradeAction. Code "1" turns order_amount,
     * qty or switchout_qty into input rows holding the raw string, and any other code keeps every
     * row as text. The action is compared with equals inside those branches, so it must be
     * non-null whenever such a row is reached. Example: bs_flag "B", order_amount "1000", action
     * "1" gives input row order_amount with "1000". Action "2" gives a text row whose shown and
     * raw values are both formatAmount(4, "$", "1000").
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String fundTradeAction) {

        // Rows are appended in display order into a list created fresh on each call. An object
        // with every field null or empty and an empty action yields an empty list.
        ArrayList<KeyValueInputListEntryModel> result = new ArrayList<>();

        // Each visible row passes five arguments in order: the key, the row type, the shown value,
        // a label from the string resources, and the raw value. Here the shown and raw values are
        // the same string.
        if (null != order_no && order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_no", "text", order_no,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_orderno_text),order_no));
        }

        if (null != trade_Date && trade_Date.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("trade_Date", "text", trade_Date,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_trade_day), trade_Date));
        }

        if (null != broker_name && broker_name.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("broker_name", "text", broker_name,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_broker_name), broker_name));
        }

        if (null != fund_name && fund_name.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", fund_name,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fund_name),fund_name));
        }

        if (null != dividend_class && dividend_class.length() > 0) {
            // For dividend class the shown value is the localized word for the code, while the
            // last argument keeps the raw letter. A consumer reading the raw value still sees R or
            // C.
            if (dividend_class.equals("R")) {
                result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text",
                        ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), dividend_class));
            } else if (dividend_class.equals("C")) {
                result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text",
                        ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), dividend_class));
            } else if (dividend_class.equals("N")) {

            }
        }

        // In this builder product_code follows fund_name and dividend_class; toKeyValueListPCHK
        // places it before fund_name.
        if (null != product_code && product_code.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("product_code", "text", product_code,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_product_code),product_code));
        }

        if (null != order_ccy && order_ccy.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_ccy", "text", order_ccy,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_ccy),order_ccy));
        }

        // This guard wraps the whole block, so fee_rate, fee_amount, price and price_date appear
        // only for buy and sell orders, never for switches or other flags.
        if (null != bs_flag && bs_flag.length() > 0 && (bs_flag.equals("B") || bs_flag.equals("S"))) {
            if (bs_flag.equals("B")) {
                if (null != order_amount && order_amount.length() > 0) {
                    // Action "1" yields an input row with the unformatted amount, so an edit
                    // starts from the plain number. In the text branch below, formatting is
                    // applied to both the shown and the raw argument.
                    if (fundTradeAction.equals("1")) {
                        result.add(KeyValueInputListEntryModel.newInstance("order_amount", "input", order_amount,
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount),order_amount));
                    } else {
                        // formatAmount is called twice, each time with a new "$" StringBuilder, so
                        // the shown and raw values are built independently from the same
                        // order_amount string.
                        result.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), order_amount),
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount),StringUtil.formatAmount(4, new StringBuilder("$"), order_amount)));
                    }
                }
            } else {
                // Sell orders show quantity instead of amount. The amount row is skipped entirely
                // for "S" even when order_amount is present.
                if (null != qty && qty.length() > 0) {
                    if (fundTradeAction.equals("1")) {
                        result.add(KeyValueInputListEntryModel.newInstance("qty", "input", qty,
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty),qty));
                    } else {
                        // NumberFormatUtil.formatNumber receives 4 and the raw quantity; unlike
                        // the amount rows, no "$" StringBuilder is involved.
                        result.add(KeyValueInputListEntryModel.newInstance("qty", "text", NumberFormatUtil.formatNumber(4,qty),
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty),NumberFormatUtil.formatNumber(4,qty)));
                    }
                }
            }

            // Shown whatever the action, because rates have no input form in this builder.
            if (null != fee_rate && fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("fee_rate", "text", fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_rate),fee_rate));
            }

            if (null != fee_amount && fee_amount.length() > 0) {
                // Fee amount uses the same formatting call as order_amount and appears for both
                // "B" and "S".
                result.add(KeyValueInputListEntryModel.newInstance("fee_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), fee_amount),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_amount),StringUtil.formatAmount(4, new StringBuilder("$"), fee_amount)));
            }

            if (null != price && price.length() > 0) {
                // Price is formatted like the amounts, with 4 and a "$" prefix builder, for shown
                // and raw values alike.
                result.add(KeyValueInputListEntryModel.newInstance("price", "text",StringUtil.formatAmount(4, new StringBuilder("$"), price),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price),StringUtil.formatAmount(4, new StringBuilder("$"), price)));
            }

            // price_date is shown as the raw string, and only this builder includes it;
            // toKeyValueListPCHK never reads it.
            if (null != price_date && price_date.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("price_date", "text", price_date,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price_date),price_date));
            }
        }

        // Audit rows follow the trade section for any bs_flag. create_by is shown only by this
        // builder. toKeyValueListPCHK shows create_date and updated_time only for action "3".
        if (null != create_by && create_by.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("create_by", "text", create_by,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_by),create_by));
        }

        if (null != create_date && create_date.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("create_date", "text", create_date,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_date),create_date));
        }
        
        if (null != updated_time && updated_time.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("updated_time", "text", updated_time,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_updated_time),updated_time));
        }

        // Switch orders get two header rows: bs_flag_ws before the switch-out leg and bs_flag_wb
        // before the switch-in leg. Each passes null as both shown and raw value and carries only
        // a label. Both headers are added even when every leg field is empty. Example: bs_flag "W"
        // with no switch fields set still produces exactly these two headers.
        if (null != bs_flag && bs_flag.length() > 0 && bs_flag.equals("W")) {

            result.add(KeyValueInputListEntryModel.newInstance("bs_flag_ws", "text", null,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_ws), null));

            // Switch-out rows here run broker name, fund name, currency, dividend class, product
            // code, quantity, price, sell fee rate and fee amount.
            if (null != switchout_broker_name && switchout_broker_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_broker_name", "text", switchout_broker_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_broker_name), switchout_broker_name));
            }

            if (null != switchout_fund_name && switchout_fund_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_fund_name", "text", switchout_fund_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fund_name),switchout_fund_name));
            }

            if (null != switchout_product_ccy && switchout_product_ccy.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_product_ccy", "text", switchout_product_ccy,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_ccy), switchout_product_ccy));
            }

            // Same rule as dividend_class: "R" and "C" map to localized labels with the raw letter
            // kept last, and other codes add nothing.
            if (null != switchout_dividend_class && switchout_dividend_class.length() > 0) {
                if (switchout_dividend_class.equals("R")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), switchout_dividend_class));
                } else if (switchout_dividend_class.equals("C")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), switchout_dividend_class));
                } else if (switchout_dividend_class.equals("N")) {

                }
            }

            if (null != switchout_product_code && switchout_product_code.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_product_code", "text", switchout_product_code,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_code),switchout_product_code));
            }

            // switchout_qty follows the amount and quantity rule: raw input for action "1",
            // NumberFormatUtil text with 4 otherwise.
            if (null != switchout_qty && switchout_qty.length() > 0) {
                if (fundTradeAction.equals("1")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_qty", "input", switchout_qty,
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty),switchout_qty));
                } else {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_qty", "text", NumberFormatUtil.formatNumber(4,switchout_qty),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty),NumberFormatUtil.formatNumber(4,switchout_qty)));
                }
            }

            // In this builder the switch-out price comes before the sell fee rate and fee amount;
            // toKeyValueListPCHK puts it last and only for action "3".
            if (null != switchout_price && switchout_price.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_price", "text", StringUtil.formatAmount(4, new StringBuilder("$"), switchout_price),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_price),StringUtil.formatAmount(4, new StringBuilder("$"), switchout_price)));
            }

            // The sell fee rate is shown raw, like fee_rate in the buy/sell branch.
            if (null != switchout_sell_fee_rate && switchout_sell_fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_sell_fee_rate", "text", switchout_sell_fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_sell_fee_rate), switchout_sell_fee_rate));
            }

            // Formatted with the same formatAmount call as fee_amount.
            if (null != switchout_fee_amount && switchout_fee_amount.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_fee_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), switchout_fee_amount),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fee_amount),StringUtil.formatAmount(4, new StringBuilder("$"), switchout_fee_amount)));
            }

            // The second header separates the switch-in leg. It is added unconditionally once
            // bs_flag is "W", so its place in the list does not depend on which switch-out rows
            // were present.
            result.add(KeyValueInputListEntryModel.newInstance("bs_flag_wb", "text", null,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_wb), null));

            // Switch-in rows here run broker name, fund name, currency, dividend class, product
            // code, percentage, price, buy fee rate, switch fee rate and fee amount. None of them
            // can be an input row.
            if (null != switchin_broker_name && switchin_broker_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_broker_name", "text", switchin_broker_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_broker_name),switchin_broker_name));
            }

            if (null != switchin_fund_name && switchin_fund_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_fund_name", "text", switchin_fund_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fund_name),switchin_fund_name));
            }

            if (null != switchin_product_ccy && switchin_product_ccy.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_product_ccy", "text", switchin_product_ccy,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_ccy), switchin_product_ccy));
            }

            // Same dividend-class mapping as the other legs; only "R" and "C" produce a visible
            // row.
            if (null != switchin_dividend_class && switchin_dividend_class.length() > 0) {
                if (switchin_dividend_class.equals("R")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), switchin_dividend_class));
                } else if (switchin_dividend_class.equals("C")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), switchin_dividend_class));
                } else if (switchin_dividend_class.equals("N")) {

                }
            }

            if (null != switchin_product_code && switchin_product_code.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_product_code", "text", switchin_product_code,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_code),switchin_product_code));
            }

            // The percentage is shown as the raw string with no formatting call.
            if (null != switchin_percentage && switchin_percentage.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_percentage", "text", switchin_percentage,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_percentage),switchin_percentage));
            }

            // The switch-in price is formatted like the other prices, before the two fee rates.
            if (null != switchin_price && switchin_price.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_price", "text",  StringUtil.formatAmount(4, new StringBuilder("$"), switchin_price),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_price), StringUtil.formatAmount(4, new StringBuilder("$"), switchin_price)));
            }

            if (null != switchin_buy_fee_rate && switchin_buy_fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_buy_fee_rate", "text", switchin_buy_fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_buy_fee_rate), switchin_buy_fee_rate));
            }

            // The switch fee rate row exists only in this builder.
            if (null != switchin_switch_fee_rate && switchin_switch_fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_switch_fee_rate", "text", switchin_switch_fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_switch_fee_rate), switchin_switch_fee_rate));
            }

            // The switch-in fee amount is the last visible row of the switch section.
            if (null != switchin_fee_amount && switchin_fee_amount.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_fee_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), switchin_fee_amount),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fee_amount),StringUtil.formatAmount(4, new StringBuilder("$"), switchin_fee_amount)));
            }


        }


        // Hidden rows carry identifiers and codes with an empty label. They follow all visible
        // rows and are added for any bs_flag, so a buy order still gets switch ids if the response
        // had them.
        if (null != order_no && order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_no_hidden", "hidden", order_no,
                    "",order_no));
        }

        // The raw flag is kept even when it is not "B", "S" or "W". That is the only place such a
        // value appears in the list.
        if (null != bs_flag && bs_flag.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("bs_flag_hidden", "hidden", bs_flag,
                    "",bs_flag));
        }

        // The raw code is kept here even for "N" or other codes that produced no visible row.
        if (null != dividend_class && dividend_class.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("dividend_class_hidden", "hidden", dividend_class,
                    "",dividend_class));
        }

        // product_id enters the list only through this hidden row.
        if (null != product_id && product_id.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("product_id_hidden", "hidden", product_id,
                    "",product_id));
        }

        // Switch-leg product ids and order numbers are added as hidden rows without checking
        // bs_flag.
        if (null != switchout_product_id && switchout_product_id.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchout_product_id_hidden", "hidden", switchout_product_id,
                    "",switchout_product_id));
        }

        if (null != switchin_product_id && switchin_product_id.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchin_product_id_hidden", "hidden", switchin_product_id,
                    "",switchin_product_id));
        }

        if (null != switchin_order_no && switchin_order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchin_order_no_hidden", "hidden", switchin_order_no,
                    "",switchin_order_no));
        }

        if (null != switchout_order_no && switchout_order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchout_order_no_hidden", "hidden", switchout_order_no,
                    "",switchout_order_no));
        }

        // The switch-in dividend class gets a hidden row; no hidden row is built for
        // switchout_dividend_class.
        if (null != switchin_dividend_class && switchin_dividend_class.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchin_dividend_class_hidden", "hidden", switchin_dividend_class,
                    "",switchin_dividend_class));
        }

        // The action code is echoed as order_action_hidden, so the rows record which action they
        // were built for. This is the only null-safe check of fundTradeAction in the method.
        if (null != fundTradeAction && fundTradeAction.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", fundTradeAction,
                    "",fundTradeAction));
        }

        // The caller receives the list directly; no copy or sorting follows.
        return result;
    }

    /**
     * Variant builder whose context argument is an action code used like fundTradeAction. Unless
     * the code is "3", it shows fewer rows; it also reorders several rows and never adds
     * price_date, create_by or switchin_switch_fee_rate. Example: bs_flag "S", qty "500", context
     * "1" gives input row qty "500" and no trade date, fee amount, price or timestamps. Context
     * "3" gives a formatted text qty row, plus trade_Date, fee_amount, price, create_date and
     * updated_time when those fields are set.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueListPCHK(String context) {

        ArrayList<KeyValueInputListEntryModel> result = new ArrayList<>();

        // action "3" shows trade date, fee amounts, prices and timestamps
        boolean isConfirm = "3".equals(context);

        // The order number row comes first whatever the action, as in toKeyValueList.
        if (null != order_no && order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_no", "text", order_no,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_orderno_text),order_no));
        }

        // Without "3" the trade date is omitted even when the response supplied one.
        if (isConfirm) {
            if (null != trade_Date && trade_Date.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("trade_Date", "text", trade_Date,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_trade_day), trade_Date));
            }
        }

        if (null != broker_name && broker_name.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("broker_name", "text", broker_name,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_broker_name), broker_name));
        }

        // Product code comes before fund name here, the reverse of toKeyValueList.
        if (null != product_code && product_code.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("product_code", "text", product_code,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_product_code),product_code));
        }

        if (null != fund_name && fund_name.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", fund_name,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fund_name),fund_name));
        }

        // Dividend class uses the same "R"/"C" mapping; other codes add no visible row.
        if (null != dividend_class && dividend_class.length() > 0) {
            if (dividend_class.equals("R")) {
                result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text",
                        ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), dividend_class));
            } else if (dividend_class.equals("C")) {
                result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text",
                        ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C),
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), dividend_class));
            } else if (dividend_class.equals("N")) {

            }
        }

        if (null != order_ccy && order_ccy.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_ccy", "text", order_ccy,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_ccy),order_ccy));
        }

        // Within the buy/sell block, fee_rate is always shown, fee_amount and price only for "3",
        // and price_date never.
        if (null != bs_flag && bs_flag.length() > 0 && (bs_flag.equals("B") || bs_flag.equals("S"))) {
            if (bs_flag.equals("B")) {
                if (null != order_amount && order_amount.length() > 0) {
                    // Action "1" gives an editable raw amount, matching toKeyValueList; "3" and
                    // other codes give formatted text.
                    if (context.equals("1")) {
                        result.add(KeyValueInputListEntryModel.newInstance("order_amount", "input", order_amount,
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount),order_amount));
                    } else {
                        result.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), order_amount),
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount),StringUtil.formatAmount(4, new StringBuilder("$"), order_amount)));
                    }
                }
            } else {
                // For sell orders, quantity replaces amount under the same action rule.
                if (null != qty && qty.length() > 0) {
                    if (context.equals("1")) {
                        result.add(KeyValueInputListEntryModel.newInstance("qty", "input", qty,
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty),qty));
                    } else {
                        result.add(KeyValueInputListEntryModel.newInstance("qty", "text", NumberFormatUtil.formatNumber(4,qty),
                                ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty),NumberFormatUtil.formatNumber(4,qty)));
                    }
                }
            }

            // The fee rate is not gated by isConfirm, so it shows for every action.
            if (null != fee_rate && fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("fee_rate", "text", fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_rate),fee_rate));
            }

            // Fee amount and price are computed values, so they are gated here; a code other than
            // "3" leaves both out.
            if (isConfirm) {
                if (null != fee_amount && fee_amount.length() > 0) {
                    result.add(KeyValueInputListEntryModel.newInstance("fee_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), fee_amount),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_amount),StringUtil.formatAmount(4, new StringBuilder("$"), fee_amount)));
                }

                if (null != price && price.length() > 0) {
                    result.add(KeyValueInputListEntryModel.newInstance("price", "text",StringUtil.formatAmount(4, new StringBuilder("$"), price),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price),StringUtil.formatAmount(4, new StringBuilder("$"), price)));
                }
            }
        }

        // Switch rows here run broker name, product code, fund name, dividend class and currency,
        // then quantity and sell fee rate. Fee amount and price follow only for "3".
        if (null != bs_flag && bs_flag.length() > 0 && bs_flag.equals("W")) {

            // The same two header rows as toKeyValueList are added unconditionally once bs_flag is
            // "W".
            result.add(KeyValueInputListEntryModel.newInstance("bs_flag_ws", "text", null,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_ws), null));

            if (null != switchout_broker_name && switchout_broker_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_broker_name", "text", switchout_broker_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_broker_name), switchout_broker_name));
            }

            // Product code precedes fund name in both switch legs of this builder.
            if (null != switchout_product_code && switchout_product_code.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_product_code", "text", switchout_product_code,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_code),switchout_product_code));
            }

            if (null != switchout_fund_name && switchout_fund_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_fund_name", "text", switchout_fund_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fund_name),switchout_fund_name));
            }

            // The switch-out dividend class is mapped exactly as in the other builder.
            if (null != switchout_dividend_class && switchout_dividend_class.length() > 0) {
                if (switchout_dividend_class.equals("R")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), switchout_dividend_class));
                } else if (switchout_dividend_class.equals("C")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), switchout_dividend_class));
                } else if (switchout_dividend_class.equals("N")) {

                }
            }



            // Currency follows dividend class here, whereas toKeyValueList shows it before.
            if (null != switchout_product_ccy && switchout_product_ccy.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_product_ccy", "text", switchout_product_ccy,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_ccy), switchout_product_ccy));
            }

            // switchout_qty stays the only switch-leg row that can become an input, for context
            // "1".
            if (null != switchout_qty && switchout_qty.length() > 0) {
                if (context.equals("1")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_qty", "input", switchout_qty,
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty),switchout_qty));
                } else {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_qty", "text", NumberFormatUtil.formatNumber(4,switchout_qty),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty),NumberFormatUtil.formatNumber(4,switchout_qty)));
                }
            }

            // The sell fee rate is shown for every action, before the gated fee amount and price.
            if (null != switchout_sell_fee_rate && switchout_sell_fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchout_sell_fee_rate", "text", switchout_sell_fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_sell_fee_rate), switchout_sell_fee_rate));
            }

            // For "3", fee amount comes before price here, which reverses the order toKeyValueList
            // uses for the switch-out leg.
            if (isConfirm) {
                if (null != switchout_fee_amount && switchout_fee_amount.length() > 0) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_fee_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), switchout_fee_amount),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fee_amount),StringUtil.formatAmount(4, new StringBuilder("$"), switchout_fee_amount)));
                }

                if (null != switchout_price && switchout_price.length() > 0) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchout_price", "text", StringUtil.formatAmount(4, new StringBuilder("$"), switchout_price),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_price),StringUtil.formatAmount(4, new StringBuilder("$"), switchout_price)));
                }
            }

            // The switch-in header is added regardless of action or of which switch-in fields are
            // set.
            result.add(KeyValueInputListEntryModel.newInstance("bs_flag_wb", "text", null,
                    ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_wb), null));
            if (null != switchin_broker_name && switchin_broker_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_broker_name", "text", switchin_broker_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_broker_name),switchin_broker_name));
            }

            // Switch-in order here is broker name, product code, fund name, dividend class,
            // currency, percentage and buy fee rate, then fee amount and price for "3".
            if (null != switchin_product_code && switchin_product_code.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_product_code", "text", switchin_product_code,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_code),switchin_product_code));
            }

            if (null != switchin_fund_name && switchin_fund_name.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_fund_name", "text", switchin_fund_name,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fund_name),switchin_fund_name));
            }

            // The switch-in dividend class mapping matches the switch-out leg.
            if (null != switchin_dividend_class && switchin_dividend_class.length() > 0) {
                if (switchin_dividend_class.equals("R")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), switchin_dividend_class));
                } else if (switchin_dividend_class.equals("C")) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text",
                            ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), switchin_dividend_class));
                } else if (switchin_dividend_class.equals("N")) {

                }
            }

            if (null != switchin_product_ccy && switchin_product_ccy.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_product_ccy", "text", switchin_product_ccy,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_ccy), switchin_product_ccy));
            }

            // The percentage is shown raw for every action.
            if (null != switchin_percentage && switchin_percentage.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_percentage", "text", switchin_percentage,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_percentage),switchin_percentage));
            }

            // The buy fee rate is the last ungated switch-in row; no switch fee rate row follows
            // in this builder.
            if (null != switchin_buy_fee_rate && switchin_buy_fee_rate.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("switchin_buy_fee_rate", "text", switchin_buy_fee_rate,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_buy_fee_rate), switchin_buy_fee_rate));
            }

            // Switch-in fee amount and price appear only for "3", again with fee amount first.
            if (isConfirm) {
                if (null != switchin_fee_amount && switchin_fee_amount.length() > 0) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchin_fee_amount", "text", StringUtil.formatAmount(4, new StringBuilder("$"), switchin_fee_amount),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fee_amount),StringUtil.formatAmount(4, new StringBuilder("$"), switchin_fee_amount)));
                }

                if (null != switchin_price && switchin_price.length() > 0) {
                    result.add(KeyValueInputListEntryModel.newInstance("switchin_price", "text",  StringUtil.formatAmount(4, new StringBuilder("$"), switchin_price),
                            ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_price), StringUtil.formatAmount(4, new StringBuilder("$"), switchin_price)));
                }
            }

        }


        // Only create_date and updated_time are shown, and only for "3". create_by never appears
        // in this builder.
        if (isConfirm) {

            if (null != create_date && create_date.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("create_date", "text", create_date,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_date),create_date));
            }

            if (null != updated_time && updated_time.length() > 0) {
                result.add(KeyValueInputListEntryModel.newInstance("updated_time", "text", updated_time,
                        ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_updated_time),updated_time));
            }

        }


        // Hidden rows match toKeyValueList in set and order, so consumers reading them see the
        // same keys from either builder.
        if (null != order_no && order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_no_hidden", "hidden", order_no,
                    "",order_no));
        }

        if (null != bs_flag && bs_flag.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("bs_flag_hidden", "hidden", bs_flag,
                    "",bs_flag));
        }

        if (null != dividend_class && dividend_class.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("dividend_class_hidden", "hidden", dividend_class,
                    "",dividend_class));
        }

        if (null != product_id && product_id.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("product_id_hidden", "hidden", product_id,
                    "",product_id));
        }

        if (null != switchout_product_id && switchout_product_id.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchout_product_id_hidden", "hidden", switchout_product_id,
                    "",switchout_product_id));
        }

        if (null != switchin_product_id && switchin_product_id.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchin_product_id_hidden", "hidden", switchin_product_id,
                    "",switchin_product_id));
        }

        if (null != switchin_order_no && switchin_order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchin_order_no_hidden", "hidden", switchin_order_no,
                    "",switchin_order_no));
        }

        if (null != switchout_order_no && switchout_order_no.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchout_order_no_hidden", "hidden", switchout_order_no,
                    "",switchout_order_no));
        }

        if (null != switchin_dividend_class && switchin_dividend_class.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("switchin_dividend_class_hidden", "hidden", switchin_dividend_class,
                    "",switchin_dividend_class));
        }

        // The context code is echoed under the same key order_action_hidden that toKeyValueList
        // uses for its action.
        if (null != context && context.length() > 0) {
            result.add(KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", context,
                    "",context));
        }

        // The list is returned to the caller as built, with hidden rows last.
        return result;
    }
}
