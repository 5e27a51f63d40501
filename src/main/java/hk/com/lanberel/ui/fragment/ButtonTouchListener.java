/*
 * Gives the two buttons of a FundDepositFragment2 a pressed look: each touch event on the watched
 * view swaps one of the owner's button backgrounds between the pressed and normal drawables, and
 * the index chosen at construction decides which button is swapped.
 */
package hk.com.lanberel.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import hk.com.lanberel.chao.trade.R;

// Touch listener that swaps a button's background drawable on press/release:
//   case 0  -> send button
//   default -> show-history button
// Both use sec_login_btn_pressed while pressed and sec_login_btn when released.
public final class ButtonTouchListener implements android.view.View.OnTouchListener {

    /**
     * Owner whose sendButton and showHistoryButton fields are read on every event, so both must be
     * set before touches arrive.
     */
    public final FundDepositFragment2 owner;
    public final int index;

    public ButtonTouchListener(FundDepositFragment2 owner, int index){
       this.index = index;
       this.owner = owner;
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own click handling still runs;
     * events other than down and up, such as moves, change nothing.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent){
        switch (index) {
            case 0 -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.sendButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    owner.sendButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn));
                }
            }
            default -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.showHistoryButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    owner.showHistoryButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn));
                }
            }
        }
        return false;
    }
}
