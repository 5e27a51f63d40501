package tab;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.legacy.app.a_2;

import java.util.ArrayList;

/**
 * The pages of a TabFragment (or PortfolioTabFragment, or the CN trade detail screen): one
 * fragment per TabItem, in list order. The sliding tab layouts build their tabs from the same
 * items.
 */
public class TabPagerAdapter extends a_2 {
    public final ArrayList<TabItem> tabItems;
    public final Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList tabItems, Context context) {
        super(fragmentManager);
        this.tabItems = tabItems == null ? new ArrayList<TabItem>() : (ArrayList<TabItem>) tabItems;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return tabItems.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    public TabItem getTabItem(int position) {
        return tabItems.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int title = tabItems.get(position).getTitleResID();
        return title == 0 || context == null ? "" : context.getString(title);
    }
}
