/*
 * Lets the user pick an exchange from a spinner and type a keyword, then sends a
 * product_master_search XML request through the AppSession singleton. A spinner selection stores
 * the exchange code taken from choiceList and resets the product list through loadProductList. The
 * static searchProducts reads the keyword and that exchange code, registers the fragment as the
 * session callback and sends the packet. onResponse accepts only product master responses,
 * validates them and schedules a TaskRunnable2 with the response. resumeChildren points the
 * session callback at this fragment and pauseChildren clears it, so responses reach the page only
 * while it is active.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.AccountSummaryAdapter;
import app.alert.ViewClickListener;
import androidx.appcompat.widget.a3_2;
import androidx.appcompat.widget.f2_2;
import androidx.appcompat.widget.m0_2;
import api.AlternatePriceClient;
import api.AppConstants;
import api.DataRecord;
import api.QuoteListener;
import api.ResponseCallback;
import api.AppSession;
import api.XmlPacket;
import app.AppContext;
import app.dispatch.TaskRunnable2;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;
import app.kyc.BaseFragment;
import app.kyc.BorderDrawable;
import app.treeview.AddButtonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Product master data search page
 *
 */
public class ProductSearchFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, ResponseCallback, QuoteListener {

    public EditText filterEditText;
    /**
     * Replaced by new empty lists on every loadProductList call and handed to that call's adapter,
     * so any older reference no longer reflects what the list shows.
     */
    public ArrayList productNames;
    public ArrayList productCodes;
    /**
     * Set only in onItemSelected; it stays null until an exchange is selected, and searchProducts
     * sends it as is.
     */
    public String exchangeCode;
    /**
     * The same list object that backs the spinner adapter, so a spinner position indexes straight
     * into it.
     */
    public ArrayList choiceList;
    public ArrayList uiCellDataSourceArray;

    public ProductSearchFragment() {
    }

    public ProductSearchFragment(int i) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is given only for layout parameters; passing false leaves attaching the
        // view to the fragment framework.
        return inflater.inflate(R.layout.view_derivative_select_2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ListView listView = (ListView) getView().findViewById(R.id.productSelectListView);

        // Hides the menu bar while this page is shown; the cast assumes the host is an
        // ExtendedActivity.
        if(((ExtendedActivity) getActivity()).getMenuBarFragment() != null){
            ((ExtendedActivity) getActivity()).getMenuBarFragment().setVisible(false);
        }


        filterEditText = (EditText) getView().findViewById(R.id.filterEditText);
        filterEditText.setOnEditorActionListener(new a3_2(this, 2));

        final Button searchBtn = (Button) getView().findViewById(R.id.filterSearchBtn);
        // Touch listeners are attached across the whole layout tree; see setupUI for which views
        // get one.
        setupUI(getView().findViewById(R.id.view_derivative_select_1_id));
        searchBtn.setOnClickListener(new ViewClickListener(this, 15));

        final Spinner exchangeSpinner = (Spinner) getView().findViewById(R.id.exchangeSelectSpinner);

        // set up exchange select spinner
        final AppSession t = AppSession.INSTANCE;


        // Without an exchange master the spinner gets no adapter, choiceList stays null and
        // exchangeCode is never set.
        if (t.getExchangeMaster() != null) {
            final ArrayList allExchList = t.getExchangeMaster().getExchange();
            // The list is stored before it is given to the adapter, so a position reported by the
            // spinner maps to element p of choiceList.
            setChoiceList(allExchList);
            final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_exchange_select, allExchList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            exchangeSpinner.setAdapter(adapter);
            exchangeSpinner.setOnItemSelectedListener(this);
            // Index 0 is selected only when at least one exchange exists, since an empty adapter
            // has nothing to select.
            if (allExchList.size() > 0) {
                exchangeSpinner.setSelection(0);
            }
        }

        // Installs an empty product list even when the spinner setup above was skipped.
        loadProductList();


    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }

