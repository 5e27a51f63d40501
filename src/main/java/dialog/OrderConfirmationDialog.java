/*
 * Specializes the base confirmation dialog for an order. newInstance fills entries from the
 * order's key/value list for the given action and keeps both the order and the action for the
 * header hooks. The header color follows the buy/sell flag, the title joins the action heading
 * with the side, and the buttons read yes and no. On confirm, the entry values collected by the
 * base class are passed to OrderInputOrderModel.handleOrderRetrun.
 */
package dialog;

import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.StringUtil;

import java.util.HashMap;

public final class OrderConfirmationDialog extends BaseConfirmationDialog {
   public String action;
   public OrderInputOrderModel order = null;

   /**
    * Use this instead of the constructor: getHeaderTitle dereferences action and order without
    * checks, so both must be non-null. The title-less style is set before the dialog is created.
    */
   public static OrderConfirmationDialog newInstance(OrderInputOrderModel order, String action) {
      OrderConfirmationDialog dialog = new OrderConfirmationDialog();
      dialog.setStyle(STYLE_NO_TITLE, 0);
      dialog.entries = order.toKeyValueList(action);
      dialog.action = action;
      dialog.order = order;
      return dialog;
   }

   @Override
   public final int getHeaderColor() {
      // Without an order, or with a flag other than B or S (such as W), this falls back to dark
      // gray.
      if(this.order != null) {
         if(this.order.bs_flag.equals("B")) {
            return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_buy_color);
         }

         if(this.order.bs_flag.equals("S")) {
            return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_sell_color);
         }
      }

      return ExtendedApplication.appContext.getResources().getColor(R.color.DarkGray);
   }

   @Override
   public final String getHeaderTitle() {
      // Stays empty when the action or the flag matches no branch.
      String title = "";
      Context context;
      // "0" new, "1" amend, "2" cancel, "14" release, "3" enquiry
      if(this.action.equals("0")) {
         context = ExtendedApplication.context;
         if(this.order.bs_flag.equals("B")) {
            title = context.getString(R.string.orderhistory_buy_text);
         } else if(this.order.bs_flag.equals("S")) {
            title = context.getString(R.string.orderhistory_sell_text);
         } else if(this.order.bs_flag.equals("W")) {
            title = context.getString(R.string.orderhistory_switch_text);
         }
      } else if(this.action.equals("1")) {
         context = ExtendedApplication.context;
         if(this.order.bs_flag.equals("B")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_updateorder_title), " - ", context.getString(R.string.orderhistory_buy_text));
         } else if(this.order.bs_flag.equals("S")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_updateorder_title), " - ", context.getString(R.string.orderhistory_sell_text));
         } else if(this.order.bs_flag.equals("W")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_updateorder_title), " - ", context.getString(R.string.orderhistory_switch_text));
         }
      } else if(this.action.equals("2")) {
         context = ExtendedApplication.context;
         if(this.order.bs_flag.equals("B")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_cancelorder_title), " - ", context.getString(R.string.orderhistory_buy_text));
         } else if(this.order.bs_flag.equals("S")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_cancelorder_title), " - ", context.getString(R.string.orderhistory_sell_text));
         } else if(this.order.bs_flag.equals("W")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_cancelorder_title), " - ", context.getString(R.string.orderhistory_switch_text));
         }
      } else if(this.action.equals("14")) {
         context = ExtendedApplication.context;
         if(this.order.bs_flag.equals("B")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_releaseorder_title), " - ", context.getString(R.string.orderhistory_buy_text));
         } else if(this.order.bs_flag.equals("S")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_releaseorder_title), " - ", context.getString(R.string.orderhistory_sell_text));
         } else if(this.order.bs_flag.equals("W")) {
            title = StringUtil.concat(context.getString(R.string.ordertrades_releaseorder_title), " - ", context.getString(R.string.orderhistory_switch_text));
         }
      } else if(this.action.equals("3")) {
         context = ExtendedApplication.context;
         if(this.order.bs_flag.equals("B")) {
            title = StringUtil.concat(context.getString(R.string.orderhistory_order_enquiry), " - ", context.getString(R.string.orderhistory_buy_text));
         } else if(this.order.bs_flag.equals("S")) {
            title = StringUtil.concat(context.getString(R.string.orderhistory_order_enquiry), " - ", context.getString(R.string.orderhistory_sell_text));
         } else if(this.order.bs_flag.equals("W")) {
            title = StringUtil.concat(context.getString(R.string.orderhistory_order_enquiry), " - ", context.getString(R.string.orderhistory_switch_text));
         }
      }

      return title;
   }

   @Override
   public final int getLayoutId() {
      return R.layout.dialog_order_confirmation;
   }

   @Override
   public final int getCancelTitleId() {
      return R.string.alert_no_title;
   }

   @Override
   public final int getOkTitleId() {
      return R.string.alert_yes_title;
   }

   @Override
   public final void onConfirm() {
      // Entries with a null key or no value are left out of the map, so the handler only sees
      // fields that have something to send.
      HashMap<String, String> dataObject = this.getKeyValueDataAsHashMap();
      OrderInputOrderModel.handleOrderRetrun(dataObject);
   }


}
