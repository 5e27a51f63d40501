/*
 * Provides a key/value confirmation dialog whose OK button can show a countdown derived from a
 * configured timeout. Subclasses change its look through the layout, color, title and button-label
 * hooks, which onCreateView calls while building the view, and they put their confirm logic in
 * onConfirm. onCreateView binds entries to a reusable KeyValueListAdapter, wires both buttons to
 * DialogButtonListener, and then starts updateCountdown, which measures time from the startTime
 * set in the constructor. getKeyValueDataAsHashMap turns the entries back into a string map.
 */
package dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.kyc.ListActionListener;

import app.adapter.KeyValueListAdapter;

import app.obvanor.BackgroundTask;

public class BaseConfirmationDialog extends DialogFragment implements ListActionListener {
   public static final int DEFAULT_VALUE = 0;
   /**
    * Expected to hold KeyValueInputListEntryModel items; it is set before onCreateView, and
    * getKeyValueDataAsHashMap throws if it is null.
    */
   public ArrayList entries = null;
   public KeyValueListAdapter adapter = null;
   public RefreshListener callback = null;
   public Button okButton = null;
   public Button cancelButton = null;
   /**
    * Recorded at construction, so the countdown runs from when the dialog object is made, not from
    * when it is shown.
    */
   public long startTime = 0L;

   public BaseConfirmationDialog() {
      this.startTime = System.currentTimeMillis();
   }

   @Override
   public final boolean onEvent( int action, int index, Object actionData ) {
      // Reports every event as not handled.
      return false;
   }

   public int getHeaderColor() {
      return ExtendedApplication.appContext.getResources().getColor( R.color.DarkGray );
   }

   public String getHeaderTitle() {
      return ExtendedApplication.appContext.getString( R.string.accountportfolio_avail_pp );
   }

   public int getLayoutId() {
      return R.layout.dialog_keyviewinputlist;
   }

   public int getCancelTitleId() {
      return R.string.alert_cancel_title;
   }

   public int getOkTitleId() {
      return R.string.alert_ok_title;
   }

   /**
    * Empty by default; OrderConfirmationDialog overrides it to submit the entry values.
    */
   public void onConfirm() {
   }

   public RefreshListener getCallback() {
      return this.callback;
   }

   public Button getCancelButton(){
      return this.cancelButton;
   }

   /**
    * Picks a value by entry type. For text, input and password, any non-null hidden wins, even an
    * empty one; otherwise a non-null value is used. Hidden entries use value only, and other types
    * add nothing. Entries with a null key or no value are skipped, a repeated key keeps the later
    * entry's value, and a null entries list or null type throws.
    */
   public HashMap<String, String> getKeyValueDataAsHashMap() {
      HashMap<String, String> map = new HashMap<>();

      for ( int i = 0; i < this.entries.size(); ++i ){
         KeyValueInputListEntryModel keyValueInputListEntryModel = (KeyValueInputListEntryModel) this.entries.get( i );
         String key = keyValueInputListEntryModel.key;
         String value = null;
         if ( keyValueInputListEntryModel.type.equals( "text" ) ){
            String hidden = keyValueInputListEntryModel.hidden;
            if ( hidden != null && hidden.length() >= 0 ){
               value = keyValueInputListEntryModel.hidden;
            } else {
               String value1 = keyValueInputListEntryModel.value;
               if ( value1 != null && value1.length() >= 0 ){
                  value = keyValueInputListEntryModel.value;
               }
            }
         } else if ( keyValueInputListEntryModel.type.equals( "input" ) || keyValueInputListEntryModel.type.equals( "password" ) ){
            String hidden = keyValueInputListEntryModel.hidden;
            if ( hidden != null && hidden.length() >= 0 ){
               value = keyValueInputListEntryModel.hidden;
            } else {
               String value1 = keyValueInputListEntryModel.value;
               if ( value1 != null && value1.length() >= 0 ){
                  value = keyValueInputListEntryModel.value;
               }
            }
         } else if ( keyValueInputListEntryModel.type.equals("hidden")) {
            String value1 = keyValueInputListEntryModel.value;
            if ( value1 != null && value1.length() >= 0 ){
               value = keyValueInputListEntryModel.value;
            }
         }

         if ( key != null && value != null ){
            map.put( key, value );
         }
      }

      return map;
   }

