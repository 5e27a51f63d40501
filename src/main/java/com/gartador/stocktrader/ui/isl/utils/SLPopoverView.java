package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import app.alert.PopoverList;

/**
 * A drop-down picker of the chart screen: an anchor toggle button showing the option picked, and
 * a list of options shown in an overlay over the screen while it is open.
 */
public class SLPopoverView extends View {
    /** The options, in list order. */
    public String[] items;
    /** The list of options (its adapter reports taps). */
    public PopoverList listContainer;
    /** The button the list drops down from; it shows the option picked. */
    public ToggleButton anchorButton;
    /** Covers the screen while the list is open; a tap on it closes the list. */
    public RelativeLayout overlayLayout;
    /** 1 shows the list below the anchor. */
    public int displayMode;
    public Integer selectedIndex = 0;
    /** Told the index picked. */
    public Object selectionListener;

    public SLPopoverView(Context context) {
        super(context);
    }

    public int getSelectedIndex() {
        return selectedIndex == null ? 0 : selectedIndex;
    }

    public void setOnSelectListener(Object listener) {
        this.selectionListener = listener;
    }

    /**
     * Closes the list: the overlay leaves the screen and the anchor shows closed again.
     */
    public void dismiss() {
        if (overlayLayout != null && overlayLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
        }
        if (anchorButton != null) {
            anchorButton.setChecked(false);
        }
    }
}
