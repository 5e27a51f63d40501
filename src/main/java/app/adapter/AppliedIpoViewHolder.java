package app.adapter;

import android.view.View;
import android.widget.TextView;

import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

/**
 * The views of one applied-IPO row, the application it shows and the row it was made for.
 */
public final class AppliedIpoViewHolder {
    public int position;
    public client_ipo_enq_response_application application;
    public TextView productCodeView;
    public TextView productNameView;
    public TextView amountView;
    public TextView lamountView;
    public TextView ipoInterestDetailsView;
    public TextView totalFeeView;
    public TextView qtyView;
    public TextView applyDateView;
    public View cancelButton;

    /** Empties the texts before the row is filled for its application. */
    public void bind() {
        TextView[] texts = {productCodeView, productNameView, amountView, lamountView, ipoInterestDetailsView,
                totalFeeView, qtyView, applyDateView};
        for (TextView text : texts) {
            if (text != null) {
                text.setText("");
            }
        }
    }
}