    @Override
    public void pauseChildren() {
        AppContext.hideKeyboard((EditText) getView().findViewById(R.id.filterEditText));
        // set callback
        final AppSession t = AppSession.INSTANCE;
        // Both the callback and the UI context are cleared, so session responses arriving while
        // paused are not delivered to this fragment.
        t.setCallback(null);
        t.setUIContext(null);

        final AppConstants sharedAppMgr = AppConstants.getInstance();
        sharedAppMgr.setCallback(null);

        final AlternatePriceClient alternatePriceMgr = AlternatePriceClient.INSTANCE;
        alternatePriceMgr.setCallback(null);
    }

    @Override
    public void resumeChildren() {
        // set callback
        final AppSession t = AppSession.INSTANCE;
        // Only AppSession is pointed at this fragment. The other two clients get null both on
        // resume and on pause.
        t.setCallback(this);
        t.setUIContext((ExtendedActivity) getActivity());

        final AppConstants sharedAppMgr = AppConstants.getInstance();
        sharedAppMgr.setCallback(null);

        final AlternatePriceClient alternatePriceMgr = AlternatePriceClient.INSTANCE;
        alternatePriceMgr.setCallback(null);

        final EditText fitlerEditText = (EditText) getView().findViewById(R.id.filterEditText);
        // Focus is requested first because the input method shows the keyboard for the focused
        // view; SHOW_IMPLICIT marks the request as not coming directly from the user, so the
        // system may decline it.
        fitlerEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fitlerEditText, InputMethodManager.SHOW_IMPLICIT);


    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onResponse(XmlPacket packet, XMLApiResponseMessage message, int status) {

        Objects.toString(message);
        // if request complete
        if (message != null) {

            // Null messages and other message types fall through with no effect.
            if (message instanceof product_master_response) {
                final product_master_response r2 = (product_master_response) message;
                r2.validate();
                // The validated response is passed to TaskRunnable2 with code 9 and run through
                // AppContext.runDelayed with a delay of 200, rather than being applied to views
                // inside this callback.
                AppContext.runDelayed(new TaskRunnable2(this, r2, 9, false), 200l);
            }
        }
    }

