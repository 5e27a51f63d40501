/*
 * Hosts a tab bar over a LockableViewPager whose pages come from TabItem entries, and pauses or
 * resumes page fragments as tabs change. Configuration setters must run before the view is
 * created, because onCreateView and onViewCreated read them to inflate the layout and wire the
 * adapter, tab layout and back button. onPageSelected unloads the page being left and refreshes
 * the new one, and both descend into nested TabFragments. In debug mode, refresh also broadcasts
 * the selected page id and records it in one of three mode fields chosen by
 * ExtendedApplication.retryCount. Static factories build TabItem entries for the page list.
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
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.view.PressedEffectImageButton;
import pager.PageChangeListener;

import java.util.ArrayList;

public final class TabFragment extends BaseFragment implements PageChangeListener {
    /**
     * Last page handled by onPageSelected; -1 until the first selection, so nothing is unloaded
     * then.
     */
    public int currentPosition;
    public boolean highlightEnabled;
    /**
     * Holds TabItem entries; the same list backs the pager adapter, so indices match pager
     * positions.
     */
    public ArrayList pageItems;
    public PageItemMode tabbarStyle;
    public int viewPagerID;
    public LockableViewPager viewPager;
    public int layoutID;
    public boolean swipeAble;

    public int tabBarID;
    public SlidingTabLayout tabLayout;
    public Fragment footerFragment;

    /**
     * Page id of the current tab, set by refresh only in debug mode.
     */
    public Integer barId = 0;


    public TabFragment() {
        this.tabbarStyle = PageItemMode.TEXT_IMAGE;
        this.highlightEnabled = true;
        this.pageItems = new ArrayList();
        this.currentPosition = -1;
        this.viewPagerID = R.id.viewpager;
        this.tabBarID = R.id.sliding_tabs;
        this.layoutID = R.layout.view_top_bar;
        this.swipeAble = true;
    }


    public final void refresh() {
        // Resolves the fragment on the current pager item; a nested TabFragment recurses until a
        // plain page resumes its children.
        BaseFragment fragment = ((TabItem) this.pageItems.get(this.viewPager.getCurrentItem())).getFragment();
        if (fragment instanceof TabFragment) {
            // Nested tab fragments refresh their own current page
            ((TabFragment) fragment).refresh();
        } else {
            fragment.resumeChildren();
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.viewPager.getAdapter();
            // In debug mode only, the page id is broadcast as "changeActionBarTitleText" and
            // "gotoQueryDetail", each with a "barID" string extra.
            if (ExtendedApplication.debugMode) {
                this.barId = tabPagerAdapter.getTabItem(this.viewPager.getCurrentItem()).getViewPageID();
                Intent intent = new Intent();
                intent.setAction("changeActionBarTitleText");
                intent.putExtra("barID", this.barId.toString());
                getActivity().sendBroadcast(intent);
                Intent intent2 = new Intent();
                intent2.setAction("gotoQueryDetail");
                intent2.putExtra("barID", this.barId.toString());
                getActivity().sendBroadcast(intent2);
                // Remember the selected page for the current mode
                int i = ExtendedApplication.retryCount;
                // retryCount 0, 1 and 2 store the id into loginMode, marketMode and tradeMode
                // respectively; any other value stores nothing.
                if (i == 0) {
                    ExtendedApplication.loginMode = this.barId;
                } else if (i == 1) {
                    ExtendedApplication.marketMode = this.barId;
                } else if (i == 2) {
                    ExtendedApplication.tradeMode = this.barId;
                }
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        try {
            // Example: switching from page 1 to page 3 unloads page 1 and then refreshes page 3.
            // The same page, or the first selection at -1, skips the unload.
            if (!(this.currentPosition == i || this.currentPosition == -1)) {
                ((TabItem) this.pageItems.get(this.currentPosition)).getFragment();
                unloadPage(this.currentPosition);
            }
            refresh();
        } catch (Throwable unused) {
        }
        // Updated even if unload or refresh threw, since the catch above discards every exception.
        this.currentPosition = i;
    }


    public int getLayoutID() {
        return this.layoutID;
    }


    public int getViewPagerID() {
        return this.viewPagerID;
    }

    public ViewPager getmViewPager() {
        return this.viewPager;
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

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(this.layoutID, viewGroup, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A TabFragment inside a parent pager is paused through the parent's unloadPage, so only
        // one outside a ViewPager pauses its current page here.
        if ((getView().getParent() instanceof ViewPager)) {
            return;
        }
        unloadPage(-1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Inside a parent ViewPager the runnable gets code 0 and a 500 ms delay; otherwise it gets
        // code 1 and a 200 ms delay.
        if ((getView().getParent() instanceof ViewPager)) {
            ExtendedApplication.instance.postOnMainThread(new TabSelectRunnable(this, 0), 500L);
        } else {
            ExtendedApplication.instance.postOnMainThread(new TabSelectRunnable(this, 1), 200L);
        }
        this.footerFragment = getFragmentManager().findFragmentById(R.id.footbarFragment);
        if (getFragmentManager().findFragmentById(R.id.footbarFragment) != null) {
            Fragment findFragmentById = getFragmentManager().findFragmentById(R.id.footbarFragment);
            this.footerFragment = findFragmentById;
            // The listener is attached only when the footer fragment, its view and the disclaimer
            // button all exist.
            if (findFragmentById.getView() != null && this.footerFragment.getView().findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
                ((Button) this.footerFragment.getView().findViewById(R.id.leftFooterBarDisclaimerButton)).setOnClickListener(new TabFragmentClickListener(this, 0));
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        LockableViewPager lockableViewPager = (LockableViewPager) view.findViewById(getViewPagerID());
        this.viewPager = lockableViewPager;
        lockableViewPager.setSwipeable(isSwipeAble());
        this.pageItems.size();
        // The offscreen limit equals the item count, so every page fragment stays attached; 3
        // items keep all 3 loaded.
        this.viewPager.setOffscreenPageLimit(this.pageItems.size());
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.pageItems, getContext()));
        this.tabLayout = (SlidingTabLayout) view.findViewById(this.tabBarID);
        // The back button is optional; when found, it finishes the activity through action 1 and
        // the tab strip gets a right offset of 200.
        PressedEffectImageButton imageButton = (PressedEffectImageButton) getView().findViewById(R.id.tabbarBackActionImageButton);
        if (imageButton != null) {
            imageButton.getWidth();
            imageButton.setOnClickListener(new TabFragmentClickListener(this, 1));
            this.tabLayout.setRightOffset(200);
        }
        this.tabLayout.setHighlightEnabled(isHighlightEnabled());
        this.tabLayout.setTabbarMode(this.tabbarStyle);
        this.tabLayout.setViewPager(this.viewPager);
        // This fragment receives page changes through the tab layout, which is what calls
        // onPageSelected.
        this.tabLayout.setOnPageChangeListener(this);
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

    public void setTabbarMode(PageItemMode pageItemMode) {
        this.tabbarStyle = pageItemMode;
    }

    public void setViewPagerID(int i) {
        this.viewPagerID = i;
    }

    public final void unloadPage(int i) {
        // -1 stands for the pager's current item; nested TabFragments are unloaded the same way,
        // and other fragments pause their children.
        if (i == -1) {
            i = this.viewPager.getCurrentItem();
        }
        BaseFragment fragment = ((TabItem) this.pageItems.get(i)).getFragment();
        if (fragment instanceof TabFragment) {
            ((TabFragment) fragment).unloadPage(-1);
        } else {
            fragment.pauseChildren();
        }
    }

    /**
     * Builds an item with a title and the fixed tab image pair but no page id, so refresh would
     * read that item's default page id.
     */
    public static TabItem createTabItem(int i, BaseFragment baseFragment) {
        TabItem tabItem = new TabItem();
        tabItem.setFragment(baseFragment);
        tabItem.setTitleResID(i);
        tabItem.setImageResID(R.drawable.theme_10_tabbar_item3);
        tabItem.setSelectedImagesResID(R.drawable.theme_10_tabbar_item3_selected);
        return tabItem;
    }

    /**
     * Sets a page id, which refresh reports as barId, but no images.
     */
    public static TabItem createTabItemWithPage(int i, BaseFragment baseFragment, int i2) {
        TabItem tabItem = new TabItem();
        tabItem.setFragment(baseFragment);
        tabItem.setTitleResID(i);
        tabItem.setViewPageID(i2);
        return tabItem;
    }

    /**
     * Accepts only a TabFragment as the page, allowing nested tabs, and sets both the image pair
     * and a page id.
     */
    public static TabItem createTabItemWithImageAndPage(int i, TabFragment tabFragment, int i2) {
        TabItem tabItem = new TabItem();
        tabItem.setFragment(tabFragment);
        tabItem.setTitleResID(i);
        tabItem.setImageResID(R.drawable.theme_10_tabbar_item3);
        tabItem.setSelectedImagesResID(R.drawable.theme_10_tabbar_item3_selected);
        tabItem.setViewPageID(i2);
        return tabItem;
    }

}
