/*
 * Shows one order's details and its list of trades, with update and cancel buttons that are
 * enabled according to the order's state. On creation it registers itself with the session as
 * callback and UI context, then reads the order model from the launching intent. A binder writes
 * the order's fields into the detail cell, and the same model goes to the trades adapter for the
 * list. onResume repeats the session registration and onPause clears it, so the session points at
 * this screen only while it is in the foreground. Responses and events are accepted, but nothing
 * on screen is refreshed by them.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_response_trade;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import java.util.List;
import java.util.Objects;

import app.kyc.BorderDrawable;

import app.ui.listeners.SecOrderTradesClickListener;

import app.util.TradeHelper;

import app.adapter.OrderDetailBinder;
import app.adapter.OrderTradesAdapter;

import dialog.RefreshListener;

public class SecOrderTradesActivity extends ExtendedActivity implements RefreshListener,ResponseCallback {

    public Button backButton;
    public OrderTradesAdapter tradesAdapter;
    public OrderInputOrderModel orderInputModel;
    /**
     * Intent extra key made from the application's package prefix plus a fixed suffix. Launchers
     * must store an order model under it, because onCreate reads it with no fallback.
     */
    public static final String orderInputModelExtra = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".ORDER_INPUT_MODEL");

    /**
     * Session response hook. Only a null check runs, so the screen keeps showing the data that
     * arrived with the intent.
     */
    @Override
    public final void onResponse(XmlPacket originalPacket, final XMLApiResponseMessage model, int what) {
        Objects.toString(model);
        if (model != null) {
            boolean debug = ExtendedApplication.debugMode;
        }
    }


    /**
     * Returning false reports that no event is handled here.
     */
    @Override
    public boolean onEvent(int code, int what, Object obj) {
        return false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registers as the session's callback and UI context. onPause clears both and onResume
        // sets them again.
        AppSession.instance.setCallback(this);
        AppSession.instance.setUIContext(this);

        backButton = (Button) findViewById(R.id.de_ordertrade_backActionButton);
        // The back button is shown and wired only when the package name contains the tested
        // string. In every other build it is hidden. The null checks allow a layout that has no
        // such button.
        if(this.getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")) {
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new SecOrderTradesClickListener(this, 0));
            }
        }
        else {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
        // getExtras() must be non-null and must hold an order model under orderInputModelExtra.
        // The cast fails if any other type is stored there.
        this.orderInputModel = (OrderInputOrderModel)this.getIntent().getExtras().get(orderInputModelExtra);
        // One listener class serves back, update and cancel. The integer passed (0, 1, 2) tells
        // the three apart.
        findViewById(R.id.updateOrderButton).setOnClickListener(new SecOrderTradesClickListener(this, 1));
        findViewById(R.id.cancelOrderButton).setOnClickListener(new SecOrderTradesClickListener(this, 2));

        /***** Order Detail Cell *****/
        OrderDetailBinder cellBinder = new OrderDetailBinder();
        // The binder holds the order plus every text and image view of the detail cell. All of
        // them are assigned before bindOrder runs.
        cellBinder.order = this.orderInputModel;
        cellBinder.l1Text = (TextView) findViewById(R.id.cellTextView1_1);
        cellBinder.statusText = (TextView) findViewById(R.id.cellTextView1_2);
        cellBinder.nskText = (TextView) findViewById(R.id.cellTextView1_4);
        cellBinder.detailText = (TextView) findViewById(R.id.cellTextView1_5);
        cellBinder.quantityText = (TextView) findViewById(R.id.cellTextView2_1);
        cellBinder.nameText = (TextView) findViewById(R.id.cellTextView2_3);
        cellBinder.filledText = (TextView) findViewById(R.id.cellTextView1_2_below);
        cellBinder.orderTypeText = (TextView) findViewById(R.id.cellTextView3_1);
        cellBinder.validityText = (TextView) findViewById(R.id.cellTextView3_2);
        cellBinder.orderNoText = (TextView) findViewById(R.id.cellTextView4_1);
        cellBinder.timeText = (TextView) findViewById(R.id.cellTextView4_2);
        cellBinder.releaseConditionText = (TextView) findViewById(R.id.cellTextView5_1);
        cellBinder.t1View = (TextView) findViewById(R.id.cellTextView5_2);
        cellBinder.avgPriceText = (TextView) findViewById(R.id.avgPriceTextView);
        cellBinder.dealAmtText = (TextView) findViewById(R.id.cellTextView2_2);
        cellBinder.releaseIcon = (ImageView) findViewById(R.id.condTradeIndicator);
        cellBinder.rootView = findViewById(R.id.cellBottomLayout);
        cellBinder.rootGroup = (ViewGroup) findViewById(R.id.cellTopLayout);



        /***** Order Option Button *****/
        Button updateOrderButton = (Button) findViewById(R.id.updateOrderButton);
        Button cancelOrderButton = (Button) findViewById(R.id.cancelOrderButton);

        // clearViews runs before bindOrder, so the cell starts blank before the order's values are
        // written in.
        cellBinder.clearViews();
        cellBinder.bindOrder();

        /*** Button background ***/
        boolean canUpdate = TradeHelper.canUpdateOrder(cellBinder.order);
        boolean canCancel = TradeHelper.isOrderOpen(cellBinder.order);

        updateOrderButton.setEnabled(canUpdate);
        if (canUpdate)
            updateOrderButton.setAlpha(1);
        else
            updateOrderButton.setAlpha(0.5f);
        cancelOrderButton.setEnabled(canCancel);
        if (canCancel)
            cancelOrderButton.setAlpha(1);
        else
            cancelOrderButton.setAlpha(0.5f);

        // A plain colour background is swapped for a BorderDrawable with the same fill colour and
        // all four edges drawn. Any other kind of background is left as it is.
        Drawable drawable = updateOrderButton.getBackground();
        if (drawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) drawable).getColor();
            drawable = new BorderDrawable();
            ((BorderDrawable) drawable).setFillColor(color);
            ((BorderDrawable) drawable).setEdges(true, true, true, true);
            updateOrderButton.setBackgroundDrawable(drawable);
        }

        drawable = cancelOrderButton.getBackground();
        if (drawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) drawable).getColor();
            drawable = new BorderDrawable();
            ((BorderDrawable) drawable).setFillColor(color);
            ((BorderDrawable) drawable).setEdges(true, true, true, true);
            cancelOrderButton.setBackgroundDrawable(drawable);
        }

        /***** Trade List *****/
        ListView orderTradesListView = (ListView) findViewById(R.id.orderTradesListView);
        this.tradesAdapter = new OrderTradesAdapter();
        boolean debug = ExtendedApplication.debugMode;
        // The adapter receives the whole order model rather than just its trades. The trades list
        // may be null, as the check below allows.
        this.tradesAdapter.setDataObject(this.orderInputModel);
        Objects.toString(this.orderInputModel.trades);
        List<order_response_trade> trades = this.orderInputModel.trades;
        if (trades != null) {
            trades.size();
        }

        // notifyDataSetChanged after setAdapter makes the list draw its rows from the model given
        // above.
        orderTradesListView.setAdapter(this.tradesAdapter);
        this.tradesAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        AppSession.instance.setCallback(this);
        AppSession.instance.setUIContext(this);
    }

    @Override
    public void onPause() {
        // Both are cleared before super.onPause, so the session stops referring to this activity
        // while it is paused.
        AppSession.instance.setCallback(null);
        AppSession.instance.setUIContext(null);
        super.onPause();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_ordertrades;
    }

    @Override
    public void initViews() {

    }

    @Override
    public final void onRefresh() {
    }


}
