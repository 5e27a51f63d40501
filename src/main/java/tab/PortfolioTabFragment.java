/*
 * Hosts a tab bar over a LockableViewPager whose pages come from a list of TabItem entries, and
 * pauses or resumes those pages' fragments as tabs change. The setters for layout, pager and tab
 * bar ids, items, mode, and swipe and highlight flags must be called before the view is created,
 * because onCreateView and onViewCreated read them. onPageSelected pauses the page being left
 * through unloadPage and resumes the new one through refresh. Both methods descend into nested
 * instances of this class. onResume posts a tab-select runnable and attaches the disclaimer
 * listener to the footer fragment.
 */
package tab;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.tabbar.LockableViewPager;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import hk.com.lanberel.ui.view.PressedEffectImageButton;
import pager.PageChangeListener;

import java.util.ArrayList;

public final class PortfolioTabFragment extends BaseFragment implements PageChangeListener {
    /**
     * Index of the page last handled by onPageSelected; it starts at -1 so that the first
     * selection unloads nothing.
     */
    public int currentPosition;
    public Fragment footerFragment;
    public boolean highlightEnabled;
    /**
     * Holds TabItem entries; the same list is given to the pager adapter, so list indices match
     * pager positions.
     */
    public ArrayList pageItems;
    public PressedEffectImageButton refreshButton;
    public SlidingTabLayout2 tabLayout;
    public int tabBarID;
    public PageItemMode tabbarMode;
    public int viewPagerID;
    public LockableViewPager viewPager;
    public int layoutID;
    public boolean swipeAble;
    /**
     * Page id of the current tab, updated by refresh only in debug mode and sent as a string
     * extra.
     */
    public Integer barId;

