/*
 * Backs a list of IPO applications the user has already submitted, one row per application model
 * held in items. getView inflates or recycles a row, keeps its views in an AppliedIpoViewHolder
 * stored as the view tag, then fills each captioned line from the model's fields. Each line is
 * built as a localized caption, a space and the formatted value, or left empty when that value is
 * null. The cancel button is shown only for applications the server marks as web-cancellable. Rows
 * alternate between two table colours by position, and debug mode swaps in theme attribute colours
 * for both text and background.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.astuetz.a_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

import java.util.ArrayList;

import app.kyc.ListActionListener;
import app.ui.listeners.ActionClickListener;
import app.util.NumberFormatUtil;

/**
 * Adapter for the list of applied IPO applications.
 */

public final class AppliedIpoAdapter extends BaseAdapter
{
    /**
     * Raw list of client_ipo_enq_response_application entries set through setDataObject; getView
     * casts each element to that type.
     */
    public ArrayList items;
    public ListActionListener callback;
    /**
     * Row layout to inflate; only a value above zero replaces the default cell_sec_applied_ipo_1
     * layout.
     */
    public int cellLayoutResourceId = 0;

    /**
     * Sets the same callback field as setListActionInterface, so whichever is called last wins.
     */
    public void setCallback(ListActionListener listener)
    {
        this.callback = listener;
    }

    public void setCellLayoutResourceId(int resourceId)
    {
        this.cellLayoutResourceId = resourceId;
    }

    public void setDataObject(ArrayList<client_ipo_enq_response_application> dataObject)
    {
        this.items = dataObject;
    }

    public void setListActionInterface(ListActionListener listener)
    {
        this.callback = listener;
    }

    @Override
	public int getCount()
    {
        int count;
        // A null list counts as an empty list, so the ListView shows no rows until data is set.
        if (this.items == null) {
            count = 0;
        } else {
            count = this.items.size();
        }

        return count;
    }


    @Override
    public final Object getItem(int position)
    {
        // Requires items to be set and position to be in range, since it reads straight from the
        // list.
        return this.items.get(position);
    }


    @Override
    public final long getItemId(int position)
    {
        // Rows have no stable IDs, so the position itself serves as the ID.
        return ((long)position);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AppliedIpoViewHolder holder = null;
        // Returns no view when there is no data or the position is beyond the list, rather than
        // reading out of range.
        if (this.items == null) {
            return null;
        } else if (position >= this.items.size()) {
            return null;
        } else {
            if (convertView == null) {
                // A custom layout must contain the same view IDs looked up below, because the
                // holder fields are filled only from these lookups.
                if (this.cellLayoutResourceId > 0) {
                    convertView = AppContextHolder.activity.getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
                } else {
                    convertView = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_sec_applied_ipo_1, parent, false);
                }

                holder = new AppliedIpoViewHolder();
                holder.position = 0;
                // Storing the holder as the tag is what lets a recycled convertView skip the
                // findViewById calls on later passes.
                convertView.setTag(holder);
                holder.productCodeView = convertView.findViewById(R.id.productCodeTextView);
                holder.productNameView = convertView.findViewById(R.id.productNameTextView);
                holder.amountView = convertView.findViewById(R.id.amountTextView);
                holder.lamountView = convertView.findViewById(R.id.lamountTextView);
                holder.ipoInterestDetailsView = convertView.findViewById(R.id.ipoInterestDetailsTextView);
                holder.totalFeeView = convertView.findViewById(R.id.totalFeeTextView);
                holder.qtyView = convertView.findViewById(R.id.qtyTextView);
                holder.applyDateView = convertView.findViewById(R.id.applyDateTextView);
                holder.cancelButton = convertView.findViewById(R.id.cellCancelIPOButton);

                // The position is recorded only when the row is first inflated; recycled rows keep
                // the position stored then.
                holder.position = position;
            } else {
                holder = (AppliedIpoViewHolder) convertView.getTag();
            }


            // The holder is rebound to the current item on every call, because a recycled row may
            // still hold an earlier application.
            holder.application = ((client_ipo_enq_response_application)this.items.get(position));
            holder.bind();

            int holderPosition = holder.position;
            // The cancel button carries the application model as its tag, so its click handler can
            // tell which application was pressed.
            holder.cancelButton.setTag(((client_ipo_enq_response_application)this.items.get(position)));

            // Cancellation button.
            holder.cancelButton.setOnClickListener(new a_2(this, holderPosition, 1));

            // The whole row gets a click listener tied to this adapter as well, separate from the
            // cancel button's.
            convertView.setOnClickListener(new ActionClickListener(this, 6));

            // Debug mode overrides every text view's colour with the theme attribute colour,
            // applied before the text is set.
            if (ExtendedApplication.debugMode) {
                int textColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_detail_text_color);
                holder.productCodeView.setTextColor(textColor);
                holder.productNameView.setTextColor(textColor);
                holder.amountView.setTextColor(textColor);
                holder.lamountView.setTextColor(textColor);
                holder.ipoInterestDetailsView.setTextColor(textColor);
                holder.totalFeeView.setTextColor(textColor);
                holder.qtyView.setTextColor(textColor);
                holder.applyDateView.setTextColor(textColor);
            }


