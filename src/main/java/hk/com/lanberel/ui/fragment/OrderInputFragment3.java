/*
 * Builds an order-entry screen with quantity and price step buttons and GTC among its default
 * validity types. Its view shows either the condition-order button panel or the stop-loss trigger
 * fields, depending on the user's futures condition order support, and the order models it creates
 * keep the parent defaults except for session "N".
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.AppContext;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import app.dispatch.TaskRunnable;
import app.trade.OrderValidityType;
import api.AppSession;

public class OrderInputFragment3 extends OrderInputFragment {

	@Override
	public OrderValidityType[] getDefaultOrderValidity(){
		return OrderValidityType.getDefaultWithGTC(); 
	}
	
	@Override
	public int getOrderInputMainResourceID() {
    	return R.layout.view_orderinput_main_3;
	}
	
	@Override
	public int getOrderInputConditionOrder() {
    	// Shares the condition layout used by OrderInputFragment2.
    	return R.layout.view_orderinput_condition_2;
	}	

    //---------------------------
    // Controls
    //---------------------------
	public Button qtyPlusButton = null;
	public Button qtyMinusButton = null;
	public Button pricePlusButton = null;
	public Button priceMinusButton = null;

	
	@Override
    public final View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		SettingManager ms = SettingManager.INSTANCE; 
		ms.setConditionTradeSetting(20);
		
		View thisView = super.onCreateView(inflator, container, savedInstanceState);

        this.qtyPlusButton = (Button)thisView.findViewById(R.id.qtyPlusButton);
        this.qtyMinusButton = (Button)thisView.findViewById(R.id.qtyMinusButton);
        this.pricePlusButton = (Button)thisView.findViewById(R.id.pricePlusButton);
        this.priceMinusButton = (Button)thisView.findViewById(R.id.priceMinusButton);
        
        // Show the condition panel buttons only when futures condition orders are supported;
        // otherwise show the stop-loss trigger price inputs.
        {
			// Any failure while reading the setting or finding the views is printed and the rest
			// of this block is skipped; views not yet changed keep their layout visibility, and
			// the view is still returned.
			try {
				boolean futuresConditionOrderSupport = AppSession.INSTANCE.getUserSetting().FUTURES_CONDITION_ORDER_SUPPORT();
				if(true == futuresConditionOrderSupport){
					thisView.findViewById(R.id.conditionPanelButtonPanel).setVisibility(View.VISIBLE);
					thisView.findViewById(R.id.slTriggerPriceEnableCheckBox).setVisibility(View.GONE);
					thisView.findViewById(R.id.slTriggerPriceTextView).setVisibility(View.GONE);
					thisView.findViewById(R.id.slTriggerPriceEditText).setVisibility(View.GONE);
				}else{
					thisView.findViewById(R.id.conditionPanelButtonPanel).setVisibility(View.GONE);
					thisView.findViewById(R.id.slTriggerPriceEnableCheckBox).setVisibility(View.VISIBLE);
					thisView.findViewById(R.id.slTriggerPriceTextView).setVisibility(View.VISIBLE);
					thisView.findViewById(R.id.slTriggerPriceEditText).setVisibility(View.VISIBLE);
				}
				
			}catch(Throwable t){
				t.printStackTrace();
			}
        }
        
        {
      		// A TaskRunnable bound to this fragment is posted to run one second later, after
      		// onCreateView has returned.
      		AppContext.postDelayed(new TaskRunnable(this, 19), 1000L);        	
        }

		// OrderStepClickListener actions are 0 and 1 for quantity plus and minus, 2 and 3 for
		// price plus and minus; a button missing from the layout just gets no listener.
		if (this.qtyPlusButton != null) this.qtyPlusButton.setOnClickListener(new OrderStepClickListener(this, 0));
        if (this.qtyMinusButton != null) this.qtyMinusButton.setOnClickListener(new OrderStepClickListener(this, 1));
        if (this.pricePlusButton != null)this.pricePlusButton.setOnClickListener(new OrderStepClickListener(this, 2));
        if (this.priceMinusButton != null) this.priceMinusButton.setOnClickListener(new OrderStepClickListener(this, 3));

		return thisView;
	}

	@Override
	public final OrderInputOrderModel createOrderModel(String exchangeCode){
		OrderInputOrderModel orderInputOrderModel = super.createOrderModel(exchangeCode);

		// Only the session is overridden here and in getDefault; order type and quantity keep the
		// parent's values.
		orderInputOrderModel.t1_session = "N";
		
		return orderInputOrderModel;
	}
	
	@Override
	public OrderInputOrderModel getDefault() {
		OrderInputOrderModel api = super.getDefault();
		api.t1_session = "N";
		return api;
		
	}
	
	@Override
	public ListFilter.ListFilterInterface getOrderValidityFilter(){
 		// Validity choices here go through GtdGtwOrderFilter, not the GtdGtwFilter used by
 		// OrderInputFragment2.
 		return new GtdGtwOrderFilter();
 	}
}
