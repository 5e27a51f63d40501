/*
 * Handles the plus and minus buttons of an editable key/value row by reading the field, stepping
 * its value and writing the result back. In securities mode it steps by a tick size from
 * TradeHelper for KeyValueListAdapter.exchangeCode and rounds the result to a multiple of that
 * tick. Otherwise it steps a comma-free integer by one.
 */
package app.adapter;

import android.view.View;

import api.AppSession;
import app.util.NumberFormatUtil;
import app.util.TradeHelper;

public class KeyValueStepListener implements View.OnClickListener
    {
        public final KeyValueViewHolder holder;
        public final int  step ; // for step -1, +1

        public KeyValueStepListener( KeyValueViewHolder holder , int type )
        {
            step = type;
            this.holder = holder ; // type 0 for minus , 1 for plus
        }
        @Override
        public void onClick(View v) {
            String ori_value = holder.valueEditText.getText().toString();
            // An empty field counts as 0, so the first press starts from zero.
            if ( ori_value.isEmpty() )
                ori_value = "0";

            double original_value = NumberFormatUtil.parse(ori_value);

            if ( AppSession.userSession.getUserSetting().isSecuritiesMode() ) {
                if ( step == 0 ) {
                    double tickSize  = TradeHelper.tickSizeForExchange(KeyValueListAdapter.exchangeCode, original_value);
                    double new_value = original_value - tickSize;
                    if ( new_value < 0 )
                        new_value = 0;

                    // Rounds to the nearest multiple of the tick: with a tick of 0.05, 10.03 -
                    // 0.05 = 9.98, and 9.98 / 0.05 = 199.6 rounds to 200, giving 10.0.
                    double roundOff  = Math.round( new_value/tickSize) * tickSize ;

                    holder.valueEditText.setText(NumberFormatUtil.format(roundOff));
                }
                else {
                    double tickSize  = TradeHelper.tickSizeForExchangeLower(KeyValueListAdapter.exchangeCode, original_value);
                    double new_value = original_value + tickSize;
                    if ( new_value < 0 )
                        new_value = 0;
                    double roundOff  = Math.round( new_value/tickSize) * tickSize ;
                    holder.valueEditText.setText(NumberFormatUtil.format(roundOff));
                }
            }
            else {
                // Commas are stripped before parsing, so a value such as "1,200" is read as 1200
                // before the step.
                int ori_value_int = Integer.parseInt(ori_value.replace(",", ""));
                if (step == 0)
                    ori_value_int--;
                else
                    ori_value_int++;

                holder.valueEditText.setText(ori_value_int + "");
            }

        }
    }