            // Any exception while filling the fields is printed and swallowed, so the row is still
            // returned with whatever text had been set.
            try {
                holder.bind();

                // product code
                holder.productCodeView.setText(holder.application.product_code);

                // product name
                holder.productNameView.setText(holder.application.name);

                // app context
                Context context = ExtendedApplication.appContext;
                String amountText;

                // apply amount, -
                if (holder.application.amount != null) {

                    String caption = context.getString(R.string.ipoapplist_apply_amt);
                    amountText = caption + " " + NumberFormatUtil.formatAmount(holder.application.amount);
                } else {
                    amountText = "";
                }

                // apply loan amt, -
                String loanAmountText;
                // Same pattern as the amount line, using the loan amount and its own caption.
                if (holder.application.loan_amt != null) {
                    String caption = context.getString(R.string.ipoapplist_apply_loan_amt);
                    loanAmountText = caption + " " + NumberFormatUtil.formatAmount(holder.application.loan_amt);
                } else {
                    loanAmountText = "";
                }

                // Apply interest
                String interestText;
                // Same pattern again for the interest value.
                if (holder.application.interest != null) {

                    String caption = context.getString(R.string.ipoapplist_apply_interest);
                    interestText = caption + " " + NumberFormatUtil.formatAmount(holder.application.interest);
                } else {
                    interestText = "";
                }


                // total fee.
                String totalFeeText;
                // The total fee line appears only when a charge is present, and it sums interest
                // and charge. For example, interest "12.5" and charge "100" give 112.5, formatted
                // by "%.2f" to "112.50" before formatAmount.
                if (holder.application.charge != null) {

                    double totalFee = NumberFormatUtil.toDouble(holder.application.interest) + NumberFormatUtil.toDouble(holder.application.charge);
                    String formattedFee = String.format("%.2f", Double.valueOf(totalFee));
                    String caption = context.getString(R.string.ipoapplist_total_fee);
                    totalFeeText = caption + " " + NumberFormatUtil.formatAmount(formattedFee);
                } else {
                    totalFeeText = "";
                }

                // QTY.
                String qtyText;
                // Same caption-and-value pattern for the applied quantity.
                if (holder.application.qty != null) {

                    String caption = context.getString(R.string.ipoapp_applyqty_caption_text);
                    qtyText = caption + " " + NumberFormatUtil.formatAmount(holder.application.qty);
                } else {
                    qtyText = "";
                }

                // Apply date
                String applyDateCaption = context.getString(R.string.ipoapplist_apply_date);
                // Unlike the other lines, the date line has no null check, so it is always shown
                // with the caption followed by create_time.
                StringBuilder applyDateBuilder = new StringBuilder();
                applyDateBuilder.append(applyDateCaption);
                applyDateBuilder.append(" ");
                applyDateBuilder.append(holder.application.create_time);
                String applyDateText = applyDateBuilder.toString();

                holder.amountView.setText(amountText);
                holder.lamountView.setText(loanAmountText);
                holder.ipoInterestDetailsView.setText(interestText);
                holder.totalFeeView.setText(totalFeeText);
                holder.qtyView.setText(qtyText);
                holder.applyDateView.setText(applyDateText);

                // Only the exact value "Y" shows the cancel button; any other value, including
                // null, removes it from the layout with GONE.
                if ("Y".equals(holder.application.web_cancel)) {
                    holder.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rows alternate by parity: position 4 is even and takes table colour 2, position 5
            // takes colour 1.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
                // In debug mode the theme attribute colour is set straight after, replacing the
                // table colour just applied.
                if (ExtendedApplication.debugMode) {
                    convertView.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_header_background_color));
                }
            } else {
                convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
                if (ExtendedApplication.debugMode) {
                    convertView.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_ipo_fragment_background_color));
                }
            }
        }

        return convertView;
    }
}
