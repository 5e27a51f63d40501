/*
 * Shows News records as rows with a title and date, and when hasLoadMore is true adds one trailing
 * load-more row. getCount counts that row, getItemViewType reports it as type 1, createView
 * inflates its layout, and getItem returns null for it.
 */
package app.market.list;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.chao.trade.R;

import app.AppContext;
import config.ChartSettings;
import java.util.List;

public final class NewsListAdapter extends BaseListAdapter {

	public boolean hasLoadMore;

	@Override
	public final View createView(ViewGroup parent, int position) {
		if (getItemViewType(position) == 1)
			return inflate(parent, R.layout.list_item_load_more);
		else
			return inflate(parent, R.layout.list_item_news);
	}

	@Override
	public final void bindData(int position, ListItemHolder holder, Object object) {
		News aNews = (News) object;
		if (getItemViewType(position) != 1) {
			// Odd positions use altRowColor and even ones rowColor.
			if (position % 2 == 1)
				holder.getRootView().setBackgroundColor(ChartSettings.instance.altRowColor);
			else
				holder.getRootView().setBackgroundColor(ChartSettings.instance.rowColor);

			// The title colour is read from resources again on every bind.
			Resources rs = AppContext.getGlobalContext().getResources();
			((TextView) holder.findView(R.id.textview)).setTextColor(rs
					.getColor(R.color.MKT_news_list_title_text_color));
			((TextView) holder.findView(R.id.textview)).setText(aNews.getTitle());
			((TextView) holder.findView(R.id.date_textview)).setText(aNews.getDate());
		}
	}

	@Override
	public int getCount() {
		return super.getCount() + (hasLoadMore ? 1 : 0);
	}

	@Override
	public final Object getItem(int position) {
		if (getItemViewType(position) == 1)
			return null;
		return (News) items.get(position);
	}

	@Override
	public final int getItemViewType(int position) {
		if (hasLoadMore && position == getCount() - 1)
			return 1;
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public NewsListAdapter(List<?> data) {
		super(data);
	}
}
