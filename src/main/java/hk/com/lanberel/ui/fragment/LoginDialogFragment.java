/*
 * Builds the second-stage login dialog, whose layout and wiring depend on the static mode and
 * secondPwPattern set before it is shown. Mode 0 shows a second-password setup screen; modes 1 to
 * 4 show one panel of a shared layout. With a pattern present, onCreateDialog derives three
 * required positions, writes an HTML illustration of which characters to type and enables only the
 * matching fields. startResendCooldown locks the resend button while resendTimer runs, and
 * focusNextEmptyPwField moves focus forward across the enabled fields. Clicks go to
 * DialogButtonListener with a code per button.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.treeview.ClickHandler;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.xml.model.StringUtil;
import api.AppSession;

import java.util.ArrayList;
import java.util.Objects;

public final class LoginDialogFragment extends DialogFragment {
    public static LoginFragment holder;
    /**
     * Static pattern read in onCreateDialog; only its digits at indexes 1, 3 and 5 are used, so it
     * needs at least six characters whenever it is non-null. The first two digits must be 1 to 6
     * and the third 1 or 2, matching the sizes of the label lists built there.
     */
    public static String secondPwPattern;
    public View dialogView;
    /**
     * These three lists are filled together in onCreateDialog, one entry per required character:
     * entries 0 and 1 come from the first two pattern digits and entry 2 from the third. They stay
     * null when secondPwPattern is null.
     */
    public ArrayList illustrationChars;
    public ArrayList illustrationLabels;
    public ArrayList illustrationPositions;
    /**
     * mode is static and is read when the dialog is built, so it must be set before the dialog is
     * shown; a value outside 0 to 4 leaves every login panel hidden.
     */
    public static int mode; //1. sms, 2. email, 3. 2ndpw, 4. token (for mode 0, use separate screen)

    /**
     * Set by startResendCooldown to whichever resend button matches the current auth method; stays
     * null if none has ever matched.
     */
    public Button resendButton;
    public TextView timerView;
    public Button confirmButton;

    /**
     * Built when the fragment object is constructed, so the auth method and interval are read from
     * AppSession then, not when the dialog opens. The value is 500 plus the chosen interval times
     * 1000, with email checked before SMS and 30 as the fallback; the fallback gives 30500.
     */
    public final ScreenCountDownTimer resendTimer = new ScreenCountDownTimer(this,
            (500 + ((AppSession.INSTANCE.getClientAuthResponse().shouldUseEmailAuthCode() ? AppSession.INSTANCE.getUserSetting().ResendOTPTimeIntervalForEMAIL() :
                    (AppSession.INSTANCE.getClientAuthResponse().shouldUseSMSAuthCode() ? AppSession.INSTANCE.getUserSetting().ResendOTPTimeIntervalForSMS() : 30)) *1000)), 1);

    /**
     * Moves focus to the first enabled, empty field at or after the currently focused one among
     * the eight second-password fields; with no field focused nothing happens. Example: fields 2
     * and 5 enabled, the user fills field 2 while it has focus, the loop marks index 1, skips the
     * disabled fields 3 and 4, and focuses field 5.
     */
    public void focusNextEmptyPwField() {
        int[] secondPwFields = {R.id.secondpwtextfield1, R.id.secondpwtextfield2, R.id.secondpwtextfield3,
                R.id.secondpwtextfield4, R.id.secondpwtextfield5, R.id.secondpwtextfield6,
                R.id.secondpwtextfield7, R.id.secondpwtextfield8};

        int FocusNext = -1;
        for (int i = 0; i < secondPwFields.length; i++) {
            EditText pwEditText = dialogView.findViewById(secondPwFields[i]);

            // Checked before the empty test so the focused field itself qualifies when it is still
            // empty, which keeps focus where it is.
            if (pwEditText.isFocused()) {
                FocusNext = i;
            }

            if (pwEditText.isEnabled()) {
                if (pwEditText.getText().toString().length() == 0 && FocusNext != -1) {
                    pwEditText.requestFocus();
                    break;
                }
            }
        }
    }

    /**
     * Start the resend OTP cooldown timer.
     *
     * <p>This method checks whether a resend button is visible and starts
     * <p>the cooldown for the resend button of the current auth mode.
     */
    public void startResendCooldown() {
        Button emailResendBtnCheck = (Button) dialogView.findViewById(R.id.EMAILresendBtn);
        Button smsResendBtnCheck = (Button) dialogView.findViewById(R.id.SMSresendBtn);

        // The cooldown starts only when at least one of the two resend buttons reports VISIBLE.
        if (emailResendBtnCheck.getVisibility() == View.VISIBLE || smsResendBtnCheck.getVisibility() == View.VISIBLE) {

            if (AppSession.INSTANCE.getClientAuthResponse().shouldUseEmailAuthCode()) {
                resendButton = (Button) dialogView.findViewById(R.id.EMAILresendBtn);
            }
            // Checked after the email test, so when both flags are true the SMS button wins; when
            // neither is true resendButton keeps its earlier value.
            if (AppSession.INSTANCE.getClientAuthResponse().shouldUseSMSAuthCode()) {
                resendButton = (Button) dialogView.findViewById(R.id.SMSresendBtn);
            }

            if (resendButton != null) {
                resendButton.setEnabled(false);
                resendButton.setTextColor(Color.rgb(169, 169, 169)); // Gray color
                resendTimer.start();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog built directly with the device default dialog theme; the title bar is removed
        // before any content is set, since requestWindowFeature must be called before that.
        Dialog builder = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);

        //No Title
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Inflate (create UI for) xml
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.login_dialog_view, null);
        // The login layout is cached before the mode check, so LoginFragment.cachedView keeps it
        // even when mode 0 replaces dialogView with the setup layout below.
        LoginFragment.cachedView = dialogView;

        if (mode == 0) {
            dialogView = getActivity().getLayoutInflater().inflate(R.layout.set_second_pw_view, null);

            Button delaymakepwbutton = dialogView.findViewById(R.id.delaymakepw);
            Button cancelbutton = dialogView.findViewById(R.id.cancelregister);
            Button clearbutton = dialogView.findViewById(R.id.clearPWregister);
            Button confirmbutton = dialogView.findViewById(R.id.confirmregisterpw);

            // When setup is forced the delay button is hidden with INVISIBLE, so it still takes
            // its layout space.
            if (AppSession.INSTANCE.getClientAuthResponse().shouldForceToSetupSetup2ndPassword()) {
                delaymakepwbutton.setVisibility(View.INVISIBLE);
            } else {
                delaymakepwbutton.setVisibility(View.VISIBLE);
            }

            // Codes 0 to 3 identify the delay, cancel, clear and confirm buttons to
            // DialogButtonListener, in that order.
            delaymakepwbutton.setOnClickListener(new DialogButtonListener(this, 0));
            cancelbutton.setOnClickListener(new DialogButtonListener(this, 1));
            clearbutton.setOnClickListener(new DialogButtonListener(this, 2));
            confirmbutton.setOnClickListener(new DialogButtonListener(this, 3));
        } else {
            //Set views to be used
            View smsloginview = dialogView.findViewById(R.id.smsloginView);
            View emailloginview = dialogView.findViewById(R.id.emailloginView);
            View secondpwloginview = dialogView.findViewById(R.id.secondpwloginView);
            View tokenloginview = dialogView.findViewById(R.id.tokenloginView);

            //Make all views invisible
            smsloginview.setVisibility(View.GONE);
            // All four panels are hidden first so exactly one is shown for modes 1 to 4 and none
            // otherwise.
            emailloginview.setVisibility(View.GONE);
            secondpwloginview.setVisibility(View.GONE);
            tokenloginview.setVisibility(View.GONE);

            //Depending on mode, switch to appropriate view
            if (mode == 1) {
                smsloginview.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                emailloginview.setVisibility(View.VISIBLE);
            } else if (mode == 3) {
                secondpwloginview.setVisibility(View.VISIBLE);
            } else if (mode == 4) {
                tokenloginview.setVisibility(View.VISIBLE);
            }

            //Get data for second password
            if (secondPwPattern != null) {
                // Six labels for the first two required positions, indexed by pattern digit minus
                // one.
                ArrayList alphabets = new ArrayList();
                alphabets.add(getResources().getString(R.string.uilogindialogview_illustration_rank_1));
                alphabets.add(getResources().getString(R.string.uilogindialogview_illustration_rank_2));
                alphabets.add(getResources().getString(R.string.uilogindialogview_illustration_rank_3));
                alphabets.add(getResources().getString(R.string.uilogindialogview_illustration_rank_4));
                alphabets.add(getResources().getString(R.string.uilogindialogview_illustration_rank_5));
                alphabets.add(getResources().getString(R.string.uilogindialogview_illustration_rank_6));

                // Two labels for the last two positions, added in reverse rank order because the
                // third position is counted from the end of the string.
                ArrayList numbers = new ArrayList();
                numbers.add(getResources().getString(R.string.uilogindialogview_illustration_rank_8));
                numbers.add(getResources().getString(R.string.uilogindialogview_illustration_rank_7));
                TextView illustrationTextview = dialogView.findViewById(R.id.illustrationView);

                String secPwIllativeText = StringUtil.addSeparator(getResources().getString(R.string.uilogindialogview_illustration_text_2nd), " ");
                // Pattern digits sit at indexes 1, 3 and 5; position walks them in steps of two.
                int position = 1;
                // Worked example for digits 2, 5 and 1: indexA is 1 and indexN1 is 4, both counted
                // from the start of the fixed eight-character string, while indexN2 is 0 and
                // becomes position 7, counted from the end. The labels are then alphabets entries
                // 1 and 4 and numbers entry 0.
                int posA = Integer.parseInt(secondPwPattern.substring(position, position + 1));
                int indexA = posA - 1;
                this.illustrationLabels = new ArrayList();
                this.illustrationPositions = new ArrayList();
                this.illustrationChars = new ArrayList();
                this.illustrationPositions.add(Integer.valueOf(indexA));
                this.illustrationChars.add(new String("d7Ab1283").substring(indexA, indexA + 1));
                this.illustrationLabels.add(alphabets.get(indexA));

                int posN1 = Integer.parseInt(secondPwPattern.substring(position + 2, position + 3));
                int indexN1 = posN1 - 1;
                this.illustrationPositions.add(Integer.valueOf(indexN1));
                this.illustrationChars.add(new String("d7Ab1283").substring(indexN1, indexN1 + 1));
                this.illustrationLabels.add(alphabets.get(indexN1));

                int posN2 = Integer.parseInt(secondPwPattern.substring(position + 4, position + 5));
                int indexN2 = posN2 - 1;
                // 7 - indexN2 maps digit 1 to the last position (7) and digit 2 to the one before
                // it (6).
                this.illustrationPositions.add(Integer.valueOf(7 - indexN2));
                this.illustrationChars.add(new String("d7Ab1283").substring(7 - indexN2, 8 - indexN2));
                this.illustrationLabels.add(numbers.get(indexN2));

                for (int i = 0; i < this.illustrationLabels.size(); i++) {
                    String label = (String) this.illustrationLabels.get(i);
                }

                for (int i = 0; i < this.illustrationPositions.size(); i++) {
                    Objects.toString(this.illustrationPositions.get(i));
                }

                // Writes the first six characters, wrapping one in a red font tag when it matches
                // the next recorded position. tempIndexCount only advances on a match, so the
                // first two positions must be in ascending order for both to be highlighted; the
                // third position is 6 or 7 and never matches here.
                int tempIndexCount = 0;
                for (int i = 0; i < 6; i++) {
                    if (((Integer) this.illustrationPositions.get(tempIndexCount)).intValue() == i) {
                        tempIndexCount = tempIndexCount + 1;
                        secPwIllativeText = secPwIllativeText + "<font color=\'#EE0000\'>" + new String("d7Ab1283").substring(i, i + 1) + "</font>";
                        String otherTest = new String("d7Ab1283").substring(i, i + 1);
                    } else {
                        String otherTest = new String("d7Ab1283").substring(i, i + 1);
                        secPwIllativeText = secPwIllativeText + new String("d7Ab1283").substring(i, i + 1);
                    }
                }

                // Writes the last two characters, highlighting the one equal to the third
                // position: digit 1 highlights the last character, digit 2 the one before it.
                for (int i = 0; i < 2; i++) {
                    if (((Integer) this.illustrationPositions.get(2)).intValue() == 6 + i) {
                        secPwIllativeText = secPwIllativeText + "<font color=\'#EE0000\'>" + new String("d7Ab1283").substring(6 + i, 7 + i) + "</font>";
                    } else {
                        secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(new String("d7Ab1283").substring(6 + i, 7 + i)).toString();
                    }
                }

                secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(getResources().getString(R.string.uilogindialogview_illustration_text_2nd_2)).toString();
                // Appends the three position labels with the separator string between them; when
                // the app language is 1 each label is first preceded by a pass through
                // StringUtil.addSeparator with a space.
                for (int i = 0; i < 3; i++) {
                    if (i != 0) {
                        secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(getResources().getString(R.string.uilogindialogview_illustration_separator)).toString();
                    }
                    if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                        secPwIllativeText = StringUtil.addSeparator(secPwIllativeText, " ");
                    }
                    secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append((String) this.illustrationLabels.get(i)).toString();
                }

                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                    secPwIllativeText = StringUtil.addSeparator(secPwIllativeText, " ");
                }

                secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(getResources().getString(R.string.uilogindialogview_illustration_text_2nd_3)).toString();
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                    secPwIllativeText = StringUtil.addSeparator(secPwIllativeText, " ");
                }

                // Appends the three required characters: the separator string follows the first
                // and the and-string follows the second, with the space handling again only for
                // language 1, then the closing dot string.
                for (int i = 0; i < 3; i++) {
                    if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                        secPwIllativeText = StringUtil.addSeparator(secPwIllativeText, " ");
                    }
                    secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append((String) this.illustrationChars.get(i)).toString();
                    if (i == 0) {
                        secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(getResources().getString(R.string.uilogindialogview_illustration_separator)).toString();
                    }

                    if (i == 1) {
                        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                            secPwIllativeText = StringUtil.addSeparator(secPwIllativeText, " ");
                        }
                        secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(getResources().getString(R.string.uilogindialogview_illustration_and)).toString();
                        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                            secPwIllativeText = StringUtil.addSeparator(secPwIllativeText, " ");
                        }
                    }
                }

                secPwIllativeText = StringUtil.toBuilder(secPwIllativeText).append(getResources().getString(R.string.uilogindialogview_illustration_dot)).toString();
                // Html.fromHtml turns the font tags into red spans; without it the tags would show
                // as literal text.
                illustrationTextview.setText(Html.fromHtml(secPwIllativeText));

                int[] secPwTextFieldID = new int[]{R.id.secondpwtextfield1, R.id.secondpwtextfield2, R.id.secondpwtextfield3, R.id.secondpwtextfield4, R.id.secondpwtextfield5, R.id.secondpwtextfield6, R.id.secondpwtextfield7, R.id.secondpwtextfield8};
                int[] secPwTextViewID = new int[]{R.id.secondpwtextfieldlabel1, R.id.secondpwtextfieldlabel2, R.id.secondpwtextfieldlabel3, R.id.secondpwtextfieldlabel4, R.id.secondpwtextfieldlabel5, R.id.secondpwtextfieldlabel6, R.id.secondpwtextfieldlabel7, R.id.secondpwtextfieldlabel8};
                // Enables only the fields named by the digits at indexes 1 and 3. position moves
                // on only after a match and stops being checked once it reaches 5, so the digits
                // must be ascending; with digits 2 and 5, fields 2 and 5 are enabled and the other
                // four of the first six are disabled with hidden labels.
                position = 1;
                int posCthru;
                for (posCthru = 0; posCthru < 6; posCthru = posCthru + 1) {
                    EditText textField = dialogView.findViewById(secPwTextFieldID[posCthru]);
                    TextView textView = dialogView.findViewById(secPwTextViewID[posCthru]);
                    if (position < 4 && posCthru + 1 == Integer.parseInt(this.secondPwPattern.substring(position, position + 1))) {
                        textField.setEnabled(true);
                        textView.setVisibility(View.VISIBLE);
                        position += 2;
                    } else {
                        textField.setEnabled(false);
                        textView.setVisibility(View.INVISIBLE);
                    }
                    // Every one of the first six fields gets these two listeners, enabled or not;
                    // fields 7 and 8 get none here.
                    textField.setOnEditorActionListener(new androidx.appcompat.widget.a3_2(this, 3));
                    textField.addTextChangedListener(new androidx.appcompat.widget.u2_2(this, 3));
                }

                // The third digit picks one of the last two fields, matching the highlighted
                // character: 1 enables field 8, anything else enables field 7; the other is
                // disabled with its label hidden.
                posCthru = Integer.parseInt(this.secondPwPattern.substring(5, 6));
                EditText text;
                TextView label;
                if (posCthru == 1) {
                    text = dialogView.findViewById(secPwTextFieldID[7]);
                    label = dialogView.findViewById(secPwTextViewID[7]);
                    text.setEnabled(true);
                    label.setVisibility(View.VISIBLE);
                    text = dialogView.findViewById(secPwTextFieldID[6]);
                    label = dialogView.findViewById(secPwTextViewID[6]);
                    text.setEnabled(false);
                    label.setVisibility(View.INVISIBLE);
                } else {
                    text = dialogView.findViewById(secPwTextFieldID[6]);
                    label = dialogView.findViewById(secPwTextViewID[6]);
                    text.setEnabled(true);
                    label.setVisibility(View.VISIBLE);
                    text = dialogView.findViewById(secPwTextFieldID[7]);
                    label = dialogView.findViewById(secPwTextViewID[7]);
                    text.setEnabled(false);
                    label.setVisibility(View.INVISIBLE);
                }
            }

            // start the resend cooldown timer
            startResendCooldown();

            //Initialize email login buttons
            Button resendEmailbutton = dialogView.findViewById(R.id.EMAILresendBtn);
            TextView resendEmailTimer = dialogView.findViewById(R.id.EMAILresendTimer);

            //Initialize SMS login buttons
            Button resendSMSbutton = dialogView.findViewById(R.id.SMSresendBtn);
            TextView resendSMSTimer = dialogView.findViewById(R.id.SMSresendTimer);

            //Initialize bottom buttons
            Button cancelbutton = dialogView.findViewById(R.id.left_button);
            // confirmButton is kept in a field, unlike the other buttons, so it stays reachable
            // after this method returns.
            confirmButton = dialogView.findViewById(R.id.right_button);

            //Initialize token buttons
            Button getTokenHelpbutton = dialogView.findViewById(R.id.helpsecondPWbutton);
            Button downloadTokenBtn = dialogView.findViewById(R.id.tokenloginDownload);
            TextView tokenDownloadText = null;
            try {
                tokenDownloadText = dialogView.findViewById(R.id.tokenDownloadText);
                if (tokenDownloadText != null) {
                    boolean debugMode = ExtendedApplication.debugMode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean debugMode = ExtendedApplication.debugMode;

            //Hide the token help button
            getTokenHelpbutton.setVisibility(View.INVISIBLE);

            //Add event listeners on buttons
            resendEmailbutton.setOnClickListener(new DialogButtonListener(this, 4));
            // Codes 4 to 8 follow on from the setup screen's 0 to 3, covering the email resend,
            // SMS resend, cancel, confirm and token download buttons.
            resendSMSbutton.setOnClickListener(new DialogButtonListener(this, 5));
            cancelbutton.setOnClickListener(new DialogButtonListener(this, 6));
            confirmButton.setOnClickListener(new DialogButtonListener(this, 7));

            //On Click helpsecondPWbutton
            getTokenHelpbutton.setOnClickListener(new ClickHandler(5));
            downloadTokenBtn.setOnClickListener(new DialogButtonListener(this, 8));
        }

        //Set Dim and background
        ColorDrawable transparentcolor = new ColorDrawable(0xffffff);
        // 0xffffff has a zero alpha byte, so this color is fully transparent and only the inflated
        // layout is drawn.
        builder.getWindow().setBackgroundDrawable(transparentcolor);

        //Set content view to dialog (set the dialog window to customized UI)
        builder.getWindow().setContentView(dialogView);
        builder.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //Set Dim amount and flags to Dim Background
        WindowManager.LayoutParams bgParams = builder.getWindow().getAttributes();
        // 0.8 darkens the screen behind the dialog strongly; it takes effect only together with
        // FLAG_DIM_BEHIND.
        bgParams.dimAmount = 0.8f;
        builder.getWindow().setAttributes(bgParams);
        builder.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //Pan the dialog window when the soft keyboard is shown
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Touches outside do not dismiss the dialog, so it closes through its own buttons or the
        // back key.
        builder.setCanceledOnTouchOutside(false);

        return builder;
    }
}
