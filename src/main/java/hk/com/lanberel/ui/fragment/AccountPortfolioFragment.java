/*
 * Shows the account's portfolio: a list of held products, purchasing-power, profit-and-loss and
 * total-equity figures, and for some responses trading limits or withdrawable cash. resumeChildren
 * registers this fragment with the session and sends a portfolio enquiry, and onResponse
 * dispatches each reply by its message type. When ExtendedApplication.isUpdateForced is set,
 * onResponse also subscribes every held product for quotes, and onQuoteUpdate writes live price
 * and market value into the same product objects the adapter shows. productPos, productList and
 * portfolioAdapter are the state that onResponse builds and onQuoteUpdate reads. pauseChildren
 * undoes the registrations and stops the auto-refresh timer.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.PortfolioAdapter;
import app.alert.ViewClickListener;
import app.kyc.BaseFragment;
import app.util.NumberFormatUtil;
import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.QuotePriceFeed;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_balance_response;
import hk.com.lanberel.xml.model.generate_bio_otp_response;
import hk.com.lanberel.xml.model.portfolio_phillip_response;
import hk.com.lanberel.xml.model.portfolio_phillip_response_product_pos;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_product;
import hk.com.lanberel.xml.model.verify_bio_otp_response;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountPortfolioFragment extends BaseFragment implements ResponseCallback, QuoteListener {

    /**
     * Created on the first portfolio_response and reused by later ones. A
     * portfolio_phillip_response replaces it with a new adapter each time.
     */
    public PortfolioAdapter portfolioAdapter = null;


    public ImageButton refreshButton;
    /**
     * Holds at most one running countdown: each new one is started only after the previous one is
     * cancelled.
     */
    public CountDownTimer refreshTimer;
    public TextView footerTimeTextView;
    /**
     * Footer time text captured in onActivityCreated and again after each portfolio update sets
     * the footer.
     */
    public String lastUpdatedText;
    /**
     * ProductKey list built from productPos in the same order, used for the quote subscription. A
     * null value makes onQuoteUpdate ignore every quote.
     */
    public ArrayList productList = null;
    /**
     * Set from a generate_bio_otp_response and read through getRandomCode.
     */
    public String randomCode;

    /**
     * The raw product_pos list of the latest portfolio_response that took the forced-update path.
     */
    public ArrayList productPos = null;



    @Override
    public void onResponse(XmlPacket packet, XMLApiResponseMessage message, int updateMode) {
        // A chain of instanceof checks selects the handler by response type. Types not listed, and
        // null messages, are ignored.
        if (message != null && message instanceof portfolio_response) {
            getActivity();
            portfolio_response msg = (portfolio_response) message;
            msg.validate();
            ListView listView = (ListView) getView().findViewById(R.id.accountPortfolioListView);
            // The adapter is attached only when the list has none, so a repeat response refreshes
            // the same adapter.
            if (listView.getAdapter() == null) {
                listView.setAdapter(portfolioAdapter = newAdapter());
            }
            if (msg.product_pos != null) {
                // The list is copied, but the product objects are shared, so clearing price here
                // also clears it in msg.product_pos. onQuoteUpdate fills the prices back in from
                // live quotes.
                ArrayList<portfolio_response_product> data = new ArrayList<>(msg.product_pos);
                for (portfolio_response_product product : data) {

                    product.price = null;
                }
                portfolioAdapter.setDataObject(data);
                portfolioAdapter.notifyDataSetChanged();
            }

            // Fills the summary text views. updateSummary calls response.calculate() itself before
            // reading the totals.
            updateSummary(msg);

            // The footer and the refresh timer are touched only when the response carries a
            // last-updated value. Otherwise any running timer is left as it is.
            if (message.getLastUpdated() != null) {
                if (ExtendedApplication.debugMode) {
                }

                ((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(message.getLastUpdated());

                // Cancelling first keeps two countdowns from running and firing refreshes side by
                // side.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }

                // Read after setLastUpdated, so it holds the footer text as this response set it.
                this.lastUpdatedText = footerTimeTextView.getText().toString();

                ImageButton refreshButtonLambda = refreshButton;

                // An interval of zero or less turns auto-refresh off. A positive interval is
                // passed on with 100 added, for example 5000 becomes 5100.
                if (AppSession.INSTANCE.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
                    refreshTimer = new ReloadCountDownTimer(this, AppSession.INSTANCE.getUserSetting().getPortfolioAutoRefreshTimeInterval()+100, refreshButtonLambda, 0).start();
                }
            }


            // Only when the running app's package name equals this exact string does it also send
            // a client_balance request for the session's account. The reply is handled in the
            // client_balance_response branch below.
            if (getActivity().getPackageName().toString().equals("hk.com.lanberel.casfh.trade")) {
                XMLRequestMessage requestMessage = null;
                XmlPacket sendPacket = new XmlPacket();
                requestMessage = sendPacket.getRequestMessage();
                requestMessage.a_type = "client_balance";
                requestMessage.client_acc_code = AppSession.INSTANCE.getClientAccCode();
                if (sendPacket.serialize()) {
                    AppSession.INSTANCE.sendRequest(sendPacket);
                }
            }

            // Subscribes every held product for quotes and registers this fragment as the price
            // callback. pauseChildren undoes the registration.
            if (ExtendedApplication.isUpdateForced) {

                this.productList = new ArrayList();
                // productPos is msg.product_pos itself, the same list the adapter copied. This is
                // why index i in onQuoteUpdate matches adapter position i.
                this.productPos = msg.product_pos;

                for (int i = 0; i < productPos.size(); i++) {
                    portfolio_response_product productPos_i = (portfolio_response_product) productPos.get(i);
                    productList.add(new ProductKey(productPos_i.exchange_code, productPos_i.product_code));

                }

                AppConstants.getInstance().setSecondCallback(this);

                AlternatePriceClient.INSTANCE.setCallback(this);

                RequestSender requestSender = RequestSender.INSTANCE;
                RequestSender.subscribeAll();
                if (ExtendedApplication.isUpdateForced){
                    requestSender.subscribeQuoteListWithMode(productList, true, false, true);
                }else{
                    requestSender.subscribeQuoteList(productList, true);
                }

            }
        } else if (message != null && message instanceof portfolio_phillip_response) {
            portfolio_phillip_response msg = (portfolio_phillip_response) message;
            // Only the first entry of limits is read.
            String ccy = msg.limits.get( 0 ).ccy;
            String buyLimit = msg.limits.get( 0 ).buy_limit;
            String buyLimitBalance = msg.limits.get( 0 ).buy_limit_balance;
            String sellLimit = msg.limits.get( 0 ).sell_limit;
            String sellLimitBalance = msg.limits.get( 0 ).sell_limit_balance;
            String buypassFlag = msg.limits.get( 0 ).buypass_flag;

            TextView hkdEqvTextView = (TextView) getView().findViewById(R.id.hkdEqvTextView);
            TextView buyLimitTextView = (TextView) getView().findViewById(R.id.buyLimitValueTextView);
            TextView buyLimitBalanceTextView = (TextView) getView().findViewById(R.id.buyLimitBalanceValueTextView);
            TextView sellLimitTextView = (TextView) getView().findViewById(R.id.sellLimitValueTextView);
            TextView sellLimitBalanceTextView = (TextView) getView().findViewById(R.id.sellLimitBalanceValueTextView);


           if(hkdEqvTextView != null){
               hkdEqvTextView.setText( ccy + "");
           }

            // The flag picks which sides show numbers. "0" marks buy and sell as Bypass, "1"
            // formats all four values, "2" bypasses buy and formats sell, and "3" formats buy and
            // bypasses sell. Any other value leaves the four views with their previous text.
            switch (buypassFlag) {
                case "0": {
                    buyLimitTextView.setText( "Bypass" );
                    buyLimitBalanceTextView.setText( "Bypass" );
                    sellLimitTextView.setText( "Bypass" );
                    sellLimitBalanceTextView.setText( "Bypass" );
                    break;
                }
                case "1": {
                    buyLimitTextView.setText( NumberFormatUtil.formatNumber(buyLimit) + "" );
                    buyLimitBalanceTextView.setText( NumberFormatUtil.formatNumber(buyLimitBalance) + "" );
                    sellLimitTextView.setText( NumberFormatUtil.formatNumber(sellLimit) + "" );
                    sellLimitBalanceTextView.setText( NumberFormatUtil.formatNumber(sellLimitBalance) + "" );
                    break;
                }
                case "2": {
                    buyLimitTextView.setText( "Bypass" );
                    buyLimitBalanceTextView.setText( "Bypass" );
                    sellLimitTextView.setText( NumberFormatUtil.formatNumber(sellLimit) + "" );
                    sellLimitBalanceTextView.setText( NumberFormatUtil.formatNumber(sellLimitBalance) + "" );
                    break;
                }
                case "3": {
                    buyLimitTextView.setText( NumberFormatUtil.formatNumber(buyLimit) + "" );
                    buyLimitBalanceTextView.setText( NumberFormatUtil.formatNumber(buyLimitBalance) + "" );
                    sellLimitTextView.setText( "Bypass" );
                    sellLimitBalanceTextView.setText( "Bypass" );
                    break;
                }
            }



            // A new adapter is built and attached on every such response, and then stored in
            // portfolioAdapter. A null product_pos leaves the list and the field unchanged.
            ListView listView = (ListView) getView().findViewById(R.id.accountPortfolioListView);
            PortfolioAdapter adapter = newAdapter();
            ArrayList<portfolio_phillip_response_product_pos> data = msg.product_pos;
            if (data != null) {
                adapter.setDataObject_philllip(data);
                portfolioAdapter = adapter;
                listView.setAdapter(portfolioAdapter);

                if (listView.getAdapter() != null) {
                    portfolioAdapter.notifyDataSetChanged();
                }
            }

        } else if (message != null && message instanceof generate_bio_otp_response) {
            generate_bio_otp_response msg = (generate_bio_otp_response) message;
            // Kept so getRandomCode can return it later.
            randomCode= msg.otp_random_code;

        } else if (message != null && message instanceof verify_bio_otp_response) {
            // The cast result is not used, so this type is accepted and otherwise ignored.
            verify_bio_otp_response msg = (verify_bio_otp_response) message;

        } else if (message != null && message instanceof client_balance_response) {
            client_balance_response msg = (client_balance_response) message;
            TextView cashTextView;
            try {
                // The field is cleared first, so a null cash_withdraw leaves it blank instead of
                // showing the previous balance. Any exception is printed and swallowed, so it does
                // not escape onResponse.
                cashTextView = (TextView) getView().findViewById(R.id.availCashValueTextView);
                cashTextView.setText("");
                String cash = msg.cash_withdraw;
                if (cash != null) {

                    cash = NumberFormatUtil.formatAmount(cash, 1.0);
                    cashTextView.setText(cash);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public boolean onEvent(int operationType, int resultState, Object caller) {
        // Always reports the event as handled, whatever its type or state.
        return true;
    }


    public String getRandomCode() {
        return randomCode;
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    public void onQuoteUpdate(HashMap quote) {
        Map fieldMap = AppConstants.FIELDS;
        // Quote fields are looked up by Integer key. The values under 10000 and 10001 are matched
        // against each held product's exchange_code and product_code.
        String exchangeCode = (String) quote.get(Integer.valueOf(10000));
        String productCode = (String) quote.get(Integer.valueOf(10001));

        // productList is set only in the forced-update path of onResponse. Quotes arriving before
        // that are ignored.
        if (this.productList != null) {
            // Each product that matches the quote is updated, not just the first one.
            for (int i = 0; i < this.productPos.size(); i++) {
                portfolio_response_product x = (portfolio_response_product) this.productPos.get(i);

                if (x.exchange_code.equals(exchangeCode) && x.product_code.equals(productCode) &&
                        ExtendedApplication.isUpdateForced) {
                    Map priceFieldMap = AppConstants.FIELDS;
                    String priceString = (String) quote.get(Integer.valueOf(1));

                    try {
                        // When the string under key 30 equals "83", the price shown becomes
                        // "0.00". If that entry is absent, the equals call throws, the exception
                        // is printed, and the price from key 1 is kept.
                        String lastPriceCond = (String) quote.get(Integer.valueOf(30));

                        QuotePriceFeed quotePriceFeed = QuotePriceFeed.INSTANCE;
                        if (lastPriceCond.equals("83")) {
                            priceString = "0.00";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Market value is quantity times price. For example, qty "1000" and price
                    // "2.5" give mv "2500.0" through Double.toString.
                    double price = Double.parseDouble(priceString);
                    double mv = Double.parseDouble(x.qty) * price;
                    // The object at adapter position i is updated. Because the adapter's list
                    // holds the same objects, this also changes the product in productPos.
                    portfolio_response_product product = portfolioAdapter.getProduct(i);
                    product.mv = Double.toString(mv);
                    product.price = priceString;
                    continue;
                }
            }
            // Runs once per quote, after all matches, so the list redraws a single time.
            this.portfolioAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        // Tints the header background through the theme helper.
        TextView labelTextView = (TextView) getView().findViewById(R.id.headerTextView);
        ThemeHelper.applyColorBackground(labelTextView, false, false, -1);
    }
    /**
     * Registers as the session callback and UI context, then requests a fresh portfolio, whose
     * response arrives in onResponse. An existing adapter is reattached so the last data shows
     * until then.
     */
    @Override
    public void resumeChildren() {
        AppSession.INSTANCE.setCallback(this);
        AppSession.INSTANCE.setUIContext((ExtendedActivity) getActivity());
        ListView listView = (ListView) getActivity().findViewById(R.id.accountPortfolioListView);
        if (listView != null) {
            listView.setOnItemClickListener(new androidx.appcompat.widget.m0_2(this, 4));
            if (portfolioAdapter != null) {
                listView.setAdapter(portfolioAdapter);
                portfolioAdapter.notifyDataSetChanged();
            }
        }

        if (AppSession.INSTANCE.getUserSetting().PortfolioShowLoading()) {
            ((ExtendedActivity) getActivity()).showProgress(false);
        }
        if (ExtendedApplication.debugMode) {
        }

        RequestSender.sendPortfolioEnquiry();

    }

    /**
     * Reverses resumeChildren. Clearing the callbacks stops responses and quotes reaching a hidden
     * fragment, and the refresh timer is stopped.
     */
    @Override
    public void pauseChildren() {
        AppSession.INSTANCE.setCallback(null);
        AppSession.INSTANCE.setUIContext(null);

        if (ExtendedApplication.isUpdateForced) {
            AppConstants.getInstance().setSecondCallback(null);

            AlternatePriceClient.INSTANCE.setCallback(null);
            RequestSender.subscribeAll();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        if (((ExtendedActivity) getActivity()).getMenuBarFragment() != null) {
            ((ExtendedActivity) getActivity()).getMenuBarFragment().setVisible(false);
        }

        // The footer's time view is kept so onResponse can read its text after each update.
        this.footerTimeTextView = ((ExtendedActivity) getActivity()).getFooterBarFragment().getRightFooterBarTimeTextView();
        if (footerTimeTextView != null) {
            this.lastUpdatedText = footerTimeTextView.getText().toString();
        }

        // The refresh button is taken from this fragment's layout if it has one. Otherwise the
        // action bar's portfolio refresh button is used instead.
        refreshButton = (ImageButton) getView().findViewById(R.id.portfolioRefreshButton);

        if (refreshButton == null) {
            refreshButton = ((ExtendedActivity) getActivity()).getActionBarFragment().getPortfolioRefreshButton();
        }
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new ViewClickListener(this, 8));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_account_portfolio, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * Single place where adapters are created. Both response branches go through it.
     */
    public PortfolioAdapter newAdapter() {
        return new PortfolioAdapter();
    }

    /**
     * Shows nominal and previous available purchasing power, profit and loss, and total equity,
     * each followed by the session's base currency.
     */
    public void updateSummary(portfolio_response response) {
        response.calculate();

        String ccy = AppSession.INSTANCE.getBaseCCY();
        String naav = response.avail_pp;
        String praav = response.avail_prev_pp;
        String pandl = response.pl;
        TextView textView = (TextView) getView().findViewById(R.id.nominalAvailablePurchasingPowerTextView);
        TextView textView2 = (TextView) getView().findViewById(R.id.prevAvailablePurchasingPowerTextView);
        TextView pandlView = (TextView) getView().findViewById(R.id.pandlTextView);
        TextView totalEquityView = (TextView)getView().findViewById(R.id.totalEquityTextView);
        if (textView != null) {
            StringUtil.setConcatenatedText(NumberFormatUtil.formatNumber(naav), " ", ccy, textView);
        }
        if (textView2 != null) {
            StringUtil.setConcatenatedText(NumberFormatUtil.formatNumber(praav), " ", ccy, textView2);
        }
        if (pandlView != null) {
            double pandlNumber = Double.parseDouble(pandl);
            // The shared amountFormat is created here if no one has set it yet. It rounds toward
            // zero, so 1234.567 shows as "1,234.56" and -1234.567 as "-1,234.56".
            if (NumberFormatUtil.amountFormat == null) {
                NumberFormatUtil.amountFormat = new DecimalFormat("###,###,###,###,##0.00");
                NumberFormatUtil.amountFormat.setRoundingMode(RoundingMode.DOWN);
            }
            StringUtil.setConcatenatedText(NumberFormatUtil.amountFormat.format(pandlNumber), " ", ccy, pandlView);
        }
        if (totalEquityView != null) {
            double totalEquityNumber = Double.parseDouble(response.total_equity);
            if (NumberFormatUtil.amountFormat == null) {
                NumberFormatUtil.amountFormat = new DecimalFormat("###,###,###,###,##0.00");
                NumberFormatUtil.amountFormat.setRoundingMode(RoundingMode.DOWN);
            }
            StringUtil.setConcatenatedText(NumberFormatUtil.amountFormat.format(totalEquityNumber), " ", ccy, totalEquityView);
        }
        // The colour follows the sign of pl. Above 1e-12 it uses the theme's up colour, below
        // -1e-12 the down colour, and otherwise the P&L view's current colour. Text that will not
        // parse counts as 0.
        int textColor;
        float pandlNumberFloat;
        try {
            pandlNumberFloat = Float.parseFloat(pandl);
        } catch (Exception e) {
            pandlNumberFloat = 0.0f;
        }
        if (pandlNumberFloat > 1.0E-12d) {
            textColor = ThemeHelper.INSTANCE.getUpTextColour();
        } else if (pandlNumberFloat < -1.0E-12d) {
            textColor = ThemeHelper.INSTANCE.getDownTextColour();
        } else {
            textColor = pandlView.getCurrentTextColor();
        }
        pandlView.setTextColor(textColor);
        // Total equity takes the same colour as profit and loss, not a colour based on its own
        // sign.
        totalEquityView.setTextColor(textColor);
    }
    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
}
