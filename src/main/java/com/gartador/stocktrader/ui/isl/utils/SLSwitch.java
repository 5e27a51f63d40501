package com.gartador.stocktrader.ui.isl.utils;

import android.widget.ToggleButton;

import java.util.ArrayList;

import app.alert.CheckedChangeHandler;

/**
 * A row of toggle buttons of which exactly one is on, like a segmented switch: turning one on
 * turns the others off (CheckedChangeHandler kind 0), and the one on is drawn selected.
 */
public class SLSwitch {
    public final ArrayList<ToggleButton> buttons = new ArrayList<>();

    public SLSwitch(ToggleButton... toggles) {
        CheckedChangeHandler handler = new CheckedChangeHandler(this, 0);
        for (ToggleButton toggle : toggles) {
            buttons.add(toggle);
            toggle.setOnCheckedChangeListener(handler);
            updateButtonState(toggle);
        }
    }

    /**
     * Draws the button as its state is: selected and opaque when on, dimmed when off.
     */
    public void updateButtonState(ToggleButton button) {
        boolean on = button.isChecked();
        button.setSelected(on);
        button.setAlpha(on ? 1.0f : 0.6f);
    }

    /**
     * The index of the button that is on, or -1.
     */
    public int getCheckedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }
}
