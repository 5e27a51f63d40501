/*
 * Hosts daily and monthly statement child fragments behind two tab buttons. onCreateView picks one
 * of two layouts by ExtendedApplication.debugMode, attaches TabClickListener 0 and 1, and creates
 * both children. onActivityCreated then applies the matching tab style. That style maps
 * statementType through CountryModeUtil.getTabIndex and swaps the chosen child into
 * estatementContainerLayout. The buttons and children from onCreateView must exist before either
 * style method runs. The hint views are set only for the debugMode layout, which is the one
 * applyCnTabStyle uses.
 */
package hk.com.lanberel.ui.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

import api.AppSession;
import app.kyc.BaseFragment;
import app.mode.CountryModeUtil;

public final class StatementFragment extends BaseFragment {

    /**
     * Looked up in onCreateView; the style methods use them without null checks.
     */
    public Button dailyButton, monthlyButton;
    /**
     * Passed through CountryModeUtil.getTabIndex to pick the tab; an index other than 0 or 1
     * selects no child.
     */
    public int statementType = 1;
    public DailyStatementFragment dailyFragment;
    public MonthlyStatementFragment monthlyFragment;

    /**
     * Found only in the debugMode layout and null otherwise, so only applyCnTabStyle may touch
     * them.
     */
    public View dailyHint;
    public View monthlyHint;

    @Override
    public final boolean onEvent(int nId, int nSessionId, Object obj) {
        // Every event is reported as handled, with no action taken.
        return true;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void pauseChildren() {
        // Detaches this screen from session callbacks and UI context while paused; resumeChildren
        // does not reattach them.
        AppSession.current.setCallback(null);
        AppSession.current.setUIContext(null);
    }

    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);

        this.getActivity();

        dailyButton.getBackground().getConstantState().newDrawable();

        // This choice mirrors the layout picked in onCreateView, since applyCnTabStyle needs the
        // hint views that only that layout provides.
        if (ExtendedApplication.debugMode) {
            applyCnTabStyle();
        } else {
            applyTabStyle();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        if (ExtendedApplication.debugMode) {
            v = inflater.inflate(R.layout.view_cn_estatement, container, false);
            dailyHint = v.findViewById(R.id.dailyStatementHint);
            monthlyHint = v.findViewById(R.id.monthlyStatementHint);
        } else {
            v = inflater.inflate(R.layout.view_estatement, container, false);
        }

        dailyButton = (Button) v.findViewById(R.id.dailyStatementButton);
        monthlyButton = (Button) v.findViewById(R.id.monthlyStatementButton);

        // Listeners are attached only to buttons present in the inflated layout.
        if (dailyButton != null)
            dailyButton.setOnClickListener(new TabClickListener(this, 0));

        if (monthlyButton != null)
            monthlyButton.findViewById(R.id.monthlyStatementButton).setOnClickListener(new TabClickListener(this, 1));

        // Both children are created up front and reused, so switching tabs replaces views without
        // losing these instances.
        dailyFragment = new DailyStatementFragment();
        monthlyFragment = new MonthlyStatementFragment();

        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * Both buttons are reset to the unselected colours first, then the selected one is recoloured,
     * so only one tab ever looks active.
     */
    public final void applyTabStyle() {
        dailyButton
                .setBackgroundColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        monthlyButton
                .setBackgroundColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));

        dailyButton.setTextColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        monthlyButton.setTextColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // Index 0 shows the daily child and 1 the monthly one; any other value commits an empty
        // transaction and leaves both tabs unselected.
        int index = CountryModeUtil.getTabIndex(statementType);
        if (index == 0) {
            transaction.replace(R.id.estatementContainerLayout, dailyFragment);

            dailyButton.setBackgroundColor(this.getResources().getColor(
                    R.color.theme1_cashio_tab_selected_background_color));

            dailyButton.setTextColor(this.getResources().getColor(
                    R.color.theme1_cashio_tab_selected_text_color));
        } else if (index == 1) {
            transaction.replace(R.id.estatementContainerLayout, monthlyFragment);

            monthlyButton.setBackgroundColor(this.getResources().getColor(
                    R.color.theme1_cashio_tab_selected_background_color));

            monthlyButton.setTextColor(this.getResources().getColor(
                    R.color.theme1_cashio_tab_selected_text_color));
        }

        transaction.commit();
    }

    /**
     * Colours come from theme attributes resolved against the top activity. Unlike applyTabStyle,
     * the unselected button's colours are not reset here.
     */
    public final void applyCnTabStyle() {

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        int index = CountryModeUtil.getTabIndex(statementType);
        if (index == 0) {
            transaction.replace(R.id.estatementContainerLayout, dailyFragment);

            dailyButton.setBackgroundColor(AppUtils.getAttrColor( ExtendedApplication.topActivity,
                                R.attr.cn_estatement_highlight_color));

            dailyButton.setTextColor(AppUtils.getAttrColor( ExtendedApplication.topActivity,
                                R.attr.cn_estatement_text_color));

            // INVISIBLE keeps the hidden hint's space, so the layout does not shift when tabs
            // change.
            dailyHint.setVisibility(View.VISIBLE);
            monthlyHint.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            transaction.replace(R.id.estatementContainerLayout, monthlyFragment);

            monthlyButton.setBackgroundColor(AppUtils.getAttrColor( ExtendedApplication.topActivity,
                                R.attr.cn_estatement_highlight_color));

            monthlyButton.setTextColor(AppUtils.getAttrColor( ExtendedApplication.topActivity,
                                R.attr.cn_estatement_text_color));

            dailyHint.setVisibility(View.INVISIBLE);
            monthlyHint.setVisibility(View.VISIBLE);
        }

        transaction.commit();
    }
}
