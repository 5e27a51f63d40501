/*
 * Form for registering a price alert. The user picks a product through a search fragment, enters
 * an alert price and type, and taps register. The select-product and register buttons share one
 * listener class, distinguished by index 0 and 1. A picked product arrives through
 * onProductSelected, which closes the search fragment, shows the exchange, code and name, and
 * keeps the exchange and code in fields. The server's insert reply arrives in onResponse: a
 * missing alert id shows a failure toast; otherwise a success toast is shown, the fragment back
 * stack is emptied and the screen closes.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.treeview.UiCallbackListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment2;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.insert_price_alert_response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import java.util.Objects;

import app.ui.listeners.PriceAlertAddClickListener;

import app.obvanor.ProductSelectListener;

public class PriceAlertAddActivity extends ExtendedActivity implements ProductSelectListener, ResponseCallback, UiCallbackListener {

    public Button selectProductButton;
    public TextView exchangeText;
    public TextView productText;
    public TextView productNameText;
    public EditText alertPriceEditText;
    public RadioGroup alertTypeGroup;

    /**
     * onProductSelected ignores every selection while this is null.
     */
    public DerivativeSelectFragment2 productSearchFragment;
    /**
     * These two fields are set only in onProductSelected and stay null until a product has been
     * picked.
     */
    public String selectedExchange;
    public String selectedProductCode;

    static {
        // Runs once when the class loads. ExtendedApplication.appContext must already be set by
        // then, or loading this class throws a NullPointerException.
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public final void initViews() {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_price_alert_add;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The response callback is registered in onCreate rather than onResume. It is registered
        // again after a product is picked.
        AppSession.Settings2.setCallback(this);

        selectProductButton = (Button) findViewById(R.id.selectProductButton);
        exchangeText = (TextView) findViewById(R.id.setExhangeButton);
        productText = (TextView) findViewById(R.id.setProdButton);
        productNameText = (TextView) findViewById(R.id.setNameButton);
        alertPriceEditText = (EditText) findViewById(R.id.alert_price_text);

        Button registerButton = (Button) findViewById(R.id.register_button);

        alertTypeGroup = (RadioGroup) findViewById(R.id.alertTypeSegmentGroup);
        alertTypeGroup.getCheckedRadioButtonId();

        // Index 0 makes the listener handle product selection; index 1 below handles registration.
        PriceAlertAddClickListener pao = new PriceAlertAddClickListener(this, 0);
        selectProductButton.setOnClickListener(pao);

        PriceAlertAddClickListener pao2 = new PriceAlertAddClickListener(this, 1);
        registerButton.setOnClickListener(pao2);

    }

    @Override
    public final void onRequestFailed() {

    }

    @Override
    public final boolean onEvent(int type, int code, Object data) {
        return false;
    }

    @Override
    public final void onResponse(XmlPacket sender, XMLApiResponseMessage response, int hash_key) {
        Objects.toString(response);
        if (response!=null) {
            response.toString();
            if(response instanceof insert_price_alert_response){
                // Only a null alert_id counts as failure. Any non-null value, even an empty
                // string, is treated as success.
                if(((insert_price_alert_response)response).alert_id == null){
                    Toast.makeText(this,R.string.price_alert_add_failed,Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this,R.string.price_alert_add_success,Toast.LENGTH_LONG).show();
                    FragmentManager fm = getFragmentManager();
                    // popBackStack only queues a pop, so the entry count stays the same while the
                    // loop runs. With 2 entries, two pops are queued.
                    for(int i = 0;i < fm.getBackStackEntryCount();i++){
                        fm.popBackStack();
                    }
                    finish();
                }
            }
        }
    }

    /** A product picked in a product search, taken as one picked in the product tree. */
    @Override
    public final void onProductSelected(hk.com.lanberel.xml.model.product_lite_response_product product) {
        // The product must be non-null. Its exchange code, product code and name are passed on in
        // that order.
        onProductSelected(product.exchange_code, product.product_code, product.name);
    }

    @Override
    public final void onProductSelected(String exchange, String productCode, String productName) {
        if(productSearchFragment != null){

            AppSession.Settings2.setCallback(this);
            // The fragment removal is committed first, and the back-stack entry that showed the
            // fragment is then popped.
            getFragmentManager().beginTransaction().remove(productSearchFragment).commit();
            getFragmentManager().popBackStack();

            exchangeText.setText(exchange);
            productText.setText(productCode);
            productNameText.setText(productName);

            // The labels and fields are updated together, so registration uses the product the
            // screen is showing.
            this.selectedExchange = exchange;
            this.selectedProductCode = productCode;
        }
    }
}
