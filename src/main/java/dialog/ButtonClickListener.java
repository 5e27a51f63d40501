/*
 * Handles the two buttons of IpoConfirmationDialog. Action 0 only dismisses; any other action
 * dismisses and then, if a callback is set, treats it as the IPO application screen and sends an
 * ipo_add request built from that screen's selections. Errors inside the request step print the
 * trace and show an ipo_apply_failed toast.
 */
package dialog;

import event.EventConsumer;

import android.view.View;
import android.widget.Toast;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.SecIPOApplicationFragment;
import hk.com.lanberel.xml.XMLRequestMessage;

import api.AppSession;
import api.XmlPacket;

public final class ButtonClickListener implements View.OnClickListener {
   public final int action;
   public final IpoConfirmationDialog dialog;

   public ButtonClickListener( IpoConfirmationDialog dialog, int i ) {
      this.action = i;
      this.dialog = dialog;
   }

   @Override
   public final void onClick( View view ) {
      switch( this.action ){
         case 0:
            this.dialog.dismiss();
            return;
         default:
            IpoConfirmationDialog dialog = this.dialog;
            dialog.dismiss();
            EventConsumer callback = dialog.callback;
            if(callback != null) {
               SecIPOApplicationFragment fragment = (SecIPOApplicationFragment)callback;

               try {
                  String exchangeCode = fragment.ipoItem.exchange_code;
                  String productCode = fragment.ipoItem.product_code;
                  String productId = fragment.ipoItem.id;
                  // The tags on the quantity and loan buttons must be Integer indices; they select
                  // the quantity from the enquiry response and the loan ratio from the IPO item.
                  String qty = fragment.ipoEnquiryResponse.getIPOQtyValueAt(fragment.ipoItem, (Integer)fragment.applyQtyValueButton.getTag());
                  String loanFinancingValue = fragment.ipoItem.getIPOLoanRatioAt((Integer)fragment.loanFinancingValueButton.getTag());
                  XmlPacket pin = new XmlPacket();
                  XMLRequestMessage request = pin.getRequestMessage();
                  request.a_type = "ipo_add";
                  AppSession session = AppSession.instance;
                  request.client_acc_code = session.getClientAccCode();
                  request.exchange_code = exchangeCode;
                  request.product_code = productCode;
                  request.qty = qty;
                  request.loan_ratio = loanFinancingValue;
                  request.id = productId;
                  // Sends only if serialize returns true, but the activity below is finished
                  // either way; if anything earlier throws, finish is skipped and the toast shows
                  // instead.
                  boolean ready = pin.serialize();
                  if( ready ){
                     session.send(pin);
                  }

                  fragment.getActivity().finish();
               } catch ( Throwable e ){
                  e.printStackTrace();
                  Toast.makeText(view.getContext(), R.string.ipo_apply_failed, Toast.LENGTH_LONG).show();
               }

            }
      }
   }
}
