/*
 * Broadcast receiver that updates a CnTradeInputFragment's controls, with mode choosing which
 * action it handles. Mode 0 reacts to conditional-order changes and any other mode to price reload
 * requests. Both act only when the broadcast's market extra equals the screen's market.
 */
package hk.com.lanberel.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.TradeHelper;

public final class MarketBroadcastReceiver extends BroadcastReceiver{
	
	public final CnTradeInputFragment screen;
	public final int mode;
	public MarketBroadcastReceiver(CnTradeInputFragment screen , int mode) {
		super();
		this.mode = mode;
		this.screen = screen;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch(mode){
		case 0:
			if (intent != null) {
				try {
					if (intent.getAction().equals("CNChangedConditionalOrder") ) {
						
						String receivedCode = intent.getStringExtra("market");
						
						if (receivedCode.equals(this.screen.market)) {

							String status = intent.getStringExtra("conditionNow");


							// The condition button is selected when conditionNow is non-empty; a
							// missing extra throws, and the exception is caught and printed.
							this.screen.conditionButton.setSelected(!status.equals(""));

						}
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		default:
			if (intent != null) {
				if(intent.getAction().equals("CNReloadPrice")) {
					String p = (String) intent.getSerializableExtra("tablePrice");
					String code=(String) intent.getSerializableExtra("market");
					// The table price is copied into the price field only for exchanges that
					// TradeHelper supports.
					if (TradeHelper.isSupportedExchange(this.screen.exchangeCode) && code.equals(this.screen.market)) {
						
						this.screen.priceEdit.setText(p);

					}
				}
			}
			break;
		}
	}

}
