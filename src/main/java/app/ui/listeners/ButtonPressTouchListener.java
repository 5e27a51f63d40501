/*
 * Gives a button a pressed look by swapping its background drawable on touch down and restoring it
 * on touch up. Kind 0 expects a ChangePasswordActivity and any other kind a ResetPasswordActivity.
 * Both branches use the same drawables and differ only in the cast.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;

public final class ButtonPressTouchListener implements View.OnTouchListener {
    public final int kind;
    public final ExtendedActivity activity;
    public final Button doubleCheckButton;
    public ButtonPressTouchListener(ExtendedActivity activity, Button doubleCheckButton, int kind){
        this.kind=kind;
        this.activity=activity;
        this.doubleCheckButton=doubleCheckButton;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(kind){
            case 0: {

                ChangePasswordActivity activity = (ChangePasswordActivity) this.activity;
                // Actions other than down and up, such as move or cancel, leave the background as
                // it is.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    doubleCheckButton.setBackground(activity.getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    doubleCheckButton.setBackground(activity.getResources().getDrawable(R.drawable.sec_login_btn));
                }
            }break;
            default: {

                ResetPasswordActivity activity = (ResetPasswordActivity) this.activity;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    doubleCheckButton.setBackground(activity.getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    doubleCheckButton.setBackground(activity.getResources().getDrawable(R.drawable.sec_login_btn));
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // its click, still runs.
        return false;
    }
}