    public PortfolioTabFragment() {
        this.barId = 0;
        this.tabbarMode = PageItemMode.TEXT_IMAGE;
        this.highlightEnabled = true;
        this.pageItems = new ArrayList();
        this.currentPosition = -1;
        this.viewPagerID = R.id.viewpager;
        this.tabBarID = R.id.sliding_tabs;
        this.layoutID = R.layout.view_top_bar2;
        this.swipeAble = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fragment sitting as a page inside another ViewPager posts the runnable with code 0
        // after 500 ms; otherwise it posts it with code 1 after 200 ms.
        if ((getView().getParent() instanceof ViewPager)) {
            ExtendedApplication.instance.postOnMainThread(new PortfolioTabSelectRunnable(this, 0), 500L);
        } else {
            ExtendedApplication.instance.postOnMainThread(new PortfolioTabSelectRunnable(this, 1), 200L);
        }
        this.footerFragment = getFragmentManager().findFragmentById(R.id.footbarFragment);
        // The disclaimer listener is attached only when the footer fragment exists and its view
        // contains the disclaimer button.
        if (getFragmentManager().findFragmentById(R.id.footbarFragment) != null) {
            Fragment findFragmentById = getFragmentManager().findFragmentById(R.id.footbarFragment);
            this.footerFragment = findFragmentById;
            if (findFragmentById.getView().findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
                ((Button) this.footerFragment.getView().findViewById(R.id.leftFooterBarDisclaimerButton)).setOnClickListener(new PortfolioFragmentClickListener(this, 0));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A nested instance is paused by its parent's unloadPage recursion, so only an instance
        // outside a ViewPager pauses its current page here.
        if ((getView().getParent() instanceof ViewPager)) {
            return;
        }
        unloadPage(-1);
    }

    public final void refresh() {
        // For a nested tab fragment the call recurses until a plain page is reached; that page
        // then resumes its children.
        BaseFragment fragment = ((TabItem) this.pageItems.get(this.viewPager.getCurrentItem())).getFragment();
        if (fragment instanceof PortfolioTabFragment) {
            // Nested tab fragments refresh their own current page
            ((PortfolioTabFragment) fragment).refresh();
        } else {
            fragment.resumeChildren();
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.viewPager.getAdapter();
            // In debug mode only, the current tab's page id is broadcast twice, as
            // "changeActionBarTitleText" and then "changeMarket", each with the id as the "barID"
            // string extra.
            if (ExtendedApplication.debugMode) {
                this.barId = tabPagerAdapter.getTabItem(this.viewPager.getCurrentItem()).getViewPageID();
                Intent intent = new Intent();
                intent.setAction("changeActionBarTitleText");
                intent.putExtra("barID", this.barId.toString());
                getActivity().sendBroadcast(intent);
                Intent intent2 = new Intent();
                intent2.setAction("changeMarket");
                intent2.putExtra("barID", this.barId.toString());
                getActivity().sendBroadcast(intent2);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        try {
            int i2 = this.currentPosition;
            // Example: moving from page 0 to page 2 unloads page 0 and then refreshes page 2.
            // Reselecting the same page, or the first selection while the position is -1, skips
            // the unload.
            if (i2 != i && i2 != -1) {
                ((TabItem) this.pageItems.get(this.currentPosition)).getFragment();
                unloadPage(this.currentPosition);
            }
            refresh();
        } catch (Throwable unused) {
        }
        // Stored even if unloading or refreshing threw, because the catch above discards any
        // exception.
        this.currentPosition = i;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        LockableViewPager lockableViewPager = (LockableViewPager) view.findViewById(getViewPagerID());
        this.viewPager = lockableViewPager;
        lockableViewPager.setSwipeable(isSwipeAble());
        this.pageItems.size();
        // Setting the offscreen limit to the item count keeps every page attached, e.g. 4 items
        // keep all 4 page fragments alive while switching.
        this.viewPager.setOffscreenPageLimit(this.pageItems.size());
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.pageItems, getContext()));
        this.tabLayout = (SlidingTabLayout2) view.findViewById(this.tabBarID);
        // The back button is optional; when it is present, it finishes the activity through action
        // 1 and the tab strip gets a right offset of 200.
        PressedEffectImageButton pressedEffectImageButton = (PressedEffectImageButton) getView().findViewById(R.id.tabbarBackActionImageButton);
        this.refreshButton = (PressedEffectImageButton) getView().findViewById(R.id.portfolioRefreshButton);
        if (pressedEffectImageButton != null) {
            pressedEffectImageButton.getWidth();
            pressedEffectImageButton.setOnClickListener(new PortfolioFragmentClickListener(this, 1));
            this.tabLayout.setRightOffset(200);
        }
        this.tabLayout.setHighlightEnabled(isHighlightEnabled());
        this.tabLayout.setTabbarMode(this.tabbarMode);
        this.tabLayout.setViewPager(this.viewPager);
        // Registers this fragment for page-change callbacks, which is what drives onPageSelected.
        this.tabLayout.setOnPageChangeListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(this.layoutID, viewGroup, false);
    }

    public int getLayoutID() {
        return this.layoutID;
    }

    public PressedEffectImageButton getRefreshButton() {
        return this.refreshButton;
    }

    public int getViewPagerID() {
        return this.viewPagerID;
    }

    @Override
    public final void initViews() {
    }

    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    public boolean isSwipeAble() {
        return this.swipeAble;
    }

    public void setHighlightEnabled(boolean z) {
        this.highlightEnabled = z;
    }

    public void setLayoutID(int i) {
        this.layoutID = i;
    }

    public void setPageItems(ArrayList<TabItem> arrayList) {
        this.pageItems = arrayList;
    }

    public void setSwipeAble(boolean z) {
        this.swipeAble = z;
    }

    public void setTabBarID(int i) {
        this.tabBarID = i;
    }

    public void setTabbarMode(PageItemMode tabMode2) {
        this.tabbarMode = tabMode2;
    }

    public void setViewPagerID(int i) {
        this.viewPagerID = i;
    }

    public final void unloadPage(int i) {
        // -1 means the pager's current item, which is also what nested instances are asked to
        // unload.
        if (i == -1) {
            i = this.viewPager.getCurrentItem();
        }
        BaseFragment fragment = ((TabItem) this.pageItems.get(i)).getFragment();
        if (fragment instanceof PortfolioTabFragment) {
            ((PortfolioTabFragment) fragment).unloadPage(-1);
        } else {
            fragment.pauseChildren();
        }
    }
}
