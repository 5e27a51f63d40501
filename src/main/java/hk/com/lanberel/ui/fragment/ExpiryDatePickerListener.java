/*
 * Writes the date picked in a DatePickerDialog into GreyMarketOrderInputFragment's order input
 * model as a zero-padded year-month-day string, then redraws the fragment.
 */
package hk.com.lanberel.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class ExpiryDatePickerListener implements DatePickerDialog.OnDateSetListener{
    public final GreyMarketOrderInputFragment fragment;

    public ExpiryDatePickerListener(GreyMarketOrderInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // DatePicker months start at 0, so month 0 is written as 01.
        fragment.getOrderInputModel().order_expiry_date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
        fragment.updateView();
    }
}
