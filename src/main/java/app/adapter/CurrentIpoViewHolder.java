package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

/**
 * The views of one open-IPO row, the IPO it shows and the row it was made for.
 */
public final class CurrentIpoViewHolder {
    public int position;
    public ipo_master_enq_response_ipo ipo;
    public TextView productCodeView;
    public TextView productNameView;
    public TextView startDateView;
    public TextView closeDateView;
    public TextView startCaptionView;
    public TextView closeCaptionView;
    public View topLayout1;
    public LinearLayout topLayout2;
    public LinearLayout topLayout3;
}
