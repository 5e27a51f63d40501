/*
 * Shows a modal verification dialog whose visible panel is chosen by the static authMethod: 1, 2,
 * 3 and 4 each reveal one of four views from login_dialog_view, and any other value leaves all
 * four hidden. onCreateDialog inflates the layout and calls setAuthMethodView. Only for method 1
 * does it also bind the resend button and timer and wire the cancel and login buttons. Because
 * authMethod is static, it must be set before the dialog is created, and it applies to every
 * instance.
 */
package dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.fragment.ScreenCountDownTimer;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActivityClickListener;

public final class AuthMethodDialog extends DialogFragment {
   /**
    * Built in the constructor with this dialog, and started in onCreateDialog only after the
    * resend button has been found and disabled.
    */
   public final ScreenCountDownTimer countdownTimer;
   public View contentView;
   public Button resendButton;
   public TextView resendTimer;
   public static NewResetPasswordActivity activity;
   /**
    * Shared by all instances and read only when onCreateDialog or setAuthMethodView runs, so
    * changing it later does not alter a dialog that is already built.
    */
   public static int authMethod;

   public AuthMethodDialog() {
      this.countdownTimer = new ScreenCountDownTimer(this);
   }

   @Override
   public final Dialog onCreateDialog( Bundle savedInstanceState ) {
      Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Inflate and set the layout for the dialog
      // Pass null as the parent view because its going in the dialog layout
      LayoutInflater inflater = getActivity().getLayoutInflater();

      // Kept in a field so the lookups below and the final setContentView use the same inflated
      // tree.
      this.contentView = inflater.inflate(R.layout.login_dialog_view, null);
      setAuthMethodView(this.contentView);
      if (authMethod == 1) {
         resendButton = (Button)this.contentView.findViewById(R.id.SMSresendBtn);
         resendTimer = (TextView)this.contentView.findViewById(R.id.SMSresendTimer);
      }
      // On a fresh instance this is null for any method other than 1, so the grey disabled look
      // and the countdown apply to method 1 only.
      if (resendButton != null) {
         resendButton.setEnabled(false);
         resendButton.setTextColor(Color.rgb(169, 169, 169));
         countdownTimer.start();
      }

      if (authMethod == 1) {
         Button cancelBtn = (Button)this.contentView.findViewById(R.id.left_button);
         Button loginBtn = (Button)this.contentView.findViewById(R.id.right_button);

         EditText verificationCodeEditText = (EditText)this.contentView.findViewById(R.id.smsloginViewCode);

         // The cancel listener receives this dialog; the login listener also receives the code
         // entry field.
         cancelBtn.setOnClickListener(new ActionClickListener(this, 12));
         loginBtn.setOnClickListener(new ActivityClickListener(2, this, verificationCodeEditText));
      }
      ColorDrawable colorDrawable = new ColorDrawable(16777215);
      dialog.getWindow().setBackgroundDrawable(colorDrawable);
      dialog.getWindow().setContentView(this.contentView);
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
      lp.dimAmount = 0.80F;
      dialog.getWindow().setAttributes(lp);
      dialog.getWindow().addFlags(2);
      dialog.getWindow().setSoftInputMode(32);
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   /**
    * Hides all four panels first, so a repeated call never leaves an earlier panel showing, then
    * reveals at most one; with authMethod 3, for example, only secondpwloginView ends up visible.
    */
   public void setAuthMethodView(View dialogView) {
      View smsView = dialogView.findViewById(R.id.smsloginView);
      View emailView = dialogView.findViewById(R.id.emailloginView);
      View secondPasswordView = dialogView.findViewById(R.id.secondpwloginView);
      View tokenView = dialogView.findViewById(R.id.tokenloginView);

      // reset views
      smsView.setVisibility(View.GONE);
      emailView.setVisibility(View.GONE);
      secondPasswordView.setVisibility(View.GONE);
      tokenView.setVisibility(View.GONE);

      if (authMethod == 1) {
         smsView.setVisibility(View.VISIBLE);
      } else if (authMethod == 2) {
         emailView.setVisibility(View.VISIBLE);
      } else if (authMethod == 3) {
         secondPasswordView.setVisibility(View.VISIBLE);
      } else if (authMethod == 4) {
         tokenView.setVisibility(View.VISIBLE);
      }
   }
}
