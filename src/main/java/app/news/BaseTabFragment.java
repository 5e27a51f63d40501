/*
 * Base for tab pages: shows a placeholder text view, lazily supplies a tab bar item, and forwards
 * visibility changes to resumeChildren and pauseChildren, both empty here and open to override.
 */
package app.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

public class BaseTabFragment extends SpiceBaseFragment {


    public TabBarItem tabBarItem;


    public BaseTabFragment() {
        // Required empty public constructor
    }


    @Override
    public void resumeChildren() {
    }

    @Override
    public void pauseChildren() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The placeholder is seen only where a subclass does not replace onCreateView.
        TextView textView = new TextView(getActivity());
        textView.setText("BaseFragment");
        return textView;
    }


    public TabBarItem getTabBarItem() {
        // Creates an item with an empty title on first access, so callers never get null.
        if (tabBarItem == null) {
            tabBarItem = new TabBarItem("", 0);
        }
        return tabBarItem;
    }

    public void setTabBarItem(TabBarItem i) {
        tabBarItem = i;

    }

    // Resumes or pauses the children when visibility changes while resumed
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                resumeChildren();
            } else {
                pauseChildren();
            }
        }
    }

    /**
     * The int argument is ignored; this builds the same fragment as the no-argument constructor.
     */
    public BaseTabFragment(int i) {
    }

}
