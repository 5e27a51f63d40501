/*
 * Adapts a list of News items to title-and-date rows, with an optional load-more row appended at
 * the end. createView, bindData and getItem all check getItemViewType, which treats the last
 * position as the load-more row only while showLoadMore is true. getItem returns null for that
 * row. Unlike in the dividend list, showLoadMore here is a mutable field that starts false.
 */
package app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppContext;
import app.market.list.BaseListAdapter;
import app.market.list.ListItemHolder;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    public NewsListAdapter(List data) {
        super(data);
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        View ret = null;
        if (getItemViewType(type) == TYPE_LOAD_MORE) {
            ret = inflate(parent, R.layout.list_cn_item_load_more);
        } else {
            ret = inflate(parent, R.layout.list_cn_item_news);
        }


        return ret;
    }


    @Override
    public void bindData(int row, ListItemHolder aHolder, Object info) {
        if (getItemViewType(row) != TYPE_LOAD_MORE) {
            News news = (News) info;

            // Odd rows take the highlight colour and even rows the plain one, the reverse of the
            // dividend list; row 0 is plain.
            if (row % 2 == 1) {
                aHolder.getRootView().setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_news_highlight_bg_color));
            } else {
                aHolder.getRootView().setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_news_bg_color));
            }


            Resources resources = AppContext.getGlobalContext().getResources();

            TextView textView = (TextView)aHolder.findView(R.id.textview);
            textView.setText(news.getTitle());

            textView = (TextView)aHolder.findView(R.id.date_textview);
            textView.setText(news.getDate());
        }
    }

    public boolean showLoadMore = false;

    @Override
    public int getCount() {
        // With showLoadMore true, 15 news items give 16 positions, and the last one is the
        // load-more row.
        return super.getCount() + (showLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showLoadMore && position == getCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the load-more position, which has no backing item in items.
        if (TYPE_LOAD_MORE == getItemViewType(position)) {
            return null;
        } else {
            return (News)items.get(position);
        }
    }
}
