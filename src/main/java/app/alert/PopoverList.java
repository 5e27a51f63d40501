package app.alert;

import android.content.Context;
import android.widget.LinearLayout;

import app.obvanor.NavigationDispatcher;

/**
 * The list part of a popover picker: the options' list view (inflated into it) with the adapter
 * that reports taps, and the listener told which option was picked.
 */
public class PopoverList extends LinearLayout {
    public PopoverAdapter adapter;
    public NavigationDispatcher subscriber;

    public PopoverList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnSelectListener(NavigationDispatcher listener) {
        this.subscriber = listener;
    }
}
