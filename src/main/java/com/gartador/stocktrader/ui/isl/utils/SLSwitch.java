package com.gartador.stocktrader.ui.isl.utils;

import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * A row of toggle buttons of which exactly one is on, like a segmented switch: turning one on
 * turns the others off (CheckedChangeHandler kind 0), and the one on is drawn selected. No screen
 * of this app builds one.
 */
public class SLSwitch {
    public final ArrayList<ToggleButton> buttons = new ArrayList<>();

    /**
     * Draws the button as its state is: selected and opaque when on, dimmed when off.
     */
    public void updateButtonState(ToggleButton button) {
        boolean on = button.isChecked();
        button.setSelected(on);
        button.setAlpha(on ? 1.0f : 0.6f);
    }
}
