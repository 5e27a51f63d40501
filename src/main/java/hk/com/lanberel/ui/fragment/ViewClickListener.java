/*
 * Handles clicks for four unrelated views, chosen by mode, and casts target, secondView and
 * container to whatever that mode needs. Mode 0 shows a password-change notice dialog for a
 * SecLoginFragment. Mode 1 expands or collapses a section of an order history row, and mode 2
 * copies the picked date and time from a DateTimePickerDialog into a deposit form. Every other
 * mode toggles a technical-chart indicator on an SLChartingViewController.
 */
package hk.com.lanberel.ui.fragment;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.adapter.OrderHistoryAdapter;
import app.alert.AlertClickListener;
import app.obvanor.BackgroundTask;
import app.messaging.AppController;
import dialog.DateTimePickerDialog;
import app.callback.ResponseDispatcher;


import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;

public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final Object secondView;
    public final int mode;
    public final View container;

    public ViewClickListener(Object target, Object secondView, View container, int mode) {
        this.mode = mode;
        this.target = target;
        this.secondView = secondView;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        boolean localFlag;
        switch (this.mode) {
            case 0:
                SecLoginFragment leftFragment = (SecLoginFragment) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(leftFragment.getActivity());
                LayoutInflater inflater = (LayoutInflater) this.secondView;
                ViewGroup alterContainer = (ViewGroup) this.container;
                AlertDialog dialog;
                // The container is passed with attach set to false, so it only supplies layout
                // parameters and the builder's setView places the view. The confirm button then
                // gets AlertClickListener mode 18 together with the built dialog.
                View child = inflater.inflate(R.layout.dialog_alertview_container, alterContainer, false);
                builder.setView(child);
                TextView alertContent = child.findViewById(R.id.alertview_textFieldAlertMessage);
                alertContent.setText(R.string.changepassword_notice_content);
                Button btn = child.findViewById(R.id.alertview_confirmButton);
                btn.setText(R.string.dialog_ok_btn_text);
                dialog = builder.create();
                child.findViewById(R.id.alertview_confirmButton).setOnClickListener(new AlertClickListener(dialog, 18));
                dialog.show();
                break;
            case 1:
                try {
                    // A new transition is set on each click so the section animates as it appears.
                    // If setting it fails, the error is printed and the toggle still runs.
                    LayoutTransition layoutTransition = new LayoutTransition();
                    layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
                    ((ViewGroup) this.container).setLayoutTransition(layoutTransition);
                } catch (Throwable exc) {
                    exc.printStackTrace();
                }

                View orderHistoryView = (View) this.secondView;
                int isVisibility = orderHistoryView.getVisibility();
                // A value of 0 is View.VISIBLE, so a shown section is hidden and gets the plus
                // icon, while a hidden or invisible section is shown with the minus icon.
                localFlag = isVisibility == 0;
                OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) this.target;
                if (localFlag) {
                    ((ImageButton) view).setImageDrawable(orderHistoryAdapter.getPlusDrawable());
                    orderHistoryView.setVisibility(View.GONE);
                } else {
                    ((ImageButton) view).setImageDrawable(orderHistoryAdapter.getMinusDrawable());
                    orderHistoryView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                DateTimePickerDialog dialog2 = (DateTimePickerDialog) this.target;
                if (dialog2.callback != null) {
                    String dateDescription;
                    String timeDescription;
                    DatePicker date = (DatePicker) this.secondView;
                    // DatePicker counts months from 0, so 1 is added. The formats pad month, day,
                    // hour and minute to two digits, so hour 9 and minute 5 give "09:05".
                    Object[] dateValues = new Object[]{date.getYear(), date.getMonth() + 1, date.getDayOfMonth()};
                    dateDescription = String.format("%d-%02d-%02d", dateValues);
                    // Picker mode 0 reads the TimePicker from container and joins date and time
                    // with one space; other modes leave the time empty, and mode 1 writes the date
                    // alone.
                    if (dialog2.pickerMode == 0) {
                        TimePicker timePicker = (TimePicker) this.container;
                        Object[] timeValues = new Object[]{timePicker.getCurrentHour(), timePicker.getCurrentMinute()};
                        timeDescription = String.format("%02d:%02d", timeValues);
                    } else {
                        timeDescription = "";
                    }

                    int pickerMode = dialog2.pickerMode;
                    // The callback is the ResponseDispatcher given by the form (FundDepositFragment2),
                    // and the picked time goes into that form's deposit time button.
                    if (pickerMode == 0) {
                        Object callback = dialog2.callback;
                        String dateTimeDescription = StringUtil.joinWithSeparator(dateDescription, " ", timeDescription);
                        ((FundDepositFragment2) ((ResponseDispatcher) callback).target).depositTimeButton.setText(dateTimeDescription);
                    } else if (pickerMode == 1) {
                        ((FundDepositFragment2) ((ResponseDispatcher) (Object) dialog2.callback).target).depositTimeButton.setText(dateDescription);
                    }
                }

                // The dialog closes in every case, even when no callback is set.
                dialog2.dismiss();
                break;
            default:
                ImageButton indicatorButton = (ImageButton) this.secondView;
                int visibility = indicatorButton.getVisibility();
                // A value of 8 is View.GONE, so a hidden indicator button means this click selects
                // the indicator.
                localFlag = visibility == 8;
                ImageView roleIcon = (ImageView) this.container;
                SLChartingViewController controler = (SLChartingViewController) this.target;
                if (localFlag) {
                    roleIcon.setImageResource(R.drawable.tick_selected);
                    indicatorButton.setVisibility(View.VISIBLE);
                    // The view's tag holds the indicator number as text, and the same boxed
                    // Integer value is added here and removed on deselect.
                    controler.selectedIndicators.add(Integer.valueOf(view.getTag().toString()));
                    if (view.getTag().toString().equals("200")) {
                        // Indicator 200 also posts BackgroundTask mode 24 to a Handler on the
                        // calling thread's looper, so the task runs after this click returns.
                        new Handler().post(new BackgroundTask(this, 24));
                    }
                } else {
                    roleIcon.setImageResource(R.drawable.tick_unselected);
                    indicatorButton.setVisibility(View.GONE);
                    controler.selectedIndicators.remove(Integer.valueOf(view.getTag().toString()));
                }

                // The clear button is only ever made visible here; deselecting the last indicator
                // does not hide it in this method.
                if (controler.selectedIndicators.size() > 0) {
                    AppController.getInstance().getMainActivity().findViewById(R.id.clearbutton_techchart).setVisibility(View.VISIBLE);
                }
        }

    }

    /**
     * Builds a mode 1 listener. The ViewGroup becomes container, which gets the layout transition,
     * and typeLabelView becomes secondView, the section that is shown or hidden.
     */
    public ViewClickListener( OrderHistoryAdapter orderHistoryAdapter,  ViewGroup textFieldCancelOrder,  View typeLabelView) {
        this.mode = 1;
        this.target = orderHistoryAdapter;
        this.container = textFieldCancelOrder;
        this.secondView = typeLabelView;
    }
}
