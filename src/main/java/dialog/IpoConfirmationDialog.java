/*
 * Shows an image of the order details with cancel and OK buttons, each bound to a
 * ButtonClickListener that uses this dialog's callback when OK is pressed. bitmap must be set
 * before the view is built.
 */
package dialog;

import event.EventConsumer;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class IpoConfirmationDialog extends DialogFragment {
   public EventConsumer callback = null;
   public Bitmap bitmap;

   @Override
   public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
      int layoutID;
      // debugMode selects the alternative dialog_cn_ipo_confirmation layout; both layouts need the
      // same view ids.
      if ( ExtendedApplication.debugMode ){
         layoutID = R.layout.dialog_cn_ipo_confirmation;
      } else {
         layoutID = R.layout.dialog_ipo_confirmation;
      }

      View view = inflater.inflate( layoutID, container, false );
      ImageView orderDetailsImageView = view.findViewById( R.id.orderDetailsImageView );
      orderDetailsImageView.setImageBitmap( this.bitmap );
      TextView disclaimerofIPOTextView = view.findViewById( R.id.disclaimerofIPOTextView );
      View cancelButton = view.findViewById( R.id.cancelButton );
      // Action 0 only dismisses; action 1 on the OK button dismisses and then submits through
      // callback.
      cancelButton.setOnClickListener(new ButtonClickListener( this, 0 ));

      View okButton = view.findViewById( R.id.okButton );
      okButton.setOnClickListener(new ButtonClickListener( this, 1 ));

      return view;
   }

   public void setCallback( EventConsumer callback ) {
      this.callback = callback;
   }
}
