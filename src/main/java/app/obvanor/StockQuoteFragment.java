/*
 * Shows one stock quote and keeps a hidden order-book child fragment in step with it. The quote
 * screen has a header with name, nominal price, change and a realtime or delayed label, a bid/ask
 * volume board, a two-column property list and a chart area. onViewCreated binds the views, adds
 * the order book hidden and then calls updateBidAskLayout. updateBidAskLayout picks the property
 * rows and board placement for the stock's type and exchange, and then always ends in reloadData.
 * reloadData copies the fields of the shared quote object into this fragment's views and into the
 * order book's views, and finishes with updateSuspendedStatus. The row height in listItemHeight
 * sizes the board, the chart and the list. lotSize and nominalPrice, copied from the quote, feed
 * the lot amount hint, while buy and sell hand the quote's exchange and code to TradeWrapper with
 * orderInputLayoutId.
 */
package app.obvanor;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.a3_2;
import androidx.appcompat.widget.u2_2;

import app.AppContext;
import app.NumberFormatter;
import config.AppConfig;
import config.ChartSettings;
import app.config.QuoteField;
import app.kyc.DialogRunnable;
import app.market.list.QuotePropertyAdapter;
import app.util.StringUtils;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.views.ListViewInScrollView;
import hk.lanberel.ketradepro.ui.AYPressedEffectImageView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import trade.callbacks.TradeWrapper;

/**
 * Non-final methods with empty bodies here (fillDefaultLot, onChartResized,
 * onChartContainerResized) are called at fixed points in the flow, so a subclass can react there
 * without reimplementing the surrounding logic.
 */
public class StockQuoteFragment extends BaseFragment {
    /**
     * reloadData fills all of these; bidNameTextView and askNameTextView get the board title plus
     * the best bid or ask price as a coloured suffix.
     */
    public TextView nameTextView, nominalTextView, changeTextView, changePerTextView, dateTextView, lotTextView, bidNameTextView, askNameTextView;
    /**
     * lotEditText holds the number of lots typed by the user, which updateLotHint multiplies by
     * lot size and price.
     */
    public EditText searchEditText, lotEditText = null;
    public ImageView stockTypeImageView, actionImageView = null, ahImageView;
    public View            changeLayout;
    /**
     * Starts as an empty Quote so layout and reload code can run before real data arrives; the
     * adapter holds the same reference, and reloadData hands it the current field again on each
     * run.
     */
    public Quote quote = new Quote();
    /**
     * Final and shared by reference with the adapter: updateBidAskLayout always clears and refills
     * this one list in place instead of replacing it, so the adapter keeps seeing the current
     * rows.
     */
    public final ArrayList<Quote.PropertyPair> propertyPairs = new ArrayList<>();
    public ListViewInScrollView listView;
    public QuotePropertyAdapter listViewAdapter;
    public LinearLayout bidBoard, askBoard, bidAskExpandLayout;
    public View bidAskBoardLayout, bidAskBoard, chartViewLayout;
    public View chartView;
    /**
     * When true, board titles and volume cells use 1.2 times the configured title font size and
     * the adapter is switched to large font.
     */
    public boolean isZoom = false ;
    /**
     * Row height in pixels: 56/2 is integer division giving 28 dp, then scaled by density and
     * rounded; at density 2.0 that is 28 * 2 + 0.5 = 56.5, truncated to 56 px.
     */
    public int listItemHeight = (int) (56/2 * AppContext.getGloableMetrics().density + 0.5f);
    /**
     * Created once with this fragment and kept across view recreation, which is why onViewCreated
     * checks isAdded before adding it; its views stay null until its own view exists, so every
     * write to them is null-checked.
     */
    public final RealtimeBrokerFragment orderBookFragment = new RealtimeBrokerFragment();
    public AYPressedEffectImageView brokerToggleImageView;
    public FrameLayout chartContainer;


    /**
     * Copied from quote.lot on each reload with a stock and reset to 0 when there is none;
     * updateLotHint treats 0 or less as unknown.
     */
    public int lotSize = 1;
    /**
     * Copied from quote.nominal; 0 means no price, so the lot hint falls back to the plain label.
     */
    public double nominalPrice = 0;
    /**
     * Stays -1 until onViewCreated sets it, so buyStock and sellStock pass a real container id
     * only after the view exists.
     */
    public int orderInputLayoutId = -1;

    public StockQuoteFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a fragment must; only the two views
        // needed for the A/H button and chart are bound here, the rest in onViewCreated.
        final View view = inflater.inflate(R.layout.fragment_quote_with_orderinput, container, false);

        ahImageView = (ImageView) view.findViewById(R.id.ah_imageview);
        chartContainer = (FrameLayout) view.findViewById(R.id.newChartView);

        // Each button on this screen gets a QuoteMenuClickListener with its own number, 0 to 6
        // across this class, so one listener type serves them all.
        ahImageView.setOnClickListener(new QuoteMenuClickListener(this,6));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        float titleFontSize = AppConfig.getInstance().getquoteTitlefontSize();
        float valueFontSize = AppConfig.getInstance().getquoteValuefontSize();
        // The id must be published to TradeWrapper before any buy or sell, since both pass it as
        // the place to show the order input.
        orderInputLayoutId = R.id.orderinput_layout;
        TradeWrapper.getWrapperInstance().setOrderInputLayoutID(orderInputLayoutId);

        this.nameTextView = (TextView) view.findViewById(R.id.name_textview);
        this.stockTypeImageView = (ImageView) view.findViewById(R.id.stocktype_imageview);
        this.nominalTextView = (TextView) view.findViewById(R.id.nominal_textview);
        this.changeLayout = view.findViewById(R.id.change_layout);
        this.changeTextView = (TextView) view.findViewById(R.id.change_textview);
        this.changePerTextView = (TextView) view.findViewById(R.id.changeper_textview);
        this.lotEditText = (EditText) view.findViewById(R.id.lot_edittext);
        this.lotTextView = (TextView) view.findViewById(R.id.lot_textview);
        this.dateTextView = (TextView) view.findViewById(R.id.date_textview);
        this.searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        this.brokerToggleImageView = (AYPressedEffectImageView) view.findViewById(R.id.rt_broker_toggle_imageview);

