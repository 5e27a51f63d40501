/*
 * Horizontally scrolling tab bar that builds one tab view per page of a ViewPager with a
 * TabPagerAdapter and keeps the tabs' colours, icons and scroll position in step with the selected
 * page. setViewPager clears the strip, installs a TabPageListener on the pager and adds a TextView
 * or ImageView for each TabItem, each sized to an equal share of the display width minus
 * rightOffset. selectTab then recolours the tabs and scrolls the chosen one into view. Mode,
 * rightOffset and the highlight flag are read while tabs are built, so set them before
 * setViewPager. While attached to a window the view listens for eight broadcast actions through
 * tabActionReceiver.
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

import tab.PageItemMode;
import tab.SlidingTabStrip;
import tab.TabColorizer2;
import tab.TabItem;
import tab.TabPageListener;
import tab.TabPagerAdapter;

import pager.PageChangeListener;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Pager whose adapter supplies the tabs, set by setViewPager. selectTab reads its adapter only
     * after finding tab views in the strip, and this class adds tab views only while it is
     * non-null.
     */
    public ViewPager viewPager;
    public PageChangeListener pageChangeListener;
    /**
     * Picks the tab view built per page: TEXT_IMAGE gives a TextView with a top icon, TEXT a bold
     * TextView, and IMAGE an ImageView. selectTab swaps icons only in TEXT_IMAGE mode.
     */
    public PageItemMode tabbarMode = PageItemMode.TEXT;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; the same final
     * instance serves every attach cycle.
     */
    public final MultiActionReceiver tabActionReceiver = new MultiActionReceiver(this, 10);
    public Integer tabCount = 2;
    /**
     * viewPageID of the page a "menuBtnClick" broadcast opened; "menuCloseBtnClick" returns to it.
     */
    public int selectedPageId;
    /**
     * Square bounds, in pixels, for icons on TEXT_IMAGE tabs. They are needed because
     * setCompoundDrawables draws a drawable at its own bounds.
     */
    public final int drawableSize = getContext().getResources().getDimensionPixelSize(R.dimen.drawable_dp);

    /**
     * Pixels taken off the display width before it is split among tabs. For example, a 1080 px
     * display with offset 80 and 4 tabs gives each tab 1000 / 4 = 250 px.
     */
    public int rightOffset = 0;

    /**
     * Copied into the tab strip only while setViewPager builds tabs, so a later change reaches the
     * strip at the next rebuild.
     */
    public boolean highlightEnabled = true;

    public final float unselectedTextSize = 10f;
    public final float selectedTextSize = 16f;
    /**
     * Vertical padding in pixels for TEXT_IMAGE tabs and icon-bearing IMAGE tabs; TEXT tabs
     * replace it with density-scaled padding.
     */
    public final int tabPadding = 20;

    /**
     * These three colours drive selectTab's recolouring. In debug mode setViewPager overwrites
     * them from theme attributes, and the new values stay for later calls.
     */
    public int unselectedTextColor;
    public int selectedTextColor;
    public int tabBackgroundColor;

    public final int tabTextColor;

    /**
     * Holds a resource ID, not a colour value; it is passed to setBackgroundResource for TEXT
     * tabs.
     */
    public final int tabBackgroundRes;

    /**
     * Margin kept to the left of the selected tab when scrolling: 24 dp, for example 72 px at
     * density 3.0.
     */
    public final int scrollOffset;

    /**
     * Sole child of this scroll view. Tabs are added in adapter order, so a child's index equals
     * its page position, which selectTab relies on.
     */
    public final SlidingTabStrip tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the default tab colours from resources and adds the still-empty tab strip; tabs appear
     * only after setViewPager.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.unselectedTextColor = getResources().getColor(R.color.theme1_tabfragment_item_text);
        this.selectedTextColor = getResources().getColor(R.color.theme1_tabfragment_item_text_selected);
        int selectedTextColorMenu = getResources().getColor(R.color.theme1_tabfragment_item_menu_text_selected);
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

    public final void selectTab(final int position, final int positionOffset) {
        View selectedTitle;
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an out-of-range position makes the call a no-op. Otherwise every
        // TextView tab is reset to the unselected colour, background and normal icon, then the
        // chosen one gets the selected colour and icon. ImageView tabs are left untouched.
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
                    // Only tabs whose TabItem has a non-zero image id get an icon. Bounds are set
                    // first because setCompoundDrawables uses the drawable's existing bounds.
                    if (pagerAdapter2.getTabItem(i).getImageResID() != 0) {
                        Drawable imageView = DrawableLoader.getDrawable(getContext(), pagerAdapter2.getTabItem(i).getImageResID());
                        imageView.setBounds(0, 0, drawableSize, drawableSize);
                        ((TextView) tabStrip.getChildAt(i)).setCompoundDrawables(null, imageView, null, null);
                        ((TextView) tabStrip.getChildAt(i)).setCompoundDrawablePadding(3);
                    }
                    if (!ExtendedApplication.debugMode) {
                    }


                }
            }
        }

        if (selectedView instanceof TextView) {
            TextView tv = (TextView) selectedView;
            tv.setTextColor(this.selectedTextColor);

            if (tabbarMode == PageItemMode.TEXT_IMAGE) {

                // The test reads the normal image id but loads the selected icon id, so a selected
                // icon shows only for tabs that also have a normal one.
                if (pagerAdapter2.getTabItem(position).getImageResID() != 0) {
                    Drawable imageView = DrawableLoader.getDrawable(getContext(), pagerAdapter2.getTabItem(position).getSelectedImageResID());
                    imageView.setBounds(0, 0, drawableSize, drawableSize);
                    tv.setCompoundDrawables(null, imageView, null, null);
                    tv.setCompoundDrawablePadding(3);
                }

                if (!ExtendedApplication.debugMode) {

                }

            }
        }

        if (selectedTitle != null) {
            // Unless the first tab is selected without offset, keep a margin to the left of the selected tab.
            int selectedTitleLeft = selectedTitle.getLeft();
            // Example: tab left 400, positionOffset 0 and scrollOffset 72 scroll to 328, leaving a
            // 72 px margin; position 0 with no offset scrolls to the tab's own left.
            // HorizontalScrollView clamps the value to its scroll range.
            int targetScrollX = selectedTitleLeft + positionOffset;
            if (position <= 0 && positionOffset <= 0) {
                scrollTo(targetScrollX, 0);
            } else {
                scrollTo(targetScrollX - scrollOffset, 0);
            }
        }
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }


    /**
     * Re-applies selection for the pager's current page so the highlight matches it even when tabs
     * were built before attach, then subscribes the receiver.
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
        filter.addAction("goToPageIndexQueryDetail");
        filter.addAction("webViewOpened");
        filter.addAction("hideFragmentHeaderTextView");
        filter.addAction("goBackToQuickOrderInput");
        filter.addAction("goBackToWatchList");
        // Registered on the global context; onDetachedFromWindow unregisters from that same
        // context, which Android requires for the receiver to be found.
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), tabActionReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends broadcast delivery to this view once it leaves the window, balancing the
        // registration made on attach.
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
        this.tabStrip.tabColors = tabColorizer;
        this.tabStrip.invalidate();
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
        this.tabStrip.tabColors = null;
        this.tabStrip.defaultColors.dividerColors = colors;
        this.tabStrip.invalidate();
    }

    /**
     * Sets whether highlighting is enabled; the flag is passed on to the tab strip.
     *
     * @param highlightEnabled highlight status
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        // Only stores the flag; the strip receives it when setViewPager next builds tabs.
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * Set the {@link PageChangeListener}.
     *
     * @param listener listener to set
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * @param offset right offset
     */
    public void setRightOffset(int offset) {
        // Read when setViewPager computes tab widths, so it must be set before that call.
        this.rightOffset = offset;
    }

    /**
     * Set the colors to be used for the selected tab's indicator line.
     *
     * @param colors to use
     */
    public void setSelectedIndicatorColors(int... colors) {
        this.tabStrip.tabColors = null;
        this.tabStrip.defaultColors.indicatorColors = colors;
        this.tabStrip.invalidate();
    }

    /**
     * @param tabbarMode tab mode
     */
    public void setTabbarMode(PageItemMode tabbarMode) {
        // selectTab uses the new mode at once, but existing tab views keep the kind built under
        // the old mode until setViewPager runs again.
        this.tabbarMode = tabbarMode;
    }

    /**
     * @param viewPager view pager
     */
    public void setViewPager(ViewPager viewPager) {

        // Passing null clears the tabs and the pager reference and does nothing else. Otherwise
        // the adapter must be a TabPagerAdapter and the context an Activity, or the casts below
        // throw ClassCastException. Each tab gets (display width minus rightOffset) / page count,
        // e.g. 1080 / 3 = 360; integer division drops any remainder.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;

        if (viewPager != null) {

            // ViewPager.setOnPageChangeListener holds a single listener, so this replaces any
            // listener set earlier through that method.
            viewPager.setOnPageChangeListener(new TabPageListener(this, 0));

            TabPagerAdapter adapter = (TabPagerAdapter) this.viewPager.getAdapter();

            ActionClickListener listener = new ActionClickListener(this, 14);

            // Create a tab view
            TextView tabView;
            Objects.toString(tabbarMode);
            View tabLayout = null;
            Activity tempActivity = (Activity) getContext();
            // Width comes from the default display rather than this view's measured size, so it is
            // available before layout has run.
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
                // Runs for each tab; the theme colours it loads replace the constructor's values
                // for all later selectTab calls.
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
                    // -1 is the int for opaque white, so a white tabBackgroundColor leaves the
                    // view's default background in place.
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
                        // Here the colour test gates a resource background, not tabBackgroundColor
                        // itself.
                        tabView.setBackgroundResource(tabBackgroundRes);
                    }
                    // 12 dp in pixels, halved on the sides. At density 3.0 that is 18 px left and
                    // right and 36 px top and bottom, replacing the tabPadding set above.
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
                    // Without an image id the ImageView stays empty and unpadded, but still takes
                    // its width share.
                    if (tab.getImageResID() != 0) {

                        tabImageView.setImageDrawable(DrawableLoader.getDrawable(getContext(), tab.getImageResID()));
                        tabImageView.setPadding(0, this.tabPadding, 0, this.tabPadding);

                    }

                    if (tabBackgroundColor != -1) {
                        tabImageView.setBackgroundColor(tabBackgroundColor);

                    }
                    tabLayout = tabImageView;
                }

                // TextViews get an exact width; ImageViews get only a minimum, so they may grow
                // wider than their share.
                if (tabLayout instanceof TextView) {
                    ((TextView) tabLayout).setWidth(width / adapter.getCount());
                } else {
                    tabLayout.setMinimumWidth(width / adapter.getCount());
                }
                tabLayout.setOnClickListener(listener);

                tabStrip.setHighlightEnabled(isHighlightEnabled());

                // Added in adapter order; selectTab maps page position to child index by this
                // order.
                tabStrip.addView(tabLayout);
            }

        }
    }

}
