package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import app.AppContext;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import state.CashState;

/**
 * kind 0 clears the prices and hides the panel. kind 1 confirms the picked condition, hides the
 * panel and stores the result. Any other kind opens the condition order web page.
 */
public final class ConditionOrderClickListener implements View.OnClickListener {
	public final int kind;
	public final ConditionOrderFragment fragment;
	
	public ConditionOrderClickListener(ConditionOrderFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0:
			{
				ConditionOrderFragment fragment = this.fragment;
				fragment.triggerPriceEditText.setText("");
				fragment.stopLimitPriceEditText.setText("");
				
				// Receivers get the fragment's market under the "market" extra.
				AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CNhideConditionalOrder", "market", fragment.currentMarket));
			}
			break;
			
		case 1:
			{
				ConditionOrderFragment fragment = this.fragment;
				// The condition picked in the dialog (defaultCondition) is confirmed before
				// broadcasting, so both the broadcast and the stored order_condition carry it.
				fragment.condition = fragment.defaultCondition;
				
				AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CNhideConditionalOrder", "market", fragment.currentMarket));
				AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntentWithExtra("CNChangedConditionalOrder", "market", fragment.currentMarket, "conditionNow", fragment.condition));
				
				// Clear the stored condition and prices before saving the new ones
				CashState cashState = CashState.getInstance();
				cashState.triger_price = "";
				cashState.stoplimit_price = "";
				cashState.order_condition = "";
				
				CashState.getInstance().setOrder_condition(fragment.condition);
				// The prices are stored exactly as typed, possibly empty. Nothing here checks
				// them.
				CashState.getInstance().setTriger_price(fragment.triggerPriceEditText.getText().toString());
				CashState.getInstance().setStoplimit_price(fragment.stopLimitPriceEditText.getText().toString());
			}
			break;
		
		default:
			{
				ConditionOrderFragment fragment = this.fragment;
				// The web page has back and close buttons but no menu button.
				Intent intent = new Intent(fragment.getActivity(), SecWebViewActivity.class);
				intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
				intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
				intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
				intent.putExtra(SecWebViewActivity.contentUrlExtra, ExtendedApplication.conditionOrderWebUrl);
				fragment.getActivity().startActivity(intent);
			}
			break;
		}
	}

}
