/*
 * Feeds order history into a list, one order_response_order per cell, with edit, cancel, hold and
 * expand controls. getView inflates the configured layout through the current activity's inflater
 * and caches its views in an OrderDetailBinder held as the tag. The binder fills the text fields
 * from the order. TradeHelper then decides, per order, whether the edit and cancel buttons are
 * enabled or dimmed. The edit, cancel and hold buttons carry the order and its row index as view
 * tags and get a CellButtonListener with an action code, and the whole cell gets one too when cell
 * events are enabled.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.kyc.ListActionListener;
import app.util.TradeHelper;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.fragment.ViewClickListener;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {
    public ListActionListener callback;
    /**
     * When false, getView puts no click listener on the whole cell; the buttons still get theirs.
     */
    public boolean enableCellEvent = true;
    /**
     * Any layout set here must contain the ids looked up in getView; the text views, edit and
     * cancel buttons and cellTopLayout are used without null checks, while the expand button and
     * bottom layout may be missing.
     */
    public int cellLayoutResourceId;

    public ArrayList dataObject;


    /**
     * These drawables are looked up by name from ThemeHelper on every call, so the icons follow
     * the current theme each time a cell is bound.
     */
    public Drawable getCellDeleteDrawable() {
        return ThemeHelper.instance.getThemedDrawable("cell_delete");
    }

    public Drawable getMinusDrawable() {
        return ThemeHelper.instance.getThemedDrawable("minus");
    }

    public Drawable getPlusDrawable() {
        return ThemeHelper.instance.getThemedDrawable("plus");
    }

    public Drawable getCellUpdateDrawable() {
        return ThemeHelper.instance.getThemedDrawable("cell_update");
    }


    /**
     * Ends with an empty list rather than null, so getCount starts at 0.
     */
    public OrderHistoryAdapter() {
        this.dataObject = null;
        this.cellLayoutResourceId = R.layout.cell_order_history;
        this.dataObject = new ArrayList();
    }


    public void setDataObject(ArrayList<order_response_order> dataObject2) {
        this.dataObject = dataObject2;
    }

    public int getCount() {
        ArrayList arrayList = this.dataObject;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Throws if setDataObject was given null.
     */
    public final Object getItem(int position) {
        return this.dataObject.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }


    public void setEnableCellEvent(boolean flag) {
        this.enableCellEvent = flag;
    }

    public boolean getEnableCellEvent() {
        return this.enableCellEvent;
    }


    public void setCellLayoutResourceId(int resource) {
        this.cellLayoutResourceId = resource;
    }

    public void setCallback(ListActionListener listActionListener) {
        this.callback = listActionListener;
    }

    public void setActivityContext(Activity activity) {
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2;
        OrderDetailBinder binder;
        // Gives back no view for a missing list or an index past its end.
        if (this.dataObject == null) {
            return null;
        }
        if (position >= this.dataObject.size()) {
            return null;
        }
        boolean newView;
        if (convertView == null) {
            // A new cell gets its views looked up once; a recycled cell takes its binder back from
            // the tag instead.
            convertView2 = AppContextHolder.activity.getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
            binder = new OrderDetailBinder();
            convertView2.setTag(binder);
            binder.l1Text = (TextView) convertView2.findViewById(R.id.cellTextView1_1);
            binder.statusText = (TextView) convertView2.findViewById(R.id.cellTextView1_2);
            binder.nskText = (TextView) convertView2.findViewById(R.id.cellTextView1_4);
            binder.quantityText = (TextView) convertView2.findViewById(R.id.cellTextView2_1);
            binder.nameText = (TextView) convertView2.findViewById(R.id.cellTextView2_3);
            binder.filledText = (TextView) convertView2.findViewById(R.id.cellTextView1_2_below);
            binder.orderTypeText = (TextView) convertView2.findViewById(R.id.cellTextView3_1);
            binder.validityText = (TextView) convertView2.findViewById(R.id.cellTextView3_2);

            binder.orderNoText = (TextView) convertView2.findViewById(R.id.cellTextView4_1);
            binder.timeText = (TextView) convertView2.findViewById(R.id.cellTextView4_2);
            binder.releaseConditionText = (TextView) convertView2.findViewById(R.id.cellTextView5_1);
            binder.t1View = (TextView) convertView2.findViewById(R.id.cellTextView5_2);
            binder.dealAmtText = (TextView) convertView2.findViewById(R.id.cellTextView2_2);

            binder.releaseIcon = (ImageView) convertView2.findViewById(R.id.condTradeIndicator);
            binder.holdButton = (ImageButton) convertView2.findViewById(R.id.cellReleaseOrderButton);
            binder.leftButton = (ImageButton) convertView2.findViewById(R.id.cellEditOrderButton);
            binder.rightButton = (ImageButton) convertView2.findViewById(R.id.cellCancelOrderButton);
            binder.moreButton = (ImageButton) convertView2.findViewById(R.id.cellExpandCollapseButton);
            binder.rootView = convertView2.findViewById(R.id.cellBottomLayout);
            binder.rootGroup = (ViewGroup) convertView2.findViewById(R.id.cellTopLayout);
            newView = true;
        } else {
            binder = (OrderDetailBinder) convertView.getTag();
            convertView2 = convertView;
            newView = false;
        }

        // Icons are set again on every bind, whether the cell is new or recycled, and the expand
        // button is always set back to the plus icon.
        binder.leftButton.setImageDrawable(getCellUpdateDrawable());
        binder.rightButton.setImageDrawable(getCellDeleteDrawable());

        if (binder.moreButton != null)
            binder.moreButton.setImageDrawable(getPlusDrawable());
        // a freshly inflated cell starts collapsed
        if (newView) {
            if (binder.rootView != null)
                binder.rootView.setVisibility(View.GONE);
        }

        binder.clearViews();
        ViewGroup rootGroup =binder.rootGroup ;
        View rootView=binder.rootView;
        binder.order = (order_response_order) this.dataObject.get(position);
        binder.position = position;
        binder.clearViews();
        // Anything thrown inside bindOrder is swallowed, so the button state, tags and listeners
        // below are still set for that row.
        try {
            binder.bindOrder();
        } catch (Throwable th) {
        }
        // canUpdate drives the edit button and canDelete, which is whether the order is open,
        // drives the cancel button; each is enabled only when its flag is true.
        boolean canUpdate = TradeHelper.canUpdateOrder(binder.order);
        boolean canDelete = TradeHelper.isOrderOpen(binder.order);
        String orderStatus = binder.order.order_status;

        boolean debugFlag = ExtendedApplication.debugMode;
        binder.leftButton.setEnabled(canUpdate);
        binder.rightButton.setEnabled(canDelete);

        // Model and index tags are written on every bind because a recycled cell now shows another
        // row; left stale, they would carry the previous order.
        binder.leftButton.setTag(R.id.tag_cell_model, binder.order);
        binder.leftButton.setTag(R.id.tag_cell_index, Integer.valueOf(position));
        binder.rightButton.setTag(R.id.tag_cell_model, binder.order);
        binder.rightButton.setTag(R.id.tag_cell_index, Integer.valueOf(position));

        // The hold button is set up inside try: if the layout has no such view, setTag throws
        // NullPointerException, which is caught, and the cell is returned without a hold action.
        try {
            binder.holdButton.setTag(R.id.tag_cell_model, binder.order);
            binder.holdButton.setTag(R.id.tag_cell_index, Integer.valueOf(position));
            // Action codes given to CellButtonListener: 0 for hold, 1 for the left (edit) button,
            // 2 for the right (cancel) button, 3 for a tap on the whole cell.
            binder.holdButton.setOnClickListener(new CellButtonListener(this, 0));
        } catch (Exception ex) {
            ex.toString();
        }


        binder.leftButton.setOnClickListener(new CellButtonListener(this, 1));
        binder.rightButton.setOnClickListener(new CellButtonListener(this, 2));

        if (binder.moreButton != null) {
            // The expand listener gets this cell's top and bottom layouts.
            binder.moreButton.setOnClickListener(new ViewClickListener(this, rootGroup, rootView));
        }
        if (this.enableCellEvent) {
            convertView2.setOnClickListener(new CellButtonListener(this, 3));
        }
        boolean debug = ExtendedApplication.debugMode;
        rootGroup.setAlpha(1.0F);

        // A disabled edit button is also drawn at half alpha; an enabled one at full.
        if(canUpdate){
            binder.leftButton.setAlpha(1.0F);
        }else{
            binder.leftButton.setAlpha(0.5F);
        }


        // For one specific application package, the text fields are dimmed along with the cancel
        // button: alpha 1.0 when the order is open and 0.5 when it is not. Both branches set every
        // field, so a recycled cell never keeps the other state. In other packages only the button
        // changes.
        if(canDelete){
            binder.rightButton.setAlpha(1.0F);
            String packageName = convertView2.getContext().getPackageName().toString();
            if (packageName.contains("hk.com.lanberel.potai.trade")) {
                binder.l1Text.setAlpha(1.0F);
                binder.statusText.setAlpha(1.0F);
                binder.filledText.setAlpha(1.0F);
                binder.orderTypeText.setAlpha(1.0F);
                binder.validityText.setAlpha(1.0F);
                binder.orderNoText.setAlpha(1.0F);
                binder.timeText.setAlpha(1.0F);
                binder.releaseConditionText.setAlpha(1.0F);
                binder.t1View.setAlpha(1.0F);
                binder.quantityText.setAlpha(1.0F);
                binder.dealAmtText.setAlpha(1.0F);
            }
        }else{
            binder.rightButton.setAlpha(0.5F);
            String packageName = convertView2.getContext().getPackageName().toString();
            if (packageName.contains("hk.com.lanberel.potai.trade")) {
                binder.l1Text.setAlpha(0.5F);
                binder.statusText.setAlpha(0.5F);
                binder.filledText.setAlpha(0.5F);
                binder.orderTypeText.setAlpha(0.5F);
                binder.validityText.setAlpha(0.5F);
                binder.orderNoText.setAlpha(0.5F);
                binder.timeText.setAlpha(0.5F);
                binder.releaseConditionText.setAlpha(0.5F);
                binder.t1View.setAlpha(0.5F);
                binder.quantityText.setAlpha(0.5F);
                binder.dealAmtText.setAlpha(0.5F);
            }
        }

        return convertView2;
    }
}
