package app.obvanor;

import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

/**
 * Base of the market information pages (quote, news, market lists, company information). A page
 * sits in a tab bar and carries the item its tab shows. It is told when it comes on screen and
 * when it leaves: onShow and onHidden. The host calls activate/refresh and
 * deactivate/hideSelected; the pager's visibility hint and the fragment's resume and pause call
 * them too, so a page that is shown while resumed always gets onShow.
 *
 * This is not app.kyc.BaseFragment, the base of the trading screens.
 */
public class BaseFragment extends BaseSpiceFragment {
    public TabBarItem tabBarItem;
    /** True between onShow and onHidden. */
    public boolean active;

    public BaseFragment() {
    }

    /**
     * The argument carries nothing; subclasses pass 0.
     */
    public BaseFragment(int i) {
    }

    /**
     * Created on first use with an empty title, so callers never receive null.
     */
    public TabBarItem getTabBarItem() {
        if (tabBarItem == null) {
            tabBarItem = new TabBarItem("", 0);
        }
        return tabBarItem;
    }

    public void setTabBarItem(TabBarItem tabBarItem) {
        this.tabBarItem = tabBarItem;
    }

    /**
     * The page came on screen. Repeated calls while it stays active do nothing.
     */
    public void activate() {
        if (!active) {
            active = true;
            onShow();
        }
    }

    /**
     * The page left the screen.
     */
    public void deactivate() {
        if (active) {
            active = false;
            onHidden();
        }
    }

    /**
     * The host came back on screen with this page selected: the page is shown again, even if it
     * was active, so its data is fresh.
     */
    public void refresh() {
        active = true;
        onShow();
    }

    /**
     * The host leaves the screen with this page selected.
     */
    public void hideSelected() {
        deactivate();
    }

    /**
     * Called when the page comes on screen: subclasses load what they need.
     */
    public void onShow() {
    }

    /**
     * Called when the page leaves the screen: subclasses stop live updates.
     */
    public void onHidden() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page becomes visible or invisible while the pager's fragment is resumed.
        if (isResumed()) {
            if (isVisibleToUser) {
                activate();
            } else {
                deactivate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            activate();
        }
    }

    @Override
    public void onPause() {
        deactivate();
        super.onPause();
    }
}