        // Both texts start empty; reloadData and updateLotHint fill the lot label later.
        this.searchEditText.setText("");
        this.lotTextView.setText("");

        

        // Makes this instance reachable through the static field; a later onViewCreated of any
        // instance overwrites it, so it points at the most recently created view.
        RealtimeBrokerFragment.sharedHolder = this;
        Objects.toString(this);
        Objects.toString(this.getFragmentManager());
        // Adding a fragment that is already added throws IllegalStateException, so the isAdded
        // guard matters when this view is recreated and the same orderBookFragment instance is
        // still attached.
        if (this.getFragmentManager() != null && !orderBookFragment.isAdded()) {
            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_index_quotex, orderBookFragment);
            // Added hidden so it exists and can build its views, and the broker toggle button can
            // show it later.
            transaction.hide(orderBookFragment);
            // commit only schedules the transaction, so the order book's views may still be null
            // during the first reloadData below; reloadData skips them in that case.
            transaction.commit();
        }

        // A u2_2 text watcher built with this fragment is attached to the lot field.
        this.lotEditText.addTextChangedListener(new u2_2(this,8));
        // The lot field and the search field share ClearOnFocusListener, told apart by the 0 and 1
        // passed in.
        this.lotEditText.setOnFocusChangeListener(new ClearOnFocusListener(this,0));
        this.searchEditText.setOnFocusChangeListener(new ClearOnFocusListener(this,1));
        this.searchEditText.setOnEditorActionListener(new a3_2(this,7));

        view.findViewById(R.id.action_imageview).setOnClickListener(new QuoteMenuClickListener(this,0));
        view.findViewById(R.id.add_imageview).setOnClickListener(new QuoteMenuClickListener(this,1));
        brokerToggleImageView.setOnClickListener(new QuoteMenuClickListener(this,2));

        view.findViewById(R.id.buy_imageview).setOnClickListener(new QuoteMenuClickListener(this,3));
        view.findViewById(R.id.sell_imageview).setOnClickListener(new QuoteMenuClickListener(this,4));

        // The zoom button exists only in some layouts; findViewById returns null when it is
        // absent, and any throw while wiring it is swallowed so the rest of setup still runs.
        try {
            if (view.findViewById(R.id.actionZoom_imageview) != null) {
                view.findViewById(R.id.actionZoom_imageview).setOnClickListener(new QuoteMenuClickListener(this,5));
            }
        } catch (Throwable t) {
        }

        actionImageView = (ImageView) view.findViewById(R.id.action_imageview);
        ImageView addImageView = (ImageView) view.findViewById(R.id.add_imageview);

        this.listView = (ListViewInScrollView) view.findViewById(R.id.listview);
        // The adapter shares propertyPairs and quote by reference; it starts with row height 0 and
        // normal font until applyFontSizes passes real values.
        QuotePropertyAdapter adapter = new QuotePropertyAdapter(propertyPairs);
        adapter.listItemHeight = 0;
        adapter.largeFont = false;
        adapter.activity = getActivity();
        adapter.quote = quote;
        this.listViewAdapter = adapter;
        this.listView.setAdapter(listViewAdapter);

        bidAskBoardLayout = view.findViewById(R.id.bid_ask_board_layout);
        bidAskBoard = view.findViewById(R.id.bid_ask_board);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        chartViewLayout = view.findViewById(R.id.chartview_layout);
        chartView = view.findViewById(R.id.chartview);

        // When the AppConfig flag tested here is set, both the chart and its layout are gone;
        // applyFontSizes then skips chart sizing because it only resizes a VISIBLE chart layout.
        try{if(AppConfig.getInstance().isPhillip_logic()){chartView.setVisibility(View.GONE);chartViewLayout.setVisibility(View.GONE);}}catch(Throwable t){}

        bidNameTextView = (TextView) view.findViewById(R.id.bid_name_textview);
        askNameTextView = (TextView) view.findViewById(R.id.ask_name_textview);
        bidAskExpandLayout = (LinearLayout) view.findViewById(R.id.bid_ask_expand_layout);

        titleFontSize = AppConfig.getInstance().getquoteTitlefontSize();
        valueFontSize = AppConfig.getInstance().getquoteValuefontSize();

        // Board titles take the plain configured title size here; the zoomed 1.2x size is applied
        // only by applyFontSizes.
        bidNameTextView.setTextSize(AppConfig.getInstance().getquoteTitlefontSize());
        askNameTextView.setTextSize(AppConfig.getInstance().getquoteTitlefontSize());

        {
            this.bidBoard = (LinearLayout) view.findViewById(R.id.bid_board);
            this.askBoard = (LinearLayout) view.findViewById(R.id.ask_board);

            // The board is six rows tall and the chart five; with 56 px rows that is 336 px and
            // 280 px. updateBidAskLayout uses the same multiples for the chart's top margin so the
            // chart sits under the board.
            ViewGroup.LayoutParams params = bidAskBoard.getLayoutParams();
            params.height = listItemHeight * 6;
            bidAskBoard.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = chartView.getLayoutParams();
            params2.height = listItemHeight * 5;
            chartView.setLayoutParams(params2);
        }

        // The expanded board starts hidden; callers can swap it through setBidaskexpandlayout.
        bidAskExpandLayout.setVisibility(View.GONE);
        AppConfig.getInstance();


        // This also runs reloadData, so the first paint happens here with whatever the quote holds
        // at that moment.
        updateBidAskLayout();
        // Zoom is applied only if setIsZoom(true) was called before the view was created; rows
        // become 56 dp, twice the 28 dp default, and applyFontSizes then resizes the board, fonts,
        // list rows and chart from that height.
        if(isZoom){
            if(isZoom){
                setListItemHeight(56);
            }else{
                setListItemHeight(28);
            }
            applyFontSizes();
        }
        // For two specific application package names the search box is prefilled with "1",
        // fillDefaultLot runs on it and focus is dropped so the keyboard does not open.
        if(getActivity().getPackageName().toString().equals("hk.com.lanberel.hlee.trade") ||
                getActivity().getPackageName().toString().equals("hk.com.lanberel.sunint.trade")
        ){
            this.searchEditText.setText("1");
            fillDefaultLot();
            this.searchEditText.clearFocus();
        }
        // For one application package both inputs are dimmed and fully disabled; a null key
        // listener also blocks typing through any path that still gets focus.
        if(getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")){
            this.searchEditText.setAlpha(0.5f);
            this.searchEditText.setFocusable(false);
            this.searchEditText.setEnabled(false);
            this.searchEditText.setCursorVisible(false);
            this.searchEditText.setKeyListener(null);

            this.lotEditText.setAlpha(0.5f);
            this.lotEditText.setFocusable(false);
            this.lotEditText.setEnabled(false);
            this.lotEditText.setCursorVisible(false);
            this.lotEditText.setKeyListener(null);
        }
    }

    /**
     * A product was picked in a product search (QuoteDetailFragment overrides it): its code goes
     * into the search box, and fillDefaultLot takes it from there.
     */
    public void onSearchResult(product_lite_response_product product) {
        // The product code is trimmed before use and must not be null, since trim is called on it
        // directly.
        this.searchEditText.setText(product.product_code.trim());
        fillDefaultLot();
    }

    /**
     * Empty here; it is called right after the search box gets a code, in onViewCreated and in
     * onSearchResult.
     */
    public void fillDefaultLot(){

    }


    @Override
    public void onHidden() {
        // Each time this fragment is hidden, TradeWrapper's refresh runs.
        TradeWrapper.getWrapperInstance().refresh();
    }

    /**
     * Empty here; applyFontSizes calls it after it has set the chart view's height and margin.
     */
    public void onChartResized() {

    }

    /**
     * Empty here; applyFontSizes calls it after sizing the visible chart container.
     */
    public void onChartContainerResized() {

    }

    @Override
    public final void reloadData() {
        // The theme colour is restored first on every reload, so a change colour or the red
        // suspended colour from an earlier quote cannot linger.
        nominalTextView.setTextColor(getResources().getColor(R.color.theme1_qoute_nominalTextView_text_color));
        // Both titles are built on every path and set at the end, so with no stock they show only
        // the bid and ask names.
        SpannableStringBuilder bidAppendString = new SpannableStringBuilder(getActivity().getString(R.string.bid_ask_boader_bid_name));
        SpannableStringBuilder askAppendString = new SpannableStringBuilder(getActivity().getString(R.string.bid_ask_boader_ask_name));

        // A non-empty stock code means there is a stock to show; otherwise the else branch clears
        // every field and the board.
        if (!StringUtils.isEmpty(this.quote.getStock().getCode())) {
            StringUtil.setStockLabel(
                    this.quote.getStock().getCode(), "  ",
                    this.quote.getStock().getName(),
                    this.nameTextView);

            // The same code-plus-name label as the header, reused for the order book's title.
            String nickName = StringUtil.buildStockLabel(this.quote.getStock().getCode(), "  ", this.quote.getStock().getName());
            double orderbookNominal = quote.nominal;
            // The order book's name and price are only written once its views exist; nominalText
            // being non-null is used as the sign of that.
            if(orderBookFragment.nominalText != null){
                String nominal = NumberFormatter.formatThreeDecimals(orderbookNominal);
                orderBookFragment.nominalText.setText(nominal);
                orderBookFragment.nameText.setText(nickName);
            }
            if(orderBookFragment.nameText != null) orderBookFragment.nameText.setText(nickName);
            // The stock icon comes from ChartSettings; for one application package a second icon
            // call replaces it.
            stockTypeImageView.setImageDrawable(ChartSettings.instance.getStockIcon(this.quote.getStock()));
            if (AppContext.getGlobalContext().getPackageName().contains("hk.com.lanberel.zcai.trade")) {
                stockTypeImageView.setImageDrawable(ChartSettings.instance.getAltStockIcon(this.quote.getStock()));
            }

            // An A share gets the drawable named hshare, an H share the one named ashare, and any
            // other stock clears the A/H button image.
            if(this.quote.getStock().isAShare())
                ahImageView.setImageDrawable(AppContext.getGlobalContext().getResources().getDrawable(R.drawable.hshare));
            else if(this.quote.getStock().isHShare())
                ahImageView.setImageDrawable(AppContext.getGlobalContext().getResources().getDrawable(R.drawable.ashare));
            else
                ahImageView.setImageDrawable(null);

            // A nominal of 0 or less counts as no price: the else branch blanks price and change
            // here and in the order book.
            if (this.quote.nominal > 0.0) {
                String nominal = NumberFormatter.formatThreeDecimals(this.quote.nominal);

                this.nominalTextView.setText(nominal);
                // Change is only shown when a previous close above 0 exists; for example change
                // 0.25 and changePer 1.234 show as "+0.250" and "(+1.23%)", while a close of 0
                // hides the change box.
                if (this.quote.close > 0.0d) {
                    this.changeTextView.setText(String.format("%+.3f", new Object[]{Double.valueOf(this.quote.change)}));
                    this.changePerTextView.setText(String.format("(%+.2f%%)", new Object[]{Double.valueOf(this.quote.changePer)}));
                    changeLayout.setVisibility(View.VISIBLE);
                    changeLayout.setBackgroundResource(ChartSettings.instance.getChangeBackground(this.quote.change));
                } else {
                    changeLayout.setVisibility(View.INVISIBLE);
                    changeLayout.setBackground(null);
                    this.changeTextView.setText("");
                    this.changePerTextView.setText("");
                }

                // The colour follows the sign of the change and tints the nominal price unless the
                // config asks for the default colour; the change texts stay black so they read on
                // the coloured background.
                int clr = ChartSettings.instance.getChangeColor(this.quote.change);
                AppConfig.getInstance();
                if (!AppConfig.useDefaultNominalColor) {
                    this.nominalTextView.setTextColor(clr);
                }
                this.changeTextView.setTextColor(Color.BLACK);
                this.changePerTextView.setTextColor(Color.BLACK);

                double change = this.quote.change;
                double changePer = this.quote.changePer;

                // getChangeBackground yields a drawable resource id, so it is applied with
                // setBackgroundResource and not as a colour.
                int color = ChartSettings.instance.getChangeBackground(change);

                if(orderBookFragment.changeText != null) {
                    // The order book shows the change with two decimals where the header uses
                    // three, so a change of -0.5 reads "-0.50" there and "-0.500" above.
                    orderBookFragment.changeText.setText(String.format("%+.2f", change));
                    orderBookFragment.changePerText.setText(String.format("%+.2f%%", changePer));
                    orderBookFragment.changeLayout.setBackgroundResource(color);
                    orderBookFragment.changeText.setTextColor(Color.BLACK);
                    orderBookFragment.changePerText.setTextColor(Color.BLACK);
                }

                // One application package draws the header change texts in white, overriding the
                // black set just above.
                if (getActivity().getPackageName().contains("hk.com.lanberel.safeg.trade")) {
                    this.changeTextView.setTextColor(Color.WHITE);
                    this.changePerTextView.setTextColor(Color.WHITE);
                }
            } else {
                // Visibility of the change box is not touched here; updateSuspendedStatus at the
                // end of reloadData decides it.
                this.nominalTextView.setText("");
                this.changeTextView.setText("");
                this.changePerTextView.setText("");
                this.changeLayout.setBackground(null);
                if(orderBookFragment.changeText != null) {
                    orderBookFragment.changeLayout.setBackground(null);
                    orderBookFragment.changeText.setText("");
                    orderBookFragment.changePerText.setText("");
                }
            }
            String quoteCode = this.quote.getCode();
            String quoteExchangeCode = this.quote.getExchangeCode();
            boolean isRealTime = this.quote.isRealTime;
            // Lot size and price are kept in fields so updateLotHint can recompute the amount from
            // the lot field alone, which it does right after.
            lotSize = this.quote.lot;
            nominalPrice = this.quote.nominal;
            updateLotHint();
            // Default label follows isRealTime; the next block can replace it.
            String dateValue = quote.isRealTime ? getActivity().getString(R.string.quote_realtime) : getActivity().getString(R.string.quote_delayed);
            boolean isREalTime = this.quote.isRealTimeEntitlement;

            if (AppConfig.getInstance().isPhillip_logic() || (TradeWrapper.getWrapperInstance()!=null && TradeWrapper.getWrapperInstance().isRestrictedExchange(this.quote.getStock().getExchangeCode()))) {
                // these exchanges label the quote by entitlement instead
                if (this.quote.isRealTimeEntitlement) {
                    dateValue = getActivity().getString(R.string.quote_realtime);
                } else {
                    dateValue = getActivity().getString(R.string.quote_delayed);
                }
            }


            AppConfig.getInstance().getLicenseType();
            // The date goes on a second line only when TradeWrapper allows it for this exchange,
            // the quote is real time and a date exists, giving the realtime label, a newline, then
            // the date.
            if (TradeWrapper.getWrapperInstance().showDateForExchange(this.quote.getExchangeCode())) {
                if (this.quote.date != null && this.quote.isRealTime) {
                    AppConfig.getInstance().getLicenseType();
                    dateValue += "\n" + this.quote.date;
                }
            }

            // For one application package, quotes on SHA or SZA always get the realtime label with
            // the date below it, replacing whatever was chosen above.
            if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                if (this.quote.getExchangeCode().equals("SHA") || this.quote.getExchangeCode().equals("SZA")) {
                    this.quote.getExchangeCode();
                    dateValue = new StringBuilder(getActivity().getString(R.string.quote_realtime)).append("\n").append(this.quote.date).toString();
                }
            }


            if (this.quote.isQuoteLocal) dateTextView.setText("");
            String strExchangCode = quote.getExchangeCode();
            // The label is set after all the rules above, so the last one that matched is what
            // shows.
            dateTextView.setText(dateValue);

            // best bid / ask price appended to the board titles
            String bidPrice = NumberFormatter.formatThreeDecimals(this.quote.bidPrices[0]);
            // The span covers only the price, from length minus price length to the end; if the
            // title were "Bid" and the price "10.500", the text is "Bid 10.500" and positions 4 to
            // 10 take the price colour.
            bidAppendString.append(" ".concat(bidPrice));
            bidAppendString.setSpan(new ForegroundColorSpan(ChartSettings.instance.priceColor), bidAppendString.length() - bidPrice.length(), bidAppendString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            String askPrice = NumberFormatter.formatThreeDecimals(this.quote.askPrices[0]);
            askAppendString.append(" ".concat(askPrice));
            askAppendString.setSpan(new ForegroundColorSpan(ChartSettings.instance.priceColor), askAppendString.length() - askPrice.length(), askAppendString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // Zoom raises the cell font by 20%, so a configured size of 12 becomes 14.4 for the
            // volume cells below.
            float titleFontSize = AppConfig.getInstance().getquoteTitlefontSize();
            if (this.isZoom) {
                titleFontSize = AppConfig.getInstance().getquoteTitlefontSize() * 1.2f;
            }

            // populate broker codes & volumes - Orderbook
            ArrayList<String> thisbidBrokerIDs;
            ArrayList<String> thisaskBrokerIDs;

            // Each row of the order book's trade list takes one comma-separated entry: the cells
            // get its parts in order, cells beyond the parts show "---", and rows beyond the
            // entries show "***"; for example "10:01,12.5,2000" in a four-cell row fills three
            // cells and puts "---" in the fourth.
            if (orderBookFragment.transTimesBoard != null) {
                ArrayList<String> transTimes = this.quote.transTimes;

                for (int i = 0; i < orderBookFragment.transTimesBoard.getChildCount(); i++) {
                    LinearLayout ll = (LinearLayout) orderBookFragment.transTimesBoard.getChildAt(i);

                    if (i < transTimes.size()) {
                        String allInfo = transTimes.get(i);                 // comma separated values
                        String[] parts = allInfo.split(",");

                        for (int j = 0; j < ll.getChildCount(); j++) {
                            if (j < parts.length) {
                                TextView t = (TextView) ll.getChildAt(j);
                                String tmpStr = parts[j];
                                t.setText(tmpStr);
                            } else {
                                TextView t = (TextView) ll.getChildAt(j);
                                t.setText("---");
                            }
                        }
                    } else {
                        for (int j = 0; j < ll.getChildCount(); j++) {
                            TextView t = (TextView) ll.getChildAt(j);
                            t.setText("***");
                        }
                    }
                }
            }

            // Bid broker ids are left-justified to four characters; an id that, once trimmed, is a
            // sign, digits and s or S (such as "+2s" or "-10S") is drawn bold, and cells with no
            // id show a dash.
            if (orderBookFragment.bidBoard != null) {
                thisbidBrokerIDs = this.quote.bidBrokerIDs;
                for (int i = 0; i < orderBookFragment.bidBoard.getChildCount(); i++) {
                    TextView t = (TextView) orderBookFragment.bidBoard.getChildAt(i);
                    if (i < thisbidBrokerIDs.size()) {
                        String txt = String.format("%-4s", thisbidBrokerIDs.get(i));
                        SpannableString ss = new SpannableString(txt);
                        if (thisbidBrokerIDs.get(i).trim().matches("^[+-][0-9]+[sS]$")) {
                            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        t.setText(ss);
                    } else {
                        t.setText("———");
                    }
                }
            }

            if (orderBookFragment.askBoard != null) {
                thisaskBrokerIDs = this.quote.askBrokerIDs;
                for (int i = 0; i < orderBookFragment.askBoard.getChildCount(); i++) {
                    TextView t = (TextView) orderBookFragment.askBoard.getChildAt(i);
                    if (i < thisaskBrokerIDs.size()) {
                        // Ask ids use the same bold rule and dash filler but are shown as given,
                        // without the four-character padding used on the bid side.
                        SpannableString ss = new SpannableString(thisaskBrokerIDs.get(i));

                        if (thisaskBrokerIDs.get(i).trim().matches("^[+-][0-9]+[sS]$")) {
                            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        t.setText(ss);
                    } else {
                        t.setText("———");
                    }
                }
            }

            // One cell per price level in this fragment's own board: volume alone when the broker
            // count is 0, otherwise volume with the count in brackets, such as "2000(3)". The
            // broker arrays must have at least as many entries as there are cells.
            for (int i = 0; i < this.bidBoard.getChildCount(); i++) {
                TextView t = (TextView) this.bidBoard.getChildAt(i);
                String txt;
                if (this.quote.bidBrokers[i] == 0) {
                    txt = "" + this.quote.bidVolumeAt(i);
                } else {
                    txt = String.format("%s(%d)", this.quote.bidVolumeAt(i), this.quote.bidBrokers[i]);
                }
                // Text and size are only set when the text differs, so repeated reloads with the
                // same data do not reset the cells.
                if (!t.getText().equals(txt)) {
                    t.setText(txt);
                    t.setTextSize(titleFontSize);
                }
            }
            for (int i = 0; i < this.askBoard.getChildCount(); i++) {
                TextView t = (TextView) this.askBoard.getChildAt(i);
                String txt;
                if (this.quote.askBrokers[i] == 0) {
                    txt = "" + this.quote.askVolumeAt(i);
                } else {
                    txt = String.format("%s(%d)", this.quote.askVolumeAt(i), this.quote.askBrokers[i]);
                }
                if (!t.getText().equals(txt)) {
                    t.setText(txt);
                    t.setTextSize(titleFontSize);
                }
            }
            //end populate broker codes & volumes

        } else {
            // No stock: every header field, the order book header and both boards are blanked, and
            // lotSize and nominalPrice drop to 0 so the lot amount cannot be computed from an old
            // quote.
            this.nameTextView.setText("");
            if(orderBookFragment.nominalText != null) {
                orderBookFragment.nameText.setText("");
                orderBookFragment.nominalText.setText("");
                if (orderBookFragment.changeText != null) {
                    orderBookFragment.changeLayout.setBackground(null);
                    orderBookFragment.changeText.setText("");
                    orderBookFragment.changePerText.setText("");
                }
            }
            stockTypeImageView.setImageDrawable(null);
            this.nominalTextView.setText("");
            changeLayout.setBackground(null);
            this.changeTextView.setText("");
            this.changePerTextView.setText("");

            // The lot hint is cleared directly here because updateLotHint is not called on this
            // path.
            this.lotEditText.setText("");
            this.lotTextView.setText("");
            this.dateTextView.setText("");
            this.lotSize = 0;
            this.nominalPrice = 0.0;

            {
                for (int i = 0; i < this.bidBoard.getChildCount(); i++) {
                    TextView childTextView = (TextView) this.bidBoard.getChildAt(i);
                    childTextView.setText("");
                }
                for (int i = 0; i < this.askBoard.getChildCount(); i++) {
                    TextView childTextView = (TextView) this.askBoard.getChildAt(i);
                    childTextView.setText("");
                }
            }
        }

        this.bidNameTextView.setText(bidAppendString);
        this.askNameTextView.setText(askAppendString);
        // The adapter is given the current quote again before it gets the rows, so the list shows
        // values from the same quote as the header.
        this.listViewAdapter.quote = quote;
        this.listViewAdapter.setData(propertyPairs);
        // Runs last, so a suspended status overrides the nominal text and colour set above.
        updateSuspendedStatus();
    }

    /**
     * Suspended shows the status string in red instead of the price and hides the change box;
     * otherwise the box is made visible. Because this runs at the end of reloadData, the
     * visibility set here is the one that stays.
     */
    public final void updateSuspendedStatus(){
        if(quote.isSuspended()){
            nominalTextView.setTextColor(Color.RED);
            nominalTextView.setText(getString(R.string.product_status_s));
            changeLayout.setVisibility(View.GONE);
        }else{
            changeLayout.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Chooses the broker toggle, the board visibility, the chart's top margin and the list rows
     * from the quote's exchange, stock type and realtime flag, then reloads the data. Branches are
     * tried in order: US with the US plate on, type 3, type 4, any other type except 1. Type 1
     * matches none, so for it the rows, board and margin keep their previous state.
     */
    public final void updateBidAskLayout() {
        ViewGroup.MarginLayoutParams margin;

        // The broker toggle shows only for a real-time HKEX quote with the broker plate enabled in
        // config; in every other case it is gone.
        if (this.quote.isRealTime && AppConfig.getInstance().isHKEXShowBrokerPlate()) {
            if (this.quote.getExchangeCode() != null && "HKEX".equals(this.quote.getExchangeCode())) {
                brokerToggleImageView.setVisibility(View.VISIBLE);
            } else {
                brokerToggleImageView.setVisibility(View.GONE);
            }
        } else {
            brokerToggleImageView.setVisibility(View.GONE);
        }

        QuoteField volume = QuoteField.Volume;
        QuoteField turnover = QuoteField.Turnover;
        QuoteField closeOpen = QuoteField.Close_Open;
        QuoteField lowHigh = QuoteField.Low_High;
        QuoteField spread = QuoteField.Spread;
        QuoteField week52Low = QuoteField.Week52Low;
        QuoteField week52High = QuoteField.Week52High;
        QuoteField pe = QuoteField.P_E;
        QuoteField yield = QuoteField.Yield;
        QuoteField lot = QuoteField.Lot;
        QuoteField marketCap = QuoteField.MarketCap;
        QuoteField ccy = QuoteField.CCY;
        // Unknown fills the unused side of a pair, so one column of the list can be left blank for
        // a row.
        QuoteField n = QuoteField.Unknown;
        QuoteField dayTo = QuoteField.DaystoExp;
        QuoteField ePrice = QuoteField.E_Price;
        QuoteField iv = QuoteField.I_V;
        QuoteField egRatio = QuoteField.EGRatio;
        QuoteField callPrice = QuoteField.CallPrice;

        // US quotes with the US plate on always show the board, whether or not the quote is real
        // time.
        if (AppConfig.getInstance().usPlateEnabled && "US".equals(this.quote.getStock().getExchangeCode())) {
            bidAskBoardLayout.setVisibility(View.VISIBLE);
            margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
            // The chart is pushed down six rows to sit under the visible board, for example 6 * 56
            // = 336 px.
            margin.setMargins(0, listItemHeight * 6, 0, 0);
            chartViewLayout.setLayoutParams(margin);
            // The first six pairs fill the left slot and leave the right as Unknown, and the last
            // five do the reverse, giving two independent columns.
            Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                    new Quote.PropertyPair(lowHigh, n),
                    new Quote.PropertyPair(closeOpen, n),
                    new Quote.PropertyPair(volume, n),
                    new Quote.PropertyPair(turnover, n),
                    new Quote.PropertyPair(spread, n),
                    new Quote.PropertyPair(ccy, n),
                    new Quote.PropertyPair(n, pe),
                    new Quote.PropertyPair(n, yield),
                    new Quote.PropertyPair(n, QuoteField.Month1Low_High),
                    new Quote.PropertyPair(n, QuoteField.Week52Low_High),
                    new Quote.PropertyPair(n, marketCap)
            };
            // The shared list is refilled in place and the adapter set again so the list rebuilds
            // with the new rows.
            propertyPairs.clear();
            propertyPairs.addAll(Arrays.asList(pairs));
            listView.setAdapter(listViewAdapter);

        } else if (this.quote.getStock().type == 3) {
            if (this.quote.isRealTime) {
                bidAskBoardLayout.setVisibility(View.VISIBLE);
                margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                margin.setMargins(0, listItemHeight * 6, 0, 0);
                chartViewLayout.setLayoutParams(margin);
                // Same two-column shape as the US rows, but with lot in place of currency and I_V,
                // E_Price, DaystoExp, EGRatio and the 52-week low and high on the right.
                Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                        new Quote.PropertyPair(lowHigh, n),
                        new Quote.PropertyPair(closeOpen, n),
                        new Quote.PropertyPair(volume, n),
                        new Quote.PropertyPair(turnover, n),
                        new Quote.PropertyPair(spread, n),
                        new Quote.PropertyPair(lot, n),
                        new Quote.PropertyPair(n, iv),
                        new Quote.PropertyPair(n, ePrice),
                        new Quote.PropertyPair(n, dayTo),
                        new Quote.PropertyPair(n, egRatio),
                        new Quote.PropertyPair(n, week52Low),
                        new Quote.PropertyPair(n, week52High)
                };
                propertyPairs.clear();
                propertyPairs.addAll(Arrays.asList(pairs));
                listView.setAdapter(listViewAdapter);
            } else {
                // With the board invisible the chart rises to five rows down, matching the margin
                // applyFontSizes uses for quotes that are not real time.
                bidAskBoardLayout.setVisibility(View.INVISIBLE);
                margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                margin.setMargins(0, listItemHeight * 5, 0, 0);
                chartViewLayout.setLayoutParams(margin);

                AppConfig.getInstance();
                Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                        new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                        new Quote.PropertyPair(lowHigh, closeOpen),
                        new Quote.PropertyPair(volume, turnover),
                        new Quote.PropertyPair(spread, lot),
                        new Quote.PropertyPair(pe, yield),
                        new Quote.PropertyPair(n, iv),
                        new Quote.PropertyPair(n, ePrice),
                        new Quote.PropertyPair(n, dayTo),
                        new Quote.PropertyPair(n, egRatio),
                        new Quote.PropertyPair(n, week52Low),
                        new Quote.PropertyPair(n, week52High)
                };
                propertyPairs.clear();
                propertyPairs.addAll(Arrays.asList(pairs));
                listView.setAdapter(listViewAdapter);
            }
        } else if (this.quote.getStock().type == 4) {
            if (this.quote.isRealTime) {
                bidAskBoardLayout.setVisibility(View.VISIBLE);
                margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                margin.setMargins(0, listItemHeight * 6, 0, 0);
                chartViewLayout.setLayoutParams(margin);
                Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                        new Quote.PropertyPair(lowHigh, n),
                        new Quote.PropertyPair(closeOpen, n),
                        new Quote.PropertyPair(volume, n),
                        new Quote.PropertyPair(turnover, n),
                        new Quote.PropertyPair(spread, n),
                        new Quote.PropertyPair(lot, n),
                        new Quote.PropertyPair(n, callPrice),
                        new Quote.PropertyPair(n, ePrice),
                        new Quote.PropertyPair(n, dayTo),
                        new Quote.PropertyPair(n, egRatio),
                        new Quote.PropertyPair(n, week52Low),
                        new Quote.PropertyPair(n, week52High)
                };
                propertyPairs.clear();
                propertyPairs.addAll(Arrays.asList(pairs));
                listView.setAdapter(listViewAdapter);
            } else {
                bidAskBoardLayout.setVisibility(View.INVISIBLE);
                margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                margin.setMargins(0, listItemHeight * 5, 0, 0);
                chartViewLayout.setLayoutParams(margin);

                AppConfig.getInstance();
                Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                        new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                        new Quote.PropertyPair(lowHigh, closeOpen),
                        new Quote.PropertyPair(volume, turnover),
                        new Quote.PropertyPair(spread, lot),
                        new Quote.PropertyPair(pe, yield),
                        new Quote.PropertyPair(n, callPrice),
                        new Quote.PropertyPair(n, ePrice),
                        new Quote.PropertyPair(n, dayTo),
                        new Quote.PropertyPair(n, egRatio),
                        new Quote.PropertyPair(n, week52Low),
                        new Quote.PropertyPair(n, week52High)
                };
                propertyPairs.clear();
                propertyPairs.addAll(Arrays.asList(pairs));
                listView.setAdapter(listViewAdapter);
            }
        } else if (this.quote.getStock().type != 1) {
            if (AppConfig.getInstance().isPhillip_logic() || (TradeWrapper.getWrapperInstance()!=null && TradeWrapper.getWrapperInstance().isRestrictedExchange(this.quote.getStock().getExchangeCode()))) {

                if (this.quote.isRealTime) {
                    bidAskBoardLayout.setVisibility(View.VISIBLE);
                    margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                    margin.setMargins(0, listItemHeight * 6, 0, 0);
                    chartViewLayout.setLayoutParams(margin);
                    // Here the pairs are not split into two clean columns: week52High shares a row
                    // with P_E and MarketCap with Yield.
                    Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                            new Quote.PropertyPair(lowHigh, n),
                            new Quote.PropertyPair(closeOpen, n),
                            new Quote.PropertyPair(turnover, n),
                            new Quote.PropertyPair(spread, n),
                            new Quote.PropertyPair(lot, n),
                            new Quote.PropertyPair(week52Low, n),
                            new Quote.PropertyPair(week52High, pe),
                            new Quote.PropertyPair(marketCap, yield),
                            new Quote.PropertyPair(ccy, n)
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);

                } else {
                    bidAskBoardLayout.setVisibility(View.INVISIBLE);
                    margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                    margin.setMargins(0, listItemHeight * 5, 0, 0);
                    chartViewLayout.setLayoutParams(margin);
                    AppConfig.getInstance();
                    Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                            new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                            new Quote.PropertyPair(lowHigh, closeOpen),
                            new Quote.PropertyPair(spread, turnover),
                            new Quote.PropertyPair(pe, lot),
                            new Quote.PropertyPair(marketCap, yield),
                            new Quote.PropertyPair(week52Low, week52High),
                            new Quote.PropertyPair(ccy, n)
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);
                }
            } else {
                // The general case: real-time quotes get the depth board and one-sided rows,
                // others get the best bid and ask in the list.
                if (this.quote.isRealTime) {
                    bidAskBoardLayout.setVisibility(View.VISIBLE);
                    margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                    margin.setMargins(0, listItemHeight * 6, 0, 0);
                    chartViewLayout.setLayoutParams(margin);

                    Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                            new Quote.PropertyPair(lowHigh, n),
                            new Quote.PropertyPair(closeOpen, n),
                            new Quote.PropertyPair(volume, n),
                            new Quote.PropertyPair(turnover, n),
                            new Quote.PropertyPair(spread, n),
                            new Quote.PropertyPair(lot, n),
                            new Quote.PropertyPair(n, pe),
                            new Quote.PropertyPair(n, yield),
                            new Quote.PropertyPair(n, QuoteField.Month1Low_High),
                            new Quote.PropertyPair(n, QuoteField.Week52Low_High),
                            new Quote.PropertyPair(n, marketCap)
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);
                } else {
                    bidAskBoardLayout.setVisibility(View.INVISIBLE);
                    margin = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();
                    margin.setMargins(0, listItemHeight * 5, 0, 0);
                    chartViewLayout.setLayoutParams(margin);
                    AppConfig.getInstance();
                    // Without real-time data the one-month low and high are two separate rows,
                    // where the real-time set uses the combined Month1Low_High row.
                    Quote.PropertyPair[] pairs = new Quote.PropertyPair[]{
                            new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                            new Quote.PropertyPair(lowHigh, closeOpen),
                            new Quote.PropertyPair(volume, turnover),
                            new Quote.PropertyPair(spread, lot),
                            new Quote.PropertyPair(pe, yield),
                            new Quote.PropertyPair(n, QuoteField.Month1Low),
                            new Quote.PropertyPair(n, QuoteField.Month1High),
                            new Quote.PropertyPair(n, week52Low),
                            new Quote.PropertyPair(n, week52High),
                            new Quote.PropertyPair(n, marketCap)
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);
                }
            }
        }
        // The data reload comes after the rows are chosen so the list and board show the new
        // layout filled with the current quote.
        reloadData();
    }


    /**
     * With no available exchange in config, an alert is built and shown on the UI thread instead
     * of opening the order; otherwise TradeWrapper opens the buy order in the order input
     * container for this quote's exchange and code.
     */
    public void buyStock() {
        if (AppConfig.getInstance().getAvailExchange() == 0) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            localBuilder.setMessage(R.string.no_avail_exchange);
            localBuilder.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(22));
            getActivity().runOnUiThread(new DialogRunnable(localBuilder, 10));
        } else {
        TradeWrapper.getWrapperInstance().buy(this, this.quote.getExchangeCode(), this.quote.getCode(), orderInputLayoutId);
        }
    }

    /**
     * Same as buyStock but for selling, with its own listener and runnable numbers for the alert.
     */
    public void sellStock() {
        if (AppConfig.getInstance().getAvailExchange() == 0) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            localBuilder.setMessage(R.string.no_avail_exchange);
            localBuilder.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(23));
            getActivity().runOnUiThread(new DialogRunnable(localBuilder, 11));
        } else {
        TradeWrapper.getWrapperInstance().sell(this, this.quote.getExchangeCode(), this.quote.getCode(), orderInputLayoutId);
        }
    }


    /**
     * Shows the plain lot label unless lot size, typed lot count and price are all above 0;
     * anything that does not parse as an int, including an empty field, counts as 0. For example
     * lot size 500, 2 lots and price 12.34 give 500 * 2 * 12.34 = 12340, formatted with at most
     * two decimals into the tip string.
     */
    public final void updateLotHint() {
        String lotStr = this.lotEditText.getText().toString();
        int lot;
        DecimalFormat df = NumberFormatter.groupingFormat;
        try {
            lot = Integer.parseInt(lotStr);
        } catch (Exception e) {
            lot = 0;
        }

        if (lotSize <= 0 || lot <= 0 || nominalPrice <= 0.0d) {
            lotTextView.setText(R.string.quote_lot);
        } else {
            double amount = (lotSize * lot) * nominalPrice;
            lotTextView.setText(getActivity().getString(R.string.quote_lot_tip,
                    NumberFormatter.formatMaxFraction(amount, 2)));
        }
    }

    /**
     * Only stores the flag; it takes effect when onViewCreated, reloadData or applyFontSizes next
     * read it.
     */
    public void setIsZoom(boolean isZoom) {
        this.isZoom = isZoom;
    }
    /**
     * Resizes the board, the board fonts, the list rows and the chart from the current row height
     * and zoom flag; setListItemHeight must run first for a new height to take effect.
     */
    public final void applyFontSizes() {
        final int listItemHeightNew = getListItemHeight();
        // board shows ten rows when the sixth price level is visible
        TextView bodyTextView = (TextView) bidAskBoard.getRootView().findViewById(R.id.bid_price6_textview);

        // The sixth price row is looked up from the root view, so it is found even outside the
        // board itself; at 56 px rows the board becomes 560 px for ten rows or 336 px for six.
        if (bodyTextView != null && bidAskBoard != null) {
            if (bodyTextView.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams params = bidAskBoard.getLayoutParams();
                params.height = listItemHeightNew * 10;
                bidAskBoard.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = bidAskBoard.getLayoutParams();
                params.height = listItemHeightNew * 6;
                bidAskBoard.setLayoutParams(params);
            }
        }

        // Same 1.2 factor as the volume cells in reloadData, so titles, prices and volumes stay
        // the same size when zoomed.
        float bidaskTitleFontSize = AppConfig.getInstance().getquoteTitlefontSize();
        if (this.isZoom) {
            bidaskTitleFontSize = AppConfig.getInstance().getquoteTitlefontSize() * 1.2f;
        }
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_name_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price1_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price2_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price3_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price4_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price5_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price6_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price7_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price8_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price9_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price10_textview)).setTextSize(bidaskTitleFontSize);

        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_name_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price1_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price2_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price3_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price4_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price5_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price6_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price7_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price8_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price9_textview)).setTextSize(bidaskTitleFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price10_textview)).setTextSize(bidaskTitleFontSize);

        // The adapter gets the same row height and the zoom flag as large font, so list rows line
        // up with board rows.
        if (this.listViewAdapter != null) {
            this.listViewAdapter.setListItemHeight(listItemHeight);
            this.listViewAdapter.setIsLargeFont(isZoom);
        }
        // Only a visible chart layout is moved: six rows down when the board shows (real time, or
        // US with the US plate on), five otherwise, as in updateBidAskLayout; the chart itself is
        // five rows tall.
        if (this.chartViewLayout != null && this.chartViewLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) this.chartViewLayout.getLayoutParams();
            if (this.quote != null && (this.quote.isRealTime || (AppConfig.getInstance().usPlateEnabled && "US".equals(this.quote.getStock().getExchangeCode())))) {
                margin.setMargins(0, listItemHeight * 6, 0, 0);
            } else {
                margin.setMargins(0, listItemHeight * 5, 0, 0);
            }
            this.chartViewLayout.setLayoutParams(margin);
            if (this.chartView != null) {
                final ViewGroup.LayoutParams params = this.chartView.getLayoutParams();
                params.height = listItemHeight * 5;
                this.chartView.setLayoutParams(params);
            }
            onChartResized();
        }

        // The chart container, when visible, gets the chart view's layout params with their height
        // set to five rows, and the subclass hook runs after that.
        if (chartContainer != null && chartContainer.getVisibility() == View.VISIBLE) {
            final ViewGroup.LayoutParams params = chartView.getLayoutParams();
            params.height = listItemHeight * 5;
            chartContainer.setLayoutParams(params);

            onChartContainerResized();
        }
    }

    public int getListItemHeight() {
        return this.listItemHeight;
    }

    /**
     * Converts dp to pixels with rounding, for example 56 dp at density 3.0 gives 168.5, stored as
     * 168; no view changes size until applyFontSizes runs.
     */
    public void setListItemHeight(final int height){
        this.listItemHeight = (int) (height * AppContext.getGloableMetrics().density + 0.5f);
    }

    public ImageView getActionImageview(){ return actionImageView;}
    public View getBidAskBoard(){
        return bidAskBoard;
    }

    public View getBidAskBoardLayout(){
        return bidAskBoardLayout;
    }
    public ListViewInScrollView getListView(){ return listView;}
    public QuotePropertyAdapter getListViewAdapter(){ return listViewAdapter;}
    public LinearLayout getBidaskexpandlayout() {return bidAskExpandLayout;}
    public void setBidaskexpandlayout(LinearLayout ll){ this.bidAskExpandLayout = ll;}
    public View getLotEditText() { return lotEditText;}
    public View getLotTextView() { return lotTextView;}
    /**
     * Returns the live quote object held in the field, the same one the adapter reads.
     */
    public final Quote getQuote() { return quote;}

    public void onQuoteClick(View targetView) {
        this.quote.getStock().getCode();
    }

}
