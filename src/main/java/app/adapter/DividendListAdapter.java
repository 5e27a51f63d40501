/*
 * Adapts a list of Dividend records to list rows, one row per record, with an optional trailing
 * load-more row. createView and bindData both ask getItemViewType whether a position is that extra
 * row. bindData then sets alternating background colours and copies ten Dividend fields into the
 * row's text views, and getItem returns null for the extra row. The constructor fixes both final
 * flags to false, so every position is a normal row and the stock view is hidden.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ChartSettings;
import app.market.list.BaseListAdapter;
import app.market.list.ListItemHolder;
import hk.lanberel.ketradepro.marketinfo.models.Dividend;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

import java.util.List;

public class DividendListAdapter extends BaseListAdapter {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    public final boolean showStockView;

    @Override
    public View createView(ViewGroup parent, int type) {

        View ret = null;
        if (getItemViewType(type) == TYPE_LOAD_MORE) {
            ret = inflate(parent, R.layout.list_cn_item_load_more);
        } else {
            ret = inflate(parent, R.layout.list_cn_dividend);
        }


        return ret;
    }



    @Override
    public void bindData(int row, ListItemHolder aHolder, Object info) {

        if (getItemViewType(row) != TYPE_LOAD_MORE) {


            Dividend dividend = (Dividend) info;

            // Odd rows take cn_news_bg_color and even rows cn_news_highlight_bg_color, both read
            // from the top activity's theme; row 0 is highlighted and row 1 plain.
            if (row % 2 == 1) {
                aHolder.getRootView().setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_news_bg_color));
            } else {
                aHolder.getRootView().setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_news_highlight_bg_color));
            }

            if (showStockView) {
                aHolder.findView(R.id.stock_view).setVisibility(View.VISIBLE);
                // The stock view follows the same odd/even pattern, but its colours come from
                // ChartSettings.instance rather than the theme.
                if (row % 2 == 1) {
                    aHolder.findView(R.id.stock_view).setBackgroundColor(ChartSettings.instance.bgColor);
                } else {
                    aHolder.findView(R.id.stock_view).setBackgroundColor(ChartSettings.instance.highlightColor);
                }
            } else {
                aHolder.findView(R.id.stock_view).setVisibility(View.GONE);
            }

            TextView textView = (TextView)aHolder.findView(R.id.stock_code_textview);
            textView.setText(dividend.getStockCode());

            textView = (TextView)aHolder.findView(R.id.stock_name_textview);
            textView.setText(dividend.getStockName());

            textView = (TextView)aHolder.findView(R.id.announceTextView);
            textView.setText(dividend.getAnnounce());

            textView = (TextView)aHolder.findView(R.id.yearEndedTextView);
            textView.setText(dividend.getYearEnded());

            textView = (TextView)aHolder.findView(R.id.eventTextView);
            textView.setText(dividend.getEvent());

            textView = (TextView)aHolder.findView(R.id.typeTextView);
            textView.setText(dividend.getType());

            textView = (TextView)aHolder.findView(R.id.particularTextView);
            textView.setText(dividend.getParticular());

            textView = (TextView)aHolder.findView(R.id.bookCloseTextView);
            textView.setText(dividend.getBookClose());

            textView = (TextView)aHolder.findView(R.id.exDateTextView);
            textView.setText(dividend.getEXDate());

            textView = (TextView)aHolder.findView(R.id.payableTextView);
            textView.setText(dividend.getPayable());
        }
    }

    public final boolean showLoadMore;

    @Override
    public int getCount() {
        // Adds one slot for the load-more row when showLoadMore is set; for example, 20 items give
        // 21 positions.
        return super.getCount() + (showLoadMore ?
                1 : 0);
    }

    public int getItemViewType(int position) {
        // The load-more row is always the last position, getCount() - 1, so it relies on getCount
        // including the extra slot.
        if (showLoadMore && position == getCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two type codes, 0 and 1, that getItemViewType returns.
        return 2;
    }

    public DividendListAdapter(List data) {
        super(data);
        showLoadMore = false;
        showStockView = false;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the load-more position, which has no backing item; every other position
        // indexes items directly.
        if (TYPE_LOAD_MORE == getItemViewType(position)) {
            return null;
        } else {
            return (Dividend)items.get(position);
        }
    }
}
