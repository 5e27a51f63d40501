/*
 * Caches the views of one order-history cell together with the order and row position it shows,
 * and writes that order's fields into the views. bindOrder reads the order, the app language from
 * LanguageManager and strings from the top activity. It sets the order number, code line,
 * localized name, side with quantity and price, filled amount, type, validity, status, times, hold
 * and release controls, average price, T1 flag and unfilled amount. clearViews blanks the text
 * views and re-enables the buttons. CellButtonListener reads the position and order fields from a
 * binder stored as a view tag.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.Objects;

import app.util.NumberFormatUtil;
import app.util.TradeHelper;

public final class OrderDetailBinder {
    public TextView avgPriceText;
    public TextView dealAmtText;
    public TextView detailText;
    public TextView filledText;
    /**
     * Optional in the layout; bindOrder checks it for null before every use.
     */
    public ImageButton holdButton;
    public TextView l1Text;
    public ImageButton leftButton;
    public TextView nameText;
    public TextView nskText;
    public TextView orderNoText;
    public TextView orderTypeText;
    public TextView quantityText;
    public TextView releaseConditionText;
    public ViewGroup rootGroup;
    public View rootView;
    public ImageButton moreButton;
    public ImageButton rightButton;
    public ImageView releaseIcon;
    public TextView statusText;
    public TextView timeText;
    public TextView t1View;
    public TextView validityText;
    public order_response_order order;
    /**
     * Row index that CellButtonListener's default action sends together with order.
     */
    public int position = 0;

    public final void bindOrder() {
        String sideText;
        // Any side flag other than B is shown as sell; order and bs_flag must be non-null here.
        if (this.order.bs_flag.equals("B")) {
            sideText = ExtendedApplication.topActivity.getString(R.string.orderhistory_buy_text);
        } else {
            sideText = ExtendedApplication.topActivity.getString(R.string.orderhistory_sell_text);
        }
        LanguageManager languageManager = LanguageManager.INSTANCE;
        StringUtil.setJoinedText(ExtendedApplication.topActivity.getString(R.string.orderhistory_orderno_text), " ", this.order.order_no, this.orderNoText);
        StringUtil.setJoinedText(this.order.exchange_code, " - ", this.order.product_code, this.l1Text);
        // The three language-specific name fields are used only when all are present. Language 3
        // picks gb_name, 2 picks big5_name and anything else eng_name, and the same name is
        // repeated in nskText after a dash.
        if (this.order.gb_name != null && this.order.big5_name != null && this.order.eng_name != null) {
            if (languageManager.getCurrentAppLangauge() == 3) {
                this.nameText.setText(this.order.gb_name);
                this.nskText.setText("- " + this.order.gb_name);
            } else if (languageManager.getCurrentAppLangauge() == 2) {
                this.nameText.setText(this.order.big5_name);
                this.nskText.setText("- " + this.order.big5_name);
            } else {
                this.nameText.setText(this.order.eng_name);
                this.nskText.setText("- " + this.order.eng_name);
            }
        } else if (this.order.product_name != null) {
            if (languageManager.getCurrentAppLangauge() == 3 && this.order.product_name_gb != null) {
                this.nameText.setText(this.order.product_name_gb);
                this.nskText.setText("- " + this.order.product_name_gb);
            } else if (languageManager.getCurrentAppLangauge() == 2 && this.order.product_name_big5 != null) {
                this.nameText.setText(this.order.product_name_big5);
                this.nskText.setText("- " + this.order.product_name_big5);
            } else {
                this.nameText.setText(this.order.product_name);
                this.nskText.setText("- " + this.order.product_name);
            }
            Objects.toString(this.nskText.getText());
            Objects.toString(this.nameText.getText());
        }
        // A limit order with a non-empty price always shows "@", the currency and the price to 4
        // decimals, even when the price is "0". Any other order shows the price only when it is
        // neither null, empty nor "0"; otherwise just the side and quantity.
        if (!TradeHelper.isLimitOrderType(this.order.order_type) || this.order.price == null || this.order.price.equals("")) {
            if (this.order.price == null || this.order.price.equals("") || this.order.price.equals("0")) {
                StringUtil.setJoinedText(sideText, " ", NumberFormatUtil.displayText(this.order.qty), this.quantityText);
            } else {
                this.quantityText.setText(sideText + " " + NumberFormatUtil.displayText(this.order.qty) + "@" + NumberFormatUtil.displayText(this.order.ccy) + NumberFormatUtil.formatDecimal(4, this.order.price));
            }
        } else {
            this.quantityText.setText(sideText + " " + NumberFormatUtil.displayText(this.order.qty) + "@" + NumberFormatUtil.displayText(this.order.ccy) + NumberFormatUtil.formatDecimal(4, this.order.price));
        }
        StringUtil.setJoinedText(ExtendedApplication.topActivity.getString(R.string.orderhistory_filled_text), " ", NumberFormatUtil.displayText(this.order.exec_qty), this.filledText);
        this.orderTypeText.setText(TradeHelper.getOrderTypeText(this.order.order_type));
        // With both validity and expiry set, GTD and GTW show their label followed by the date,
        // and any other code, such as GTC, leaves validityText unchanged. With no validity the day
        // label is shown. With a validity but no expiry, GTC, GTD and GTW show their label alone
        // and other codes show the expiry field.
        if (this.order.order_validity != null && !this.order.order_validity.equals("") && this.order.order_expiry_date != null && !this.order.order_expiry_date.equals("")) {
            if (this.order.order_validity.equals("GTD")) {
                StringUtil.setJoinedText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtd), " ", this.order.order_expiry_date, this.validityText);
            } else if (this.order.order_validity.equals("GTW")) {
                StringUtil.setJoinedText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtw), " ", this.order.order_expiry_date, this.validityText);
            }
        } else if (this.order.order_validity == null || this.order.order_validity.equals("")) {
            this.validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_today));
        } else {
            if (this.order.order_validity.equals("GTC")) {
                this.validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtc));
            } else if (this.order.order_validity.equals("GTD")) {
                this.validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtd));
            } else if (this.order.order_validity.equals("GTW")) {
                this.validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtw));
            } else {
                this.validityText.setText(this.order.order_expiry_date);
            }
        }
        // The status is set here without the hold flag and overwritten below with the flag when a
        // release condition exists.
        this.statusText.setText(TradeHelper.getOrderStatusText(this.order.order_status, false));
        this.timeText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_time_text) + " " + this.order.create_time + "\n" + ExtendedApplication.topActivity.getString(R.string.orderhistory_updated_text) + " " + this.order.updated_time);
        String contractSize = this.order.contract_size;
        String holdReleaseCondition = this.order.hold_release_condition;
        // A non-empty release condition shows the label and the condition. HOLD on a NEW order
        // shows the hold button; HOLD in any other status hides both controls; any other condition
        // shows the release icon instead.
        if (!(holdReleaseCondition == null || holdReleaseCondition.equals(""))) {
            this.statusText.setText(TradeHelper.getOrderStatusText(this.order.order_status, true));
            StringUtil.setJoinedText(ExtendedApplication.topActivity.getString(R.string.quoteprice_rc), " ", this.order.hold_release_condition, this.releaseConditionText);
            if (this.order.hold_release_condition.equals("HOLD") && this.order.order_status.equals("NEW")) {
                ImageView releaseIcon = this.releaseIcon;
                if (releaseIcon != null) {
                    releaseIcon.setVisibility(View.INVISIBLE);
                }
                ImageButton holdButton = this.holdButton;
                if (holdButton != null) {
                    holdButton.setVisibility(View.VISIBLE);
                }
            } else if (this.order.hold_release_condition.equals("HOLD")) {
                ImageView releaseIcon = this.releaseIcon;
                if (releaseIcon != null) {
                    releaseIcon.setVisibility(View.INVISIBLE);
                }
                ImageButton holdButton = this.holdButton;
                if (holdButton != null) {
                    holdButton.setVisibility(View.INVISIBLE);
                }
            } else {
                ImageView releaseIcon = this.releaseIcon;
                if (releaseIcon != null) {
                    releaseIcon.setVisibility(View.VISIBLE);
                }
                ImageButton holdButton = this.holdButton;
                if (holdButton != null) {
                    holdButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // This branch uses releaseIcon without a null check, so layouts bound with no release
            // condition need that view.
            this.releaseIcon.setVisibility(View.INVISIBLE);
            ImageButton holdButton = this.holdButton;
            if (holdButton != null) {
                holdButton.setVisibility(View.INVISIBLE);
            }
            this.releaseConditionText.setText("" + ExtendedApplication.topActivity.getString(R.string.quoteprice_rc));
        }
        TextView avgPriceText = this.avgPriceText;
        // Average price is shown only when both the view and exec_price exist; the text is the
        // label, a space, then currency and price run together.
        if (avgPriceText != null && this.order.exec_price != null) {
            avgPriceText.setText(StringUtil.join(ExtendedApplication.topActivity.getString(R.string.orderhistory_avg_price), " ", NumberFormatUtil.displayText(this.order.ccy) + NumberFormatUtil.displayText(this.order.exec_price)));
        }
        // The view is hidden first and shown only for "Y". When t1_session or the view is null,
        // the visibility is left as it was.
        if (this.order.t1_session != null && this.t1View != null) {
            this.t1View.setVisibility(View.INVISIBLE);
            if (this.order.t1_session.equals("Y")) {
                this.t1View.setVisibility(View.VISIBLE);
            }
        }
        TextView dealAmtText = this.dealAmtText;
        if (dealAmtText != null) {
            // The unfilled amount comes from outstand_qty; like the other optional views, it is
            // skipped when the layout lacks dealAmtText.
            StringUtil.setJoinedText(ExtendedApplication.topActivity.getString(R.string.orderhistory_unfilled_text), " ", NumberFormatUtil.displayText(this.order.outstand_qty), dealAmtText);
        }
    }

    /**
     * Every view is null-checked, so any layout can be reset. Buttons are re-enabled rather than
     * made visible, and the visibility of holdButton, releaseIcon and t1View is left untouched.
     */
    public final void clearViews() {
        TextView l1Text = this.l1Text;
        if (l1Text != null) {
            l1Text.setText("");
        }
        TextView statusText = this.statusText;
        if (statusText != null) {
            statusText.setText("");
        }
        TextView nameText = this.nameText;
        if (nameText != null) {
            nameText.setText("");
        }
        TextView nskText = this.nskText;
        if (nskText != null) {
            nskText.setText("");
        }
        TextView detailText = this.detailText;
        if (detailText != null) {
            detailText.setText("");
        }
        TextView quantityText = this.quantityText;
        if (quantityText != null) {
            quantityText.setText("");
        }
        TextView filledText = this.filledText;
        if (filledText != null) {
            filledText.setText("");
        }
        TextView orderTypeText = this.orderTypeText;
        if (orderTypeText != null) {
            orderTypeText.setText("");
        }
        TextView validityText = this.validityText;
        if (validityText != null) {
            validityText.setText("");
        }
        TextView orderNoText = this.orderNoText;
        if (orderNoText != null) {
            orderNoText.setText("");
        }
        TextView timeText = this.timeText;
        if (timeText != null) {
            timeText.setText("");
        }
        TextView releaseConditionText = this.releaseConditionText;
        if (releaseConditionText != null) {
            releaseConditionText.setText("");
        }
        TextView t1View = this.t1View;
        if (t1View != null) {
            t1View.setText("");
        }
        TextView dealAmtText = this.dealAmtText;
        if (dealAmtText != null) {
            dealAmtText.setText("");
        }
        ImageButton leftButton = this.leftButton;
        if (leftButton != null) {
            leftButton.setEnabled(true);
        }
        ImageButton rightButton = this.rightButton;
        if (rightButton != null) {
            rightButton.setEnabled(true);
        }
        ImageButton holdButton = this.holdButton;
        if (holdButton != null) {
            holdButton.setEnabled(true);
        }
    }
}
