package app.obvanor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The tab of an order page (order journal or outstanding orders) in the market information tab
 * bar. Choosing it opens the page of the host activity (BeforeLoginMainActivity.showPage(page)),
 * so the tab itself only names that page.
 */
public final class OrderFragment extends BaseFragment {
    /** The host activity's page that the tab opens. */
    public int page;

    public OrderFragment() {
    }

    public OrderFragment(int i) {
        super(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(getTabBarItem().getTitle());
        return label;
    }
}
