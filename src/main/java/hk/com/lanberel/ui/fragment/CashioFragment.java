/*
 * Builds the cash in/out screen: deposit, withdrawal and eDDA tab buttons above one container that
 * holds a deposit and a withdrawal child fragment. onCreateView inflates an edition-specific
 * layout, wires each button it finds to CashioButtonClickListener and creates the children,
 * choosing the deposit class from hvReceipt. onActivityCreated then adds both children to the
 * container and applies the first styling. The C edition styles tabs through
 * applySelectedTabStyle, which moves hint views, and other editions through
 * applyUnselectedTabStyle, which recolours buttons; both hide the two children and show the one
 * mapped from selectedTab. resumeChildren refreshes both forms and broadcasts the
 * maximum-withdrawal request each time the page returns.
 */
package hk.com.lanberel.ui.fragment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import api.XmlPacket;
import api.ResponseCallback;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import app.mode.CountryModeUtil;

public final class CashioFragment extends BaseFragment implements ResponseCallback {
    public Button depositButton;
    /**
     * The three hint views are found only in the C edition layout and stay null elsewhere, which
     * is why applySelectedTabStyle is reached only when IS_C_EDITION is set.
     */
    public View depositHint;
    /**
     * This is declared as FundDepositFragment2 but may hold a FundDepositFragment, so that class
     * must be a subtype of FundDepositFragment2.
     */
    public FundDepositFragment2 depositFragment;
    public Button eddaButton;
    public View eddaHint;
    /**
     * Read once in onCreateView: true picks FundDepositFragment and false picks
     * FundDepositFragment2, so sethvReceipt has an effect only when it is called before the view
     * is created.
     */
    public Boolean hvReceipt = true;
    /**
     * 1 is deposit, 2 is withdrawal and 3 is eDDA, as CashioButtonClickListener sets it. Styling
     * maps it through CountryModeUtil.toIndex and shows deposit for 0 and withdrawal for 1.
     */
    public int selectedTab = 1;
    public Button withdrawalButton;
    public View withdrawalHint;
    public WithdrawalCcyFragment withdrawalFragment;

    @Override
    public final void initViews() {}

