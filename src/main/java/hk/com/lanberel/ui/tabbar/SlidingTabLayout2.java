/*
 * Horizontally scrolling tab bar that builds one tab view per page of a ViewPager with a
 * TabPagerAdapter and keeps colours, icons and scroll position in step with the selected page.
 * setViewPager clears the strip, attaches a TabPageListener and adds a TextView or ImageView for
 * each TabItem, each sized to an equal share of the display width minus rightOffset. selectTab
 * recolours the tabs and scrolls the chosen one into view. Compared with SlidingTabLayout, it
 * registers six broadcast actions, leaving out goToPageIndexQueryDetail and goBackToWatchList. It
 * also passes different integer arguments to its receiver and listeners.
 */
package hk.com.lanberel.ui.tabbar;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import drawable.DrawableLoader;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

import app.AppContext;
import app.obvanor.MultiActionReceiver;
import app.ui.listeners.ActionClickListener;
import app.util.BroadcastHelper;

import java.util.Objects;

import tab.SlidingTabStrip;
import tab.TabColorizer2;
import tab.TabItem;
import tab.PageItemMode;
import tab.TabPageListener;
import tab.TabPagerAdapter;

import pager.PageChangeListener;

public class SlidingTabLayout2 extends HorizontalScrollView {


    /**
     * A UI component that holds the title views
     */
    public final SlidingTabStrip tabStrip;


    /**
     * Assigned by setViewPager; selectTab reads its adapter only once the strip holds tabs, which
     * this class adds only while the pager is non-null.
     */
    public ViewPager viewPager;

    public PageChangeListener pageChangeListener;
    /**
     * Chooses the kind of tab setViewPager creates and whether selectTab swaps TEXT_IMAGE icons;
     * change it before setViewPager to affect the built views.
     */
    public PageItemMode tabbarMode = PageItemMode.TEXT;
    /**
     * Registered on attach and unregistered on detach; being final, one instance is reused each
     * time the view is attached again.
     */
    public final MultiActionReceiver tabActionReceiver = new MultiActionReceiver(this, 11);
    public Integer tabCount = 2;
    /**
     * viewPageID of the page a "menuBtnClick" broadcast opened; "menuCloseBtnClick" returns to it.
     */
    public int selectedPageId;
    /**
     * Pixel size used as square bounds for TEXT_IMAGE icons, since setCompoundDrawables draws with
     * the drawable's own bounds.
     */
    public final int drawableSize = getContext().getResources().getDimensionPixelSize(R.dimen.drawable_dp);

    /**
     * Subtracted from the display width before dividing among tabs. For example, 720 px minus 120
     * with 3 tabs gives each 600 / 3 = 200 px.
     */
    public int rightOffset = 0;
    /**
     * Handed to the strip only during setViewPager, once per tab.
     */
    public boolean highlightEnabled = true;
    /**
     * Sizes in dip: 10 for TEXT_IMAGE tabs and 16 for TEXT tabs, independent of which tab is
     * selected.
     */
    public final float unselectedTextSize = 10f;
    public final float selectedTextSize = 16f;
    /**
     * Pixel padding above and below TEXT_IMAGE tabs and icon-bearing IMAGE tabs; TEXT tabs
     * override it.
     */
    public final int tabPadding = 20;
    /**
     * Colours selectTab applies to every TextView tab. Debug mode replaces them from theme
     * attributes while tabs are built, and the replacements persist.
     */
    public int unselectedTextColor;
    public int selectedTextColor;
    public int tabBackgroundColor;
    /**
     * Starting text colour for TEXT tabs, overwritten by the first selectTab call.
     */
    public final int tabTextColor;
    /**
     * A resource ID rather than a colour, given to setBackgroundResource for TEXT tabs.
     */
    public final int tabBackgroundRes;
    /**
     * Left margin in pixels kept before the selected tab when scrolling: 24 dp, e.g. 48 px at
     * density 2.0.
     */
    public final int scrollOffset;

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the default tab colours and installs the empty strip as the only child; nothing is
     * shown until setViewPager adds tabs.
     */
    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.unselectedTextColor = getResources().getColor(R.color.theme1_tabfragment_item_text);
        this.selectedTextColor = getResources().getColor(R.color.theme1_tabfragment_item_text_selected);
        this.tabBackgroundColor = getResources().getColor(R.color.theme1_tabfragment_item_background);

