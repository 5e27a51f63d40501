package hk.com.lanberel.xml;

import java.util.concurrent.atomic.AtomicInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One request to the trading server, written by Simple XML as a "message" element. The request
 * kind and its number travel as the attributes type and msgnum; every other public field is an
 * element of the same name. A field left null is not written at all, so a request carries only
 * what its sender filled in.
 */
@Root(name = "message")
@Default(value = DefaultType.FIELD, required = false)
public class XMLRequestMessage {

    /**
     * Every request gets the next number when it is made. The reply carries the same msgnum, which
     * is how the session hands the reply back with its request. Senders read a_msgnum right after
     * sending to recognise their own reply.
     */
    private static final AtomicInteger nextMsgNum = new AtomicInteger(1);

    @Attribute(name = "type", required = false)
    public String a_type;

    @Attribute(name = "msgnum", required = false)
    public String a_msgnum;

    // login and authentication
    public String type;
    public String client_acc_code;
    public String login_id;
    public String user_code;
    public String user;
    public String pwd;
    public String password;
    public String old_pwd;
    public String new_pwd;
    public String reset_pwd;
    public String encrypted_pin;
    public String session_id;
    public String ay_e2e_session_id;
    public String account_key;
    public String token;
    public String log_login;
    public String master_user;
    public String require_price_entitlement;
    public String site_device_id;
    public String ip_address;
    public String app_type;
    public String msg_tag;
    public String site;
    public String station;
    public String order_recovery;
    public String disable_notification;
    public String ignore_otp;
    public String client_name;
    public String name_lang;
    public String mobile;
    public String email;
    public String id_code;
    public String validate_id_code;
    public String message_prompt;
    public String agreement_code;
    public String bcan_enable;

    // enquiries
    public String exchange_code;
    public String product_code;
    public String keyword;
    public String search_keyword;
    public String from_trade_date;
    public String to_trade_date;
    public String from_date;
    public String to_date;
    public String last_timestamp;
    public String close_time;
    public String show_os_order;
    public String show_zero_qty;
    public String show_details;
    public String show_avail_limit_e;
    public String localized_name;
    public String hkex_nominal;
    public String suppress_error;
    public String enabled_only;
    public String statement_path;

    // orders, IPO and price alerts
    public String order_no;
    public String bs_flag;
    public String order_type;
    public String price;
    public String order_validity;
    public String order_expiry_date;
    public String condition_code;
    public String trigger_price;
    public String stop_price;
    public String t1_session;
    public String hold_release_condition;
    public String id;
    public String qty;
    public String loan_ratio;
    public String enable_price_warning;
    public String enable_approval_warning;
    public String alert_type;
    public String alert_price;

    // cash in and out
    public String ccy;
    public String amount;
    public String remark;
    public String bank_acc_id;
    public String bank_acc;
    public String bank_code;
    public String cheque_no;
    public String deposit_method;
    public int deposit_method_int;
    public String module_name;
    public String receipt;
    public String receipt2;
    public String file_id;
    public String host_id;
    public String generate_seq;
    public String fund_checking;

    public XMLRequestMessage() {
        this.a_msgnum = Integer.toString(nextMsgNum.getAndIncrement());
    }
}