   public Button getOKButton() {
      return this.okButton;
   }

   // Shows the remaining seconds on the OK button and re-schedules itself every second while time remains
   public final void updateCountdown( boolean initial ) {
      try {
         long remaining = this.getRemainingSeconds();
         // On the first call, a timeout that is disabled or already used up leaves the OK label
         // untouched; later calls write the final value, which can be 0 or below, for example
         // title(0).
         if( remaining > 0L ) {
            this.showCountdown( remaining );
            // Posts a BackgroundTask for this dialog to run one second later on the main thread.
            ExtendedApplication.instance.postOnMainThread( new BackgroundTask(this, 4), 1000L );
         } else if( !initial ) {
            this.showCountdown( remaining );
         }
      } catch ( Throwable e ) {
         e.printStackTrace();
      }

   }

   public final void showCountdown( long seconds ) {
      try {
         // Produces the OK title followed by the seconds in parentheses, for example title(7).
         String text = String.format( "%s(%d)", BaseConfirmationDialog.this.getString( BaseConfirmationDialog.this.getOkTitleId() ), seconds );
         BaseConfirmationDialog.this.okButton.setText( text );
      } catch ( Throwable e ) {
         e.printStackTrace();
      }
   }

   /**
    * Rounds the time left up to whole seconds, treating the timeout as milliseconds and adding
    * 500. With a 10000 timeout, the allowance is 10500; 3200 ms after startTime the remainder is
    * 7300, and ceil(7.3) gives 8, while at startTime itself it gives 11. A timeout of -1 returns
    * 0, so no countdown appears.
    */
   public final long getRemainingSeconds() {
      long currentTime = System.currentTimeMillis();
      long effectiveTimeout = SettingManager.instance.getComfirmationTimeout();
      if ( effectiveTimeout == -1L ){
         return 0L;
      } else {
         effectiveTimeout += 500L;
         long updatedStartTime = currentTime - effectiveTimeout;
         long remainingTime = this.startTime - updatedStartTime;
         return (long) Math.ceil( (double) remainingTime / 1000.0D );
      }
   }

   @Override
   public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
      // Requires the dialog to exist already, so this fragment must be shown as a dialog; the
      // window position is set before inflating.
      android.view.WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
      layoutParams.gravity = 49;
      this.getDialog().getWindow().setAttributes( layoutParams );
      // The layout comes from a subclass hook, so any overriding layout needs headerTextView,
      // okButton and cancelButton; keyValueListView may be absent.
      View view = inflater.inflate( this.getLayoutId(), container, false );
      TextView headerTextView = view.findViewById( R.id.headerTextView );
      ListView keyValueListView = view.findViewById( R.id.keyValueListView );
      this.okButton = view.findViewById( R.id.okButton );
      this.cancelButton = view.findViewById( R.id.cancelButton );
      headerTextView.setBackgroundColor( this.getHeaderColor() );
      headerTextView.setText( this.getHeaderTitle() );
      this.okButton.setText( this.getOkTitleId() );
      this.cancelButton.setText( this.getCancelTitleId() );
      if ( keyValueListView != null ){
         // Created once and reused when the view is rebuilt, while entries are rebound on every
         // build.
         if ( this.adapter == null ){
            KeyValueListAdapter adapter = new KeyValueListAdapter();
            adapter.dataObjects = null;
            adapter.cellLayoutResId = 0;
            this.adapter = adapter;
         }

         this.adapter.setDataObject( this.entries );
         keyValueListView.setAdapter( this.adapter );
         this.adapter.notifyDataSetChanged();
      }

      if ( this.cancelButton != null ){
         // DialogButtonListener gets action 0 for cancel and 1 for OK.
         this.cancelButton.setOnClickListener( new DialogButtonListener( this, 0 ) );
      }

      if ( this.okButton != null ){
         this.okButton.setOnClickListener( new DialogButtonListener( this, 1 ) );
      }

      // Passing true keeps the label plain when no time is left at the start.
      this.updateCountdown( true );
      return view;
   }

   public void setCallback( RefreshListener callback ) {
      this.callback = callback;
   }
}
