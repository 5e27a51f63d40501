/*
 * Handles two buttons on the add-price-alert screen. Mode 0 opens a product search fragment in the
 * screen's container and adds it to the back stack, with the activity as its callback. Any other
 * mode reads the checked alert type, the chosen exchange and product, and the typed price, then
 * sends an insert_price_alert request for the session's client account.
 */
package app.ui.listeners;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import api.AppSession;
import api.XmlPacket;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.PriceAlertAddActivity;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment2;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class PriceAlertAddClickListener implements View.OnClickListener {

    /**
     * 0 opens the product search; any other value submits the alert.
     */
    public final int mode;
    public final PriceAlertAddActivity activity;

    public PriceAlertAddClickListener(PriceAlertAddActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // mode 0 opens the product search, any other mode submits the alert
            case 0: {
                // A new search fragment is created on each click and stored on the activity,
                // replacing any earlier reference.
                final DerivativeSelectFragment2 productSearchFragment = new DerivativeSelectFragment2(0);
                final PriceAlertAddActivity activity = this.activity;
                (activity.productSearchFragment = productSearchFragment).setCallback(activity);
                final FragmentTransaction beginTransaction = activity.getFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.priceFragmentContainerLayout, activity.productSearchFragment, "lavasvas");
                // Adding the transaction to the back stack means Back removes the search fragment
                // and shows the previous content again.
                beginTransaction.addToBackStack("lavasvas");
                beginTransaction.commit();
                break;
            }
            default: {
                final PriceAlertAddActivity activity = this.activity;
                // alert_type is the label text of the checked radio button, not its id.
                final String alertType = ((RadioButton)activity.findViewById(activity.alertTypeGroup.getCheckedRadioButtonId())).getText().toString();
                // The exchange and product codes are read as the activity holds them; this method
                // does not check that a product was chosen.
                final String selectedExchange = activity.selectedExchange;
                final String selectedProductCode = activity.selectedProductCode;
                // The price is sent as the raw typed text, with no number check here.
                final String alertPrice = activity.alertPriceEditText.getText().toString();
                final XmlPacket xmlPacket = new XmlPacket();
                final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                requestMessage.a_type = "insert_price_alert";
                final AppSession instance = AppSession.instance;
                requestMessage.client_acc_code = instance.getClientAccCode();
                requestMessage.exchange_code = selectedExchange;
                requestMessage.product_code = selectedProductCode;
                requestMessage.alert_type = alertType;
                requestMessage.alert_price = alertPrice;
                // The request is sent only when serialize succeeds; either way the click ends here
                // with no message.
                if (xmlPacket.serialize()) {
                    instance.sendRequest(xmlPacket);
                    break;
                }
                break;
            }
        }
    }
}