    @Override
    public final void resumeChildren() {
        getActivity();
        // the page shows again: after a client switch made on another page, its forms offer the
        // chosen client's accounts and currencies
        this.depositFragment.refillForClient();
        this.withdrawalFragment.refillForClient();
        // Sent on every resume as well as on a withdrawal tab click, so the maximum withdrawal is
        // requested again whenever the page comes back.
        Intent intent = new Intent();
        intent.setAction("callMaximumWithdrawalAPI");
        intent.putExtra("callMaximumWithdrawalAPI", "callMaximumWithdrawalAPI");
        getActivity().sendBroadcast(intent);
        // Runs on every resume in the C edition: sets the footer's right text and points the left
        // disclaimer button at listener mode 3, which opens the disclaimer page.
        if (ExtendedApplication.IS_C_EDITION) {
            View tv = getView().findViewById(R.id.footbarFragment);
            tv = tv.findViewById(R.id.rightFooterBarTimeTextView);
            ((TextView) tv).setText(R.string.disclaimer_providedby_lanberel);
            getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton).setOnClickListener(new CashioButtonClickListener(this, 3));
        }
    }

    @Override
    public final void pauseChildren() {}

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity();
        this.depositButton.getBackground().getConstantState().newDrawable();
        // Both children go into the same container in one transaction. The styling call that
        // follows commits a second transaction that hides both and shows the selected one, so only
        // one form is visible at a time.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.cashioContainerLayout, this.depositFragment);
        if (ExtendedApplication.IS_C_EDITION) {
        }
        transaction.add(R.id.cashioContainerLayout, this.withdrawalFragment);
        transaction.commit();
        if (ExtendedApplication.IS_C_EDITION) {
            applySelectedTabStyle();
        } else {
            applyUnselectedTabStyle();
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.view_cashio, viewGroup, false);
        // The C edition replaces the default layout with view_cn_cashio, and only that layout is
        // searched for the hint views.
        if (ExtendedApplication.IS_C_EDITION) {
            rootView = layoutInflater.inflate(R.layout.view_cn_cashio, viewGroup, false);
            this.depositHint = rootView.findViewById(R.id.depositHint);
            this.withdrawalHint = rootView.findViewById(R.id.withdrawalHint);
            this.eddaHint = rootView.findViewById(R.id.eddaHint);
        }
        this.depositButton = (Button) rootView.findViewById(R.id.depositButton);

        this.withdrawalButton = (Button) rootView.findViewById(R.id.withdrawalButton);
        // A layout without eddaButton yields null here, and the null check below uses that to skip
        // wiring it.
        try {
            this.eddaButton = (Button) rootView.findViewById(R.id.eddaButton);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.depositButton != null) {
            this.depositButton.setOnClickListener(new CashioButtonClickListener(this, 0));
        }
        if (this.withdrawalButton != null) {
            // findViewById on the button matches the button's own id, so this returns
            // withdrawalButton itself.
            Button currencyChangeButton = (Button) this.withdrawalButton.findViewById(R.id.withdrawalButton);
            currencyChangeButton.setOnClickListener(new CashioButtonClickListener(this, 1));
        }
        if (this.eddaButton != null) {
            this.eddaButton.setOnClickListener(new CashioButtonClickListener(this, 2));
        }
        // The children are created here, after the buttons, but are added to the container only in
        // onActivityCreated.
        if (this.hvReceipt) {
            this.depositFragment = new FundDepositFragment();
        } else {
            this.depositFragment = new FundDepositFragment2();
        }
        this.withdrawalFragment = new WithdrawalCcyFragment();
        if (ExtendedApplication.IS_C_EDITION) {
        }
        return rootView;
    }

    public final void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * Non-C styling: every tab button is first painted in the unselected colours. After both
     * children are hidden and one is shown, the selected button is repainted.
     */
    public final void applyUnselectedTabStyle() {
        this.depositButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        this.withdrawalButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        this.depositButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        this.withdrawalButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        // eDDA colouring is wrapped in try so that a layout without eddaButton only logs the
        // exception.
        try {
            this.eddaButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
            this.eddaButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ExtendedApplication.IS_C_EDITION) {
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(this.depositFragment);
        transaction.hide(this.withdrawalFragment);
        // A toIndex result of 0 shows deposit and 1 shows withdrawal; any other result leaves both
        // children hidden and no button marked as selected.
        switch (CountryModeUtil.toIndex(this.selectedTab)) {
            case 0:
                transaction.show(this.depositFragment);
                this.depositButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_selected_background_color));
                this.depositButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_selected_text_color));
                break;
            case 1:
                transaction.show(this.withdrawalFragment);
                this.withdrawalButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_selected_background_color));
                this.withdrawalButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_selected_text_color));
                break;
        }
        transaction.commit();
    }

    /**
     * C edition styling gives all three buttons the same background colour, so the selected tab is
     * marked by its hint view becoming visible rather than by colour.
     */
    public final void applySelectedTabStyle() {
        this.depositHint.setVisibility(View.INVISIBLE);
        this.withdrawalHint.setVisibility(View.INVISIBLE);
        if (ExtendedApplication.IS_C_EDITION) {
        }
        // The eDDA hint uses GONE, which releases its space, while the deposit and withdrawal
        // hints keep their space as INVISIBLE.
        this.eddaHint.setVisibility(View.GONE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(this.depositFragment);
        transaction.hide(this.withdrawalFragment);
        switch (CountryModeUtil.toIndex(this.selectedTab)) {
            case 0:
                transaction.show(this.depositFragment);
                this.depositButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.withdrawalButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.eddaButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.depositHint.setVisibility(View.VISIBLE);
                break;
            case 1:
                transaction.show(this.withdrawalFragment);
                this.depositButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.withdrawalButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.eddaButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.withdrawalHint.setVisibility(View.VISIBLE);
                break;
        }
        transaction.commit();
    }

    @Override
    public final void onResponse(XmlPacket apiRequest, XMLApiResponseMessage message, int i) {
    }

    public void sethvReceipt(Boolean value) {
        this.hvReceipt = value;
    }

    @Override
    public final void onRequestFailed() {

    }
}
