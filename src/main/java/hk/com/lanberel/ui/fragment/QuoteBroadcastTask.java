/*
 * Runnable that sends one broadcast through the global context, using the three strings fixed at
 * construction. Action type 0 sends a quote reload with stock code, exchange code and product
 * name. Every other type sends an order action intent built from the same three fields.
 */
package hk.com.lanberel.ui.fragment;

import java.io.Serializable;

public final class QuoteBroadcastTask implements Runnable {

	public final int actionType;

	public final String stockCode;

	public final String exchangeCode;

	public final String productName;

	public QuoteBroadcastTask(final String stockCode, final int actionType, final String exchangeCode, final String productName) {
		super();
		this.actionType = actionType;
		this.stockCode = stockCode;
		this.exchangeCode = exchangeCode;
		this.productName = productName;
	}

	@Override
	public final void run() {
		switch (this.actionType) {
		case 0:
			final android.content.Context context = app.AppContext.getGlobalContext();
			// Receivers must register for this exact action string to get the reload.
			final android.content.Intent intent = new android.content.Intent("AYQuoteReload");
			// The casts select the Serializable overload of putExtra.
			intent.putExtra("AYStockCode", (Serializable) this.stockCode);
			intent.putExtra("AYExchangeCode", (Serializable) this.exchangeCode);
			intent.putExtra("AYProductName", (Serializable) this.productName);
			context.sendBroadcast(intent);
			break;
		// Type 1 and the default branch build the same intent, so any value other than 0 behaves
		// like 1.
		case 1:
			final android.content.Context context1 = app.AppContext.getGlobalContext();
			final android.content.Intent intent1 = new android.content.Intent("AYQuoteOrderAction");
			intent1.putExtra("AYExchangeCode", (Serializable) this.stockCode);
			intent1.putExtra("AYStockCode", (Serializable) this.exchangeCode);
			// In this branch the productName field is sent under the order action enabled key.
			intent1.putExtra("AYOrderActionEnabled", (Serializable) this.productName);
			context1.sendBroadcast(intent1);
			break;
		default:
			final android.content.Context context2 = app.AppContext.getGlobalContext();
			final android.content.Intent intent2 = new android.content.Intent("AYQuoteOrderAction");
			intent2.putExtra("AYExchangeCode", (Serializable) this.stockCode);
			intent2.putExtra("AYStockCode", (Serializable) this.exchangeCode);
			intent2.putExtra("AYOrderActionEnabled", (Serializable) this.productName);
			context2.sendBroadcast(intent2);
			break;
		}
	}
}
