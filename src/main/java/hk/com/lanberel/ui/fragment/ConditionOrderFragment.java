/*
 * Shows a condition-order form with ask and bid labels, trigger and stop-limit price inputs, and
 * condition, cancel, confirm and help controls. All views are looked up in onActivityCreated,
 * after onCreateView has inflated the layout, and the fields are public so the click listener
 * classes can read and change them. The condition selector goes to ConditionTypeClickListener,
 * while cancel, confirm and help share one ConditionOrderClickListener type, told apart by an int.
 * currentMarket comes from the fragment arguments.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.kyc.BaseFragment;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.uiview.PressedEffectButton;

public final class ConditionOrderFragment extends BaseFragment {
    public TextView askPriceText, bidPriceText;
    public EditText triggerPriceEditText, stopLimitPriceEditText;
    public PressedEffectButton conditionSelectButton, cancelButton, confirmButton;
    public String defaultMarket;
    public String currentMarket;
    public ImageButton helpImage;
    public String placeholder = "";
    /**
     * The condition code picked in the type dialog (DialogClickListener) and the one confirmed
     * with OK (ConditionOrderClickListener), which is broadcast and stored in CashState. "" is
     * "now", no condition.
     */
    public String defaultCondition = "";
    public String condition = "";

    @Override
    public final void initViews() {
    }

    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void pauseChildren() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_condition, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments holding a "currentMarket" string; without
        // arguments getArguments() returns null and this line throws.
        currentMarket = getArguments().getString("currentMarket");
        askPriceText = (TextView) getView().findViewById(R.id.askPriceText);
        bidPriceText = (TextView) getView().findViewById(R.id.bidPriceText);
        triggerPriceEditText = (EditText) getView().findViewById(R.id.triggerPriceEditText);
        stopLimitPriceEditText = (EditText) getView().findViewById(R.id.stopLimitPriceEditText);
        conditionSelectButton = (PressedEffectButton) getView().findViewById(R.id.conditionSelectButton);
        helpImage = (ImageButton) getView().findViewById(R.id.helpImage);
        cancelButton = (PressedEffectButton) getView().findViewById(R.id.cancelButton);
        confirmButton = (PressedEffectButton) getView().findViewById(R.id.confirmButton);
        // Both price inputs start disabled, and no code in this class enables them again.
        triggerPriceEditText.setEnabled(false);
        stopLimitPriceEditText.setEnabled(false);
        conditionSelectButton.setOnClickListener(new ConditionTypeClickListener(this));
        // The int picks the action inside the shared listener class: 0 for cancel, 1 for confirm
        // and 2 for help, matching the views bound here.
        cancelButton.setOnClickListener(new ConditionOrderClickListener(this, 0));
        confirmButton.setOnClickListener(new ConditionOrderClickListener(this, 1));
        helpImage.setOnClickListener(new ConditionOrderClickListener(this, 2));
    }
}
