package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import config.ChartSettings;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelatedItem;
import trade.callbacks.TradeWrapper;

/**
 * Rows of related warrants or CBBCs: three codes of calls (bulls) on the left, three of puts
 * (bears) on the right. Tapping a code opens its quote.
 */
public final class RelatesAdapter extends BaseListAdapter implements View.OnClickListener {
    public static final int[] LEFT_IDS = {R.id.left1_textview, R.id.left2_textview, R.id.left3_textview};
    public static final int[] RIGHT_IDS = {R.id.right1_textview, R.id.right2_textview, R.id.right3_textview};

    /** 0 for the company information page; other values are not used yet. */
    public final int mode;

    public RelatesAdapter(int mode, ArrayList items) {
        super(items);
        this.mode = mode;
    }

    public void update(ArrayList newItems) {
        setData(newItems);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return inflate(parent, R.layout.list_item_related);
    }

    @Override
    public void initHolder(int position, ListItemHolder holder) {
        for (int id : LEFT_IDS) {
            holder.findView(id).setOnClickListener(this);
        }
        for (int id : RIGHT_IDS) {
            holder.findView(id).setOnClickListener(this);
        }
    }

    @Override
    public void bindData(int position, ListItemHolder holder, Object item) {
        ObvaNorRelatedItem row = (ObvaNorRelatedItem) item;
        ChartSettings cs = ChartSettings.instance;
        holder.getRootView().setBackgroundColor(position % 2 == 0 ? cs.evenRowColour : cs.oddRowColour);
        String[] lefts = row.getLefts();
        String[] rights = row.getRights();
        for (int i = 0; i < 3; i++) {
            TextView left = (TextView) holder.findView(LEFT_IDS[i]);
            left.setText(lefts[i]);
            left.setTextColor(cs.riseColor);
            TextView right = (TextView) holder.findView(RIGHT_IDS[i]);
            right.setText(rights[i]);
            right.setTextColor(cs.fallColor);
        }
    }

    @Override
    public void onClick(View v) {
        String code = ((TextView) v).getText().toString();
        // Empty cells of a short last row do nothing.
        if (code.length() > 0) {
            TradeWrapper.getWrapperInstance().openQuote(code);
        }
    }
}
