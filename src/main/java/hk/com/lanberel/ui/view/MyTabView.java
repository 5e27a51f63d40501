/*
 * Vertical LinearLayout holding a row of equal-width text tabs and a content area below it, or
 * above it when tabPosition is 1. The two-argument constructor sets default colours, and then
 * initLayout builds both containers. addTabs fills the row and marks one tab selected, and
 * setContentView swaps the single view shown in the content area. Tab clicks go to
 * ActionClickListener(this, 16), and tabs are tagged with 1-based indexes, the same numbering that
 * getFirstVisibleIndex returns.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import util.StockUtil;

import app.ui.listeners.ActionClickListener;

import tabs.TabSelectedListener;

/**
 * 自定义标签控件
 */
public class MyTabView extends LinearLayout {
    /**
     * Read only by initLayout, and the two-argument constructor sets it to 0 just before that
     * call, so tabs built by that constructor always sit on top.
     */
    public int tabPosition;//tab位置 1:tab在底部/0:tab在顶部

    /**
     * Background and text colour resources are read as each tab is built, so the setters affect
     * only tabs added afterwards.
     */
    public int leftTabBgResId;
    public int centerTabBgResId;
    public int rightTabBgResId;

    public int normalTextColorResId;
    public int pressTextColorResId;
    public LinearLayout tabContainer;

    public LinearLayout contentContainer;
    public TextView selectedTab;
    public TabSelectedListener tabSelectedListener;

    /**
     * Unlike the two-argument constructor, this one neither sets defaults nor calls initLayout, so
     * tabContainer and contentContainer stay null until initLayout runs.
     */
    public MyTabView(Context context) {
        super(context);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabPosition = 0;
        leftTabBgResId = R.color._333333;
        centerTabBgResId = R.color._333333;
        rightTabBgResId = R.color._333333;
        normalTextColorResId = R.color.white_list_bg;
        pressTextColorResId = R.color.colorRed;
        initLayout();
    }

    /**
     * 初始化布局
     */
    public final void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);

        //创建tab
        tabContainer = new LinearLayout(this.getContext());
        tabContainer.setOrientation(HORIZONTAL);

        final ViewGroup.MarginLayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        contentContainer=new LinearLayout(this.getContext());
        contentContainer.setOrientation(HORIZONTAL);
        // Puts 8dp of space below the tab row.
        tabLayoutParams.setMargins(0, 0, 0, StockUtil.dpToPx(8.0F));
        tabContainer.setLayoutParams(tabLayoutParams);
        contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        if (tabPosition == 1) {
            addView(contentContainer);
            addView(tabContainer);
        } else {
            addView(tabContainer);
            addView(contentContainer);
        }
    }

    /**
     * 添加标签标题
     */
    public final void addTabs(String[] names, int defaultShow) {

        // The index i is 0-based and is compared with defaultShow, while the tag is i + 1. An
        // out-of-range defaultShow selects no tab and leaves selectedTab as it was.
        for (int i = 0; i < names.length; i++) {
            TextView t = new TextView(getContext());
            // Width 0 with weight 1 splits the row equally, so three tabs each take a third;
            // height is fixed at 32dp.
            t.setLayoutParams(new LinearLayout.LayoutParams(0, StockUtil.dpToPx(32), 1));
            t.setText(names[i]);

            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);// 字号
            t.setTag(i + 1);


            // The last position is checked first, so a lone tab gets the right background, and
            // three tabs get left, center and right.
            if (i == names.length - 1) {
                t.setBackgroundResource(rightTabBgResId);
            } else {
                if (i > 0) {
                    t.setBackgroundResource(centerTabBgResId);
                } else {
                    t.setBackgroundResource(leftTabBgResId);
                }
            }

            t.setOnClickListener(new ActionClickListener(this, 16));
            if (i == defaultShow) {
                selectedTab = t;
                selectedTab.setSelected(true);
                selectedTab.setTextColor(getResources().getColor(pressTextColorResId));
            } else {
                t.setTextColor(getResources().getColor(normalTextColorResId));
            }
            tabContainer.addView(t);
        }
    }

    /**
     * 设置底部显示的内容
     */
    public final void setContentView(View v) {
        // Holds at most one child. If v already has a parent, it is detached from that parent first.
        try {
            // Android will not add a view that already has a parent, hence the detach; any
            // Throwable here is swallowed without notice.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            contentContainer.removeAllViews();
            contentContainer.addView(v);
        } catch (Throwable e) {
        }
    }

    /**
     * 获取tab中第一个显示的按钮索引
     *
     * @return int
     */
    public int getFirstVisibleIndex() {
        // Returns the 1-based position that matches the tags from addTabs, for example 2 when only
        // the first tab is hidden, or -1 when no tab is visible.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * 获取当前选中显示的View
     *
     * @return View
     */
    public View getShowView() {
        // Returns null when no content view has been set.
        return contentContainer.getChildAt(0);
    }

    /**
     * set 点击事件
     *
     * @param tabListener
     */
    public void setOnTabSelectedListener(TabSelectedListener tabListener) {
        this.tabSelectedListener = tabListener;
    }

    public void setLeftTabBgResId(int leftTabBgResId) {
        this.leftTabBgResId = leftTabBgResId;
    }

    public void setCenterTabBgResId(int centerTabBgResId) {
        this.centerTabBgResId = centerTabBgResId;
    }

    public void setRightTabBgResId(int rightTabBgResId) {
        this.rightTabBgResId = rightTabBgResId;
    }

    public void setNormalTextColorResId(int normalTextColorResId) {
        this.normalTextColorResId = normalTextColorResId;
    }

    public void setPressTextColorResId(int pressTextColorResId) {
        this.pressTextColorResId = pressTextColorResId;

    }

    /**
     * h is in pixels and replaces the content area's layout params while keeping full width.
     */
    public void setViewLayoutHeight(int h){
         contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,h));
    }

    public void setViewLayoutBg(int resId){
        contentContainer.setBackgroundResource(resId);
    }
}
