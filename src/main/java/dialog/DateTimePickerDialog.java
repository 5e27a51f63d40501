/*
 * Shows a date picker and a time picker in a dialog and hands both to a ViewClickListener on the
 * set button. pickerMode and callback are plain fields to be set before the view is created.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.ViewClickListener;
import app.callback.ResponseDispatcher;

public final class DateTimePickerDialog extends DialogFragment {
   public int pickerMode = 0;
   public ResponseDispatcher callback = null;

   @Override
   public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
      View view = inflater.inflate(R.layout.dialog_date_time_picker, container, false);
      DatePicker datePicker = view.findViewById( R.id.date_picker );
      TimePicker timePicker = view.findViewById( R.id.time_picker );
      // Mode 1 picks a date only
      if ( this.pickerMode == 1 ){
         timePicker.setVisibility( View.GONE );
      } else {
         // Any mode other than 1 keeps the time picker visible with a 24-hour clock.
         timePicker.setIs24HourView( Boolean.TRUE );
      }
      View okButton = view.findViewById(R.id.date_time_set);
      // The listener gets this dialog, both pickers (even when the time picker is hidden) and the
      // value 2.
      okButton.setOnClickListener( new ViewClickListener( this, datePicker, timePicker, 2 ) );
      return view;
   }

   public void setCallback( ResponseDispatcher callback ) {
      this.callback = callback;
   }
}
