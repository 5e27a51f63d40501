/*
 * Shows a full-screen product search dialog that lists products from a product lookup response.
 * newInstance stores the exchange and client account in the arguments. onCreateDialog reads them,
 * registers the dialog as the session's second callback, and wires the search box, list, back
 * button and delete button. onResponse replaces tableData and redraws the status and list. A row
 * tap either dismisses the dialog and passes the product to callback, or, without a callback,
 * saves its exchange and product codes through TradeWrapper.
 */
package app.obvanor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.u2_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.PressedEffectImageButton;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Timer;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.LogUtil;
import trade.callbacks.TradeWrapper;

public final class ProductSearchDialogFragment extends DialogFragment implements
        AdapterView.OnItemClickListener, ResponseCallback {

    /**
     * Reset to null by onResponse after a product lookup response.
     */
    public Timer timer = null;
    public View rootView;
    /**
     * Raw list of product_lite_response_product entries, where null means no results; it is
     * indexed by list row in onItemClick.
     */
    public ArrayList tableData;
    public EditText searchBox;
    /**
     * Read from the arguments and set to "" when that key is absent.
     */
    public String selectedExchange;
    /**
     * The product from the most recent row tap.
     */
    public product_lite_response_product selectedProduct;

    public ProductSelectListener callback;

    public ProductSelectListener getCallback() { return callback; }

    public void setCallback(ProductSelectListener callback) {
        this.callback = callback;
    }

    public ArrayList getTableDataResult() {
        return tableData;
    }

    public void setTableDataResult(ArrayList arrlist) {
        this.tableData = arrlist;
    }

    // status
    public int statusId;

    /**
     * Shown only at the next updateStatus call: 1 shows loading, 2 shows results, and any other
     * value shows the default text.
     */
    public void setStatusId(int status) { statusId = status; }

    /**
     * Does nothing until updateList has assigned searchBox. The cursor goes to the end, so "700"
     * gives selection 3. searchText must be non-null because its length is read.
     */
    public void setSerachBox(String searchText) {
        if (searchBox != null) {
            searchBox.setText(searchText);
            searchBox.setSelection(searchText.length());
        }
    }

    public ProductSearchDialogFragment() {
    }

    /**
     * The keys written here are the ones onCreateDialog reads.
     */
    public static ProductSearchDialogFragment newInstance(String exchangeString,String clientAccString) {
        ProductSearchDialogFragment frag = new ProductSearchDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("selectedExchangeString", exchangeString);
        bundle.putString("selectedClientAccString", clientAccString);

        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        rootView = inflater.inflate(R.layout.cn_product_search_dialog_fragment, null);


        // Makes this dialog the session's second callback, so product lookup responses arrive in
        // onResponse.
        AppSession.instance.setSecondCallback(this);
        AppSession.instance.setUIContext((ExtendedActivity) getActivity());
        // onCreateDialog reads the arguments without a null check, so the dialog should be made
        // through newInstance.
        Bundle bundle = getArguments();
        SharedPreferences sharedPreferences = ExtendedApplication.appInstance.
                getSharedPreferences(ExtendedApplication.appInstance.getPackageName(), Context.MODE_PRIVATE);
        selectedExchange = bundle.getString("selectedExchangeString","");
        String selectedClientAcc = bundle.getString("selectedClientAccString","");

        // General setup
        Drawable d = new ColorDrawable(0);
        d.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.getWindow().setContentView(rootView);
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        // Touching outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        ((EditText)rootView.findViewById(R.id.serachBox)).addTextChangedListener(new u2_2(this, 6));



        // initial table
        updateList();

        ImageButton backButton = (ImageButton)rootView.findViewById(R.id.backActionImageButton);
        backButton.setOnClickListener(new SearchDialogClickListener(this, 1));

        updateStatus();

        // searchBox is assigned by the updateList call above, which must run before this line.
        searchBox.setFocusableInTouchMode(true);
        PressedEffectImageButton delete_Button = (PressedEffectImageButton) rootView.findViewById(R.id.delete_Button);
        delete_Button.setOnClickListener(new SearchDialogClickListener(this, 0));
        return dialog;

    }

    /**
     * The default text is the literal "Previous Result", not a resource, and it stays for status 0
     * and any value other than 1 or 2.
     */
    public final void updateStatus() {

        ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.progressSearchBar);
        TextView text = (TextView) rootView.findViewById(R.id.statusTextView);

        text.setText("Previous Result");

        progress.setVisibility(View.GONE);
        if (statusId == 1) {
            progress.setVisibility(View.VISIBLE);
            text.setText(R.string.searchdialogfragment_loading);
        } else if (statusId == 2) {
            text.setText(R.string.searchdialogfragment_hv_result);
        }
    }

    /**
     * Builds a new adapter on every call. Each row is made from product_code, then name, then
     * exchange_code, in that constructor order.
     */
    public final void updateList() {
        ArrayList<SwtokenDialogClickListener> items = new ArrayList<SwtokenDialogClickListener>();

        androidx.appcompat.app.h_2 itemsAdapter
                = new androidx.appcompat.app.h_2(this.getActivity(), 0, items, 1);

        searchBox = (EditText) rootView.findViewById(R.id.serachBox);

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(itemsAdapter);
        listView.setOnItemClickListener(this);

        int i = 0;
        while (tableData != null && i < tableData.size()) {
            product_lite_response_product product = (product_lite_response_product) tableData.get(i);

            String producCodeString = product.name;
            String productName = product.product_code;
            String productcodeExchangeCode = product.exchange_code;

            itemsAdapter.add(new SwtokenDialogClickListener(productName, producCodeString, productcodeExchangeCode));
            i = i + 1;
        }
        itemsAdapter.notifyDataSetChanged();
    }




    @Override
    public final void onResponse(XmlPacket xmlRequestPacket, XMLApiResponseMessage responseMessage, int responseCode) {
        if(responseMessage != null){
            // LogUtil.debug logs the whole response, and the product list is logged again when it
            // is non-empty.
            LogUtil.debug(responseMessage);

            if(responseMessage instanceof product_lite_response){
                product_lite_response result = (product_lite_response) responseMessage;

                // A non-empty list gives status 2, while null or empty gives null tableData and
                // status 0; status and list are redrawn after either branch.
                if (result.products != null && result.products.size() > 0) {
                    LogUtil.debug(result.products);

                    tableData = result.products;
                    statusId = 2;
                } else {
                    tableData = null;
                    statusId = 0;
                }

                updateStatus();
                updateList();
                timer = null;
            }

        }

    }

    @Override
    public final void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // The position indexes tableData directly, because updateList adds rows in tableData
        // order.
        selectedProduct = (product_lite_response_product) tableData
                .get(position);
        // With a callback, the dialog closes before the product is passed on. Without one, the
        // exchange and product codes are saved with two null arguments and the dialog stays open.
        if(callback !=null){
            this.dismiss();
            callback.onProductSelected(selectedProduct);
        }else{
            TradeWrapper.getWrapperInstance().saveCredentials(selectedProduct.exchange_code,selectedProduct.product_code,null,null);
        }
    }

    /**
     * Failures are ignored, so the status and list keep their current state.
     */
    @Override
    public final void onRequestFailed() {

    }
}