    @Override
    public void initViews() {
        final ThemeHelper inst = ThemeHelper.INSTANCE;

        final BorderDrawable drawable = new BorderDrawable();
        // spinner
        final Spinner spinner = (Spinner) getView().findViewById(R.id.exchangeSelectSpinner);
        // Only the spinner styling is guarded, so a failure there still lets the filter field
        // below be styled.
        try {
            final BorderDrawable border = new BorderDrawable();
            border.setFillColor(inst.getControlColor());
            // The spinner turns on only the second edge flag, while the filter field below turns
            // on the second and third.
            border.setEdges(false, true, false, false);
            spinner.setBackgroundDrawable(border);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // filter
        final EditText filterEditText = (EditText) getView().findViewById(R.id.filterEditText);
        final BorderDrawable border = new BorderDrawable();
        border.setFillColor(inst.getControlColor());
        border.setEdges(false, true, true, false);
        filterEditText.setBackgroundDrawable(border);
    }

    @Override
    public void onQuoteUpdate(HashMap data) {
        final ListView orderList = (ListView) getView().findViewById(R.id.accountSummaryListView);
        final AccountSummaryAdapter orderListAdapter = new AccountSummaryAdapter();
        final Map fieldMap = AppConstants.fieldMap;
        // Lookups use autoboxed int keys, so the map must be keyed by Integer for them to match.
        final String productCode = (String) data.get(10000);
        final String productName = (String) data.get(10001);
        final String quoteSeqNumText = (String) data.get(2);
        final String quoteMsgTypeText = (String) data.get(10003);
        final String lastPrice = (String) data.get(1);
        final String askPrcText = (String) data.get(3);
        final String bidPrcText = (String) data.get(4);
        final String bidQtyText = (String) data.get(7);
        final String askQtyText = (String) data.get(5);
        final String turnoverText = (String) data.get(6);
        final Integer firstGroupKey = 18;
        final String firstGroupText = (String) data.get(firstGroupKey);
        final Integer secondGroupKey = 19;
        final String secondGroupText = (String) data.get(secondGroupKey);
        int i = 0;

        if (firstGroupText != null) {
            final String s = (String) data.get(firstGroupKey);

            final DataRecord[] recordArr = AppConstants.parseRecords((String) data.get(firstGroupKey));

            if (recordArr != null) {

                for (final DataRecord element : recordArr) {

                }


            }

        }

        if (secondGroupText != null) {

            final Map groupFieldMap = AppConstants.fieldMap;
            final String s = (String) data.get(secondGroupKey);
            final DataRecord[] recordArr = AppConstants.parseRecords((String) data.get(secondGroupKey));
            if (recordArr != null) {
                for (; i < recordArr.length; i++) {

                }
            }
        }

        // A new adapter is installed on every quote update, replacing the previous one.
        orderList.setAdapter(orderListAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 of the spinner is the view showing the current item; on every selection it gets
        // a fully transparent ARGB background and the theme button text colour.
        try {
            ((TextView) parent.getChildAt(0)).setBackgroundColor(0x00000000);
            ((TextView) parent.getChildAt(0)).setTextColor(ExtendedApplication.appContext.getResources().getColor(R.color.theme1_button_text_colour));
            // If choiceList is null or the position is out of range, the catch below skips the
            // reload and exchangeCode keeps its previous value.
            exchangeCode = getChoiceList().get(position).toString();
            loadProductList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadProductList() {
        // Every call starts from new empty name and code lists and a new adapter over them,
        // discarding what the list showed before.
        productNames = new ArrayList();
        productCodes = new ArrayList();
        final ListView listView = (ListView) getView().findViewById(R.id.productSelectListView);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        AddButtonAdapter arrayAdapter = new AddButtonAdapter(productNames, productCodes, layoutInflater);

        // The click listener wraps the same adapter instance that is set on the list.
        m0_2 listener = new m0_2(arrayAdapter, 2);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(listener);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public ArrayList<CharSequence> getChoiceList() {
        return choiceList;
    }



    /**
     * Walks the view tree depth first, giving every view except an EditText a touch listener,
     * containers included, and recursing into each ViewGroup's children.
     */
    public void setupUI(View view) {
        // setup field
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new f2_2(this, 3));
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Returns an empty string instead of throwing when the field cannot be read, such as when
     * getView() returns null.
     */
    public String getFilterString() {
        String filterString;
        try {
            filterString = ((EditText) getView().findViewById(R.id.filterEditText)).getText().toString();
        } catch (Exception ex) {
            filterString = "";
        }
        return filterString;
    }

    public ArrayList<product_master_response_product> getUiCellDataSourceArray() {
        return uiCellDataSourceArray;
    }

    public void setChoiceList(ArrayList<CharSequence> choiceList) {
        this.choiceList = choiceList;
    }

    public void setUiCellDataSourceArray(ArrayList<product_master_response_product> uiCellDataSourceArray) {
        this.uiCellDataSourceArray = uiCellDataSourceArray;
    }

    public static void searchProducts(ProductSearchFragment f) {
        AppSession t = AppSession.INSTANCE;
        // The callback is set before sending so that the response reaches onResponse.
        t.setCallback(f);
        t.setUIContext((ExtendedActivity) f.getActivity());
        // The keyword is trimmed, so input made only of spaces counts as empty and brings up the
        // prompt instead of a request.
        String searchKey = f.filterEditText.getText().toString().trim();

        if (!searchKey.equals("")) {
            // The product list is reset before the request is built, so previous results are gone
            // while the response is pending.
            f.loadProductList();
            ((ExtendedActivity) f.getActivity()).showProgress(false);
            String exchangeAbbr = f.exchangeCode;
            final XmlPacket packet = new XmlPacket();
            final XMLRequestMessage msg = packet.getRequestMessage();
            msg.a_type = "product_master_search";
            msg.type = "1";
            msg.exchange_code = exchangeAbbr;
            msg.keyword = searchKey;
            // The packet is sent only if serialize() returns true; otherwise nothing is sent and
            // the showProgress call above is not undone.
            if (packet.serialize()) {
                t.sendRequest(packet);
            }
        } else {
            // prompt error
            AppUtils.showMessageDialog(f.getActivity(), f.getString(R.string.please_enter_product));
        }
    }
}