        this.tabTextColor = getResources().getColor(R.color.theme1_tabfragment_tab_text);
        int tabTextColorSelected = getResources().getColor(R.color.theme1_tabfragment_tab_text_selected);
        this.tabBackgroundRes = R.color.theme1_tabfragment_tab_background;
        int tabBackgroundResSeleted = getResources().getColor(R.color.theme1_tabfragment_menu_text_selected);

        // Disable the H_Scroll bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        this.scrollOffset = (int) (getResources().getDisplayMetrics().density * 24);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


    }

    /**
     * @param position       index of the selected tab
     * @param positionOffset extra horizontal scroll
     */
    public final void selectTab(final int position, final int positionOffset) {
        View selectedTitle;
        final int tabStripChildCount = tabStrip.getChildCount();
        // Returns without change when there are no tabs or position is outside 0 to count minus 1.
        // Otherwise all TextView tabs are reset to unselected, then the one at position is
        // highlighted; ImageView tabs keep their look.
        boolean selectedTitleCondition = (tabStripChildCount != 0 && position >= 0 && position < tabStripChildCount);
        if (!selectedTitleCondition) {
            return;
        }
        selectedTitle = tabStrip.getChildAt(position);
        TabPagerAdapter pagerAdapter = (TabPagerAdapter) this.viewPager.getAdapter();
        int tabStripCount = tabStrip.getChildCount();
        TabPagerAdapter pagerAdapter2 = (TabPagerAdapter) this.viewPager.getAdapter();
        View selectedView = tabStrip.getChildAt(position);

        for (int i = 0; i < tabStripCount; i++) {
            if (tabStrip.getChildAt(i) instanceof TextView) {
                ((TextView) tabStrip.getChildAt(i)).setTextColor(this.unselectedTextColor);
                ((TextView) tabStrip.getChildAt(i)).setBackgroundColor(this.tabBackgroundColor);

                if (tabbarMode == PageItemMode.TEXT_IMAGE) {
                    // An icon is reset only for tabs with a non-zero image id; others keep
                    // whatever drawable they had.
                    if (pagerAdapter2.getTabItem(i).getImageResID() != 0) {
                        Drawable imageView = DrawableLoader.getDrawable(getContext(), pagerAdapter2.getTabItem(i).getImageResID());
                        imageView.setBounds(0, 0, drawableSize, drawableSize);
                        ((TextView) tabStrip.getChildAt(i)).setCompoundDrawables(null, imageView, null, null);
                        ((TextView) tabStrip.getChildAt(i)).setCompoundDrawablePadding(3);
                    }
                }
            }
        }

        if (selectedView instanceof TextView) {
            TextView tv = (TextView) selectedView;
            tv.setTextColor(this.selectedTextColor);

            if (tabbarMode == PageItemMode.TEXT_IMAGE) {

                // A selected icon is loaded only when the normal image id is non-zero, even though
                // the selected id is the one used.
                if (pagerAdapter2.getTabItem(position).getImageResID() != 0) {
                    Drawable imageView = DrawableLoader.getDrawable(getContext(), pagerAdapter2.getTabItem(position).getSelectedImageResID());
                    imageView.setBounds(0, 0, drawableSize, drawableSize);
                    tv.setCompoundDrawables(null, imageView, null, null);
                    tv.setCompoundDrawablePadding(3);
                }

            }
        }

        if (selectedTitle != null) {
            // Unless the first tab is selected without offset, keep a margin to the left of the selected tab.
            int selectedTitleLeft = selectedTitle.getLeft();
            // Example: tab left 600, positionOffset 20 and scrollOffset 48 give scrollTo(572).
            // Position 0 with offset 0 uses the tab's left as-is. HorizontalScrollView clamps
            // out-of-range values.
            int targetScrollX = selectedTitleLeft + positionOffset;
            if (position <= 0 && positionOffset <= 0) {
                scrollTo(targetScrollX, 0);
            } else {
                scrollTo(targetScrollX - scrollOffset, 0);
            }

        }
    }

    /**
     * @return true if highlight is enabled
     */
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }


    /**
     * Syncs the highlight to the pager's current page when tabs already exist, then subscribes the
     * receiver to the actions below.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            if (!ExtendedApplication.debugMode) {

            }
            selectTab(viewPager.getCurrentItem(), 0);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("menuBtnClick");
        filter.addAction("menuCloseBtnClick");
        filter.addAction("goToPageIndex");
        filter.addAction("webViewOpened");
        filter.addAction("hideFragmentHeaderTextView");
        filter.addAction("goBackToQuickOrderInput");

        // Uses the global context so that the unregister in onDetachedFromWindow, on the same
        // context, can find this receiver.
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), tabActionReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops broadcasts to this view after it leaves the window, matching the registration made
        // on attach.
        AppContext.getGlobalContext().unregisterReceiver(tabActionReceiver);
        super.onDetachedFromWindow();
    }


    /**
     * Set the custom tab colorizer to be used in the layout. If you only want to modify how
     * the indicator is drawn, use {@link #setSelectedIndicatorColors(int...)} or
     * {@link #setDividerColors(int...)}.
     *
     * @param tabColorizer the tab colorizer to use
     */
    public void setCustomTabColorizer(TabColorizer2 tabColorizer) {
        tabStrip.tabColors = tabColorizer;
        // Redraws the strip so the new colouring shows at once.
        tabStrip.invalidate();
    }

    /**
     * Sets the colors which will be used for the divider. If you need
     * more control over how these are drawn, use {@link #setCustomTabColorizer(TabColorizer2)}.
     * <p>
     * <p>Note: passing a value to this function will remove any previous {@link TabColorizer2}
     * instances set via {@link #setCustomTabColorizer(TabColorizer2)}.
     *
     * @param colors divider colors
     */
    public void setDividerColors(int... colors) {
        tabStrip.tabColors = null;
        tabStrip.defaultColors.dividerColors = (colors);
        tabStrip.invalidate();
    }

    /**
     * Sets whether highlighting is enabled; the flag is passed on to the tab strip.
     *
     * @param highlightEnabled highlight status
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        // Takes effect on the strip only at the next setViewPager call, which copies it there.
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * Set the {@link PageChangeListener}.
     *
     * @param listener listener to set
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = (listener);
    }

    /**
     * @param offset right offset
     */
    public void setRightOffset(int offset) {
        // Read only inside setViewPager, so set it before the tabs are built.
        rightOffset = offset;
    }

    /**
     * Set the colors to be used for the selected tab's indicator line.
     *
     * @param colors to use
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.tabColors = null;
        tabStrip.defaultColors.indicatorColors = (colors);
        tabStrip.invalidate();
    }

    /**
     * @param tabbarMode tab mode
     */
    public void setTabbarMode(PageItemMode tabbarMode) {
        // selectTab follows the new value at once; tab views change kind only when setViewPager
        // rebuilds them.
        this.tabbarMode = tabbarMode;
    }

    /**
     * @param viewPager view pager
     */
    public void setViewPager(ViewPager viewPager) {

        // Old tabs are always removed first, so a null pager leaves an empty bar. A non-null pager
        // needs a TabPagerAdapter and an Activity context, or the casts throw ClassCastException.
        // Each tab's width is (display width minus rightOffset) divided by the page count,
        // truncated; e.g. 1000 / 3 = 333.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;

        if (viewPager != null) {

            // ViewPager keeps a single listener of this kind, so this call replaces any one set
            // before through the same method.
            viewPager.setOnPageChangeListener(new TabPageListener(this, 1));

            TabPagerAdapter adapter = (TabPagerAdapter) this.viewPager.getAdapter();

            // A single click listener is shared by all tabs built in this pass.
            ActionClickListener listener = new ActionClickListener(this, 15);

            // Create a tab view
            TextView tabView;
            Objects.toString(tabbarMode);
            View tabLayout = null;
            Activity tempActivity = (Activity) getContext();
            // Display size is available before layout, unlike this view's own width.
            Display display = tempActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x - rightOffset;
            boolean isTabBarTextFull = false;
            for (int i = 0; i < adapter.getCount(); i++) {

                if (i == adapter.getCount() - 1) {
                    isTabBarTextFull = true;
                }
                TabItem tab = adapter.getTabItem(i);
                PageItemMode pageMode = this.tabbarMode;
                Objects.toString(pageMode);
                // Reloaded for every tab; the theme colours replace the constructor's values for
                // later selectTab calls too.
                if (ExtendedApplication.debugMode) {
                    this.unselectedTextColor = AppUtils.getAttrColor(getContext(),
                            R.attr.cn_tabbar_item_no_selected_text);
                    this.selectedTextColor = AppUtils.getAttrColor(getContext(),
                            R.attr.cn_tabbar_item_selected_text);
                    this.tabBackgroundColor = AppUtils.getAttrColor(getContext(),
                            R.attr.cn_tabbar_item_background);
                }
                if (pageMode == PageItemMode.TEXT_IMAGE) {
                    tabView = new TextView(getContext());
                    tabView.setGravity(Gravity.CENTER);
                    tabView.setText(this.getResources().getText(tab.getTitleResID()));
                    tabView.setTextColor(unselectedTextColor);
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unselectedTextSize);
                    tabView.setSingleLine();
                    if (isTabBarTextFull) {
                        tabView.setPadding(0, this.tabPadding, 0, this.tabPadding);
                    } else {
                        tabView.setPadding(0, this.tabPadding, 0, this.tabPadding);

                    }
                    tab.getImageResID();
                    if (tab.getImageResID() != 0) {
                        tab.getImageResID();
                        Drawable imageView = DrawableLoader.getDrawable(getContext(), tab.getImageResID());
                        imageView.setBounds(0, 0, drawableSize, drawableSize);
                        tabView.setCompoundDrawables(null, imageView, null, null);
                        tabView.setCompoundDrawablePadding(3);
                    }
                    // -1 equals opaque white as a colour int, so a white background colour skips
                    // setting a background.
                    if (tabBackgroundColor != -1) {
                        tabView.setBackgroundColor(tabBackgroundColor);

                    }
                    tabLayout = tabView;
                } else if (pageMode == PageItemMode.TEXT) {
                    tabView = new TextView(getContext());
                    tabView.setGravity(Gravity.CENTER);
                    tabView.setText(this.getResources().getText(tab.getTitleResID()));
                    tabView.setTextColor(tabTextColor);
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                    tabView.setTypeface(null, Typeface.BOLD);
                    tabView.setSingleLine();
                    if (isTabBarTextFull) {
                        tabView.setPadding(0, this.tabPadding, 0, this.tabPadding);
                    } else {
                        tabView.setPadding(0, this.tabPadding, 0, this.tabPadding);
                    }

                    if (tabBackgroundColor != -1) {
                        // The colour check decides whether the tabBackgroundRes resource is
                        // applied.
                        tabView.setBackgroundResource(tabBackgroundRes);
                    }
                    // 12 dp converted to pixels, e.g. 24 px at density 2.0, giving 12 px sides and
                    // 24 px top and bottom in place of the earlier tabPadding.
                    int tabHorizontalPadding = (int) (12 * getResources().getDisplayMetrics().density);
                    int tabVerticalPadding = (int) (12 * getResources().getDisplayMetrics().density);
                    tabView.setPadding(tabHorizontalPadding / 2, tabVerticalPadding, tabHorizontalPadding / 2, tabVerticalPadding);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 10);
                    tabView.setLayoutParams(params);

                    tabLayout = tabView;

                } else if (pageMode == PageItemMode.IMAGE) {

                    ImageView tabImageView = new ImageView(getContext());
                    // Set the icon if the tab has one.
                    tabImageView.setScaleType(ImageView.ScaleType.CENTER);
                    // With no image id the ImageView is left empty and unpadded, yet it still
                    // receives its width share.
                    if (tab.getImageResID() != 0) {

                        tabImageView.setImageDrawable(DrawableLoader.getDrawable(getContext(), tab.getImageResID()));
                        tabImageView.setPadding(0, this.tabPadding, 0, this.tabPadding);

                    }

                    if (tabBackgroundColor != -1) {
                        tabImageView.setBackgroundColor(tabBackgroundColor);

                    }
                    tabLayout = tabImageView;
                }

                View temp = tabLayout;
                // TextViews get a fixed width; other views only a minimum width, so they can grow
                // beyond it.
                if (temp instanceof TextView) {
                    ((TextView) temp).setWidth(width / adapter.getCount());
                } else {
                    temp.setMinimumWidth(width / adapter.getCount());
                }
                temp.setOnClickListener(listener);

                tabStrip.setHighlightEnabled(isHighlightEnabled());

                // Adapter order is kept, so child index matches page position for selectTab.
                tabStrip.addView(tabLayout);
            }

        }
    }

}
