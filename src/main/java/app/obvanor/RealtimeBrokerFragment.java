/*
 * Popup fragment for a real-time broker board. It inflates its layout once and keeps the root view
 * for later onCreateView calls. Each call rebinds the bid and ask grids, the trade-times row and
 * the name, nominal and change fields. It also wires the buy, sell and dismiss controls.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.treeview.ClickHandler;
import app.ui.listeners.ActionClickListener;
import hk.com.lanberel.chao.trade.R;

public final class RealtimeBrokerFragment extends BaseFragment {


    public View rootView = null;

    public GridLayout bidBoard;
    public GridLayout askBoard;

    public LinearLayout transTimesBoard;

    public TextView nominalText;

    public TextView nameText;

    public View changeLayout;

    public TextView changeText;
    public TextView changePerText;

    public static StockQuoteFragment sharedHolder;

    public RealtimeBrokerFragment() {
        super(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated only on the first call, with attachToRoot false so the container adds it. Later
        // calls return the same view with its fields looked up again.
        if (this.rootView == null) {

            this.rootView = inflater.inflate(R.layout.popup_rt_broker, container, false);
        }

        View rootView = this.rootView;

        this.bidBoard = (GridLayout) rootView.findViewById(R.id.broker_bid_board);
        this.askBoard = (GridLayout) rootView.findViewById(R.id.broker_ask_board);
        this.transTimesBoard = (LinearLayout) rootView.findViewById(R.id.trans_times_board);
        this.nominalText = (TextView) rootView.findViewById(R.id.nominal_tv_rt);
        this.nameText = (TextView) rootView.findViewById(R.id.name_tv_rt);

        this.changeLayout = rootView.findViewById(R.id.change_layout);
        this.changeText = (TextView) rootView.findViewById(R.id.change_textview);
        this.changePerText = (TextView) rootView.findViewById(R.id.changeper_textview);

        // Buy and sell each get their own ClickHandler, with codes 8 and 9 respectively.
        rootView.findViewById(R.id.buy_imageview).setOnClickListener(new ClickHandler(8));

        rootView.findViewById(R.id.sell_imageview).setOnClickListener(new ClickHandler(9));

        ImageButton dismissButton = (ImageButton) rootView.findViewById(R.id.dismiss_rt_broker);
        // The dismiss button's listener is bound to this fragment.
        dismissButton.setOnClickListener(new ActionClickListener(this, 9));

        return rootView;
    }
}
