/*
 * Handles a choice from a days list dialog on the trade query screen: it sets the condition button
 * label, parses the chosen day count and shows a new query fragment. Kind 0 shows a
 * CashQueryFragment. Any other kind shows a StockDetailFragment that also receives the screen's
 * market code.
 */
package app.ui.listeners;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;

import app.alert.ViewClickListener;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.CNTradeQueryDetailActivity;
import hk.com.lanberel.ui.fragment.CashQueryFragment;
import hk.com.lanberel.ui.fragment.StockDetailFragment;

public final class TradeQueryDaysDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ViewClickListener holder;
    /**
     * Day counts as strings in the same order as the dialog items, so the chosen item's index
     * reads its entry directly.
     */
    public final String[] days;
    public TradeQueryDaysDialogListener(ViewClickListener holder, String[] days,int kind) {
        this.kind=kind;
        this.holder=holder;
        this.days=days;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){
        switch(kind){
            case 0: {
                // Label mapping: item 0 gets title2, item 1 title1, item 2 title3 and any later
                // item title1.
                switch (which) {
                    case 0:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title2);
                        break;
                    case 1:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title1);
                        break;
                    case 2:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title3);
                        break;
                    default:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title1);

                }
                // which must be below days.length and the entry must parse as an integer, or this
                // throws; with days {"7","30"} and which 1 the fragment receives 30.
                int days=Integer.valueOf(this.days[which]);
                Fragment fragment =new CashQueryFragment();
                Bundle b=new Bundle();
                // Stored under cashdays in the new fragment's arguments.
                b.putInt("cashdays",days);
                fragment.setArguments(b);
                ((CNTradeQueryDetailActivity) holder.target).showFragment(fragment);
            }break;
            default: {
                switch (which) {
                    case 0:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title2);
                        break;
                    case 1:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title1);
                        break;
                    case 2:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title3);
                        break;
                    default:
                        ((CNTradeQueryDetailActivity) holder.target).conditionButton.setText(R.string.CN_trade_query_conditon_title1);

                }
                // Same parsing as kind 0; the stock fragment also receives currentMarket from the
                // activity.
                int days=Integer.valueOf(this.days[which]);
                String marketCode=((CNTradeQueryDetailActivity) holder.target).marketCode;
                Fragment fragment =new StockDetailFragment();
                Bundle b=new Bundle();
                b.putInt("stockdays", days);
                b.putString("currentMarket", marketCode);
                fragment.setArguments(b);
                ((CNTradeQueryDetailActivity) holder.target).showFragment(fragment);
            }
        }
    }
}
