/*
 * Handles clicks for several unrelated screens through one class, picking the action from the
 * integer mode given at construction. Mode 0 opens a web chart screen from the quote screen with
 * URL-encoded form fields. Mode 1 shows a loading state on the notification screen and schedules a
 * follow-up runnable. Mode 2 checks a reset token and sends a verify_reset_token request. Mode 3
 * marks an account for deletion and opens password entry, and any other mode saves a PIN and
 * starts the main screen. The caller must pass target and extra objects of the types each mode
 * casts to, or the click throws ClassCastException.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import api.AppSession;
import api.XmlPacket;
import app.AppContext;
import app.auth.AccountListAdapter;
import app.auth.PinListFragment;
import app.auth.UserAccount;
import app.core.AccountApp;
import u9.LanberelSession;
import dialog.AuthMethodDialog;
import hk.com.lanberel.LanberelAuthenticator.LanberelDisclaimerActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One instance serves one button; all three fields are final, so the branch and its objects are
 * fixed when the listener is created.
 */
public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 have their own branches; every other value runs the default branch.
     */
    public final int mode;
    /**
     * Cast per mode: QuotePriceActivity (0), NotificateActivtiy (1), AuthMethodDialog (2),
     * AccountListAdapter (3), LanberelDisclaimerActivity (default).
     */
    public final Object target;
    /**
     * Cast per mode: the chart URL String (0), the token EditText (2), a UserAccount (3), the PIN
     * String (default); modes 0 and 1 do not read it.
     */
    public final Object extra;

    public ActivityClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Assigned only inside case 0, by the cast within the Intent constructor call.
        QuotePriceActivity quotePriceActivity;
        switch (this.mode) {

            // open the chart page, passing the access key and quote as post data
            case 0: {
                final Intent intent = new Intent(quotePriceActivity = (QuotePriceActivity)this.target, SecWebViewReDirectActivity.class);

                // Without CME user info the access key is an empty string, and the t= field is
                // then added only if isNonEmpty accepts it.
                final AppSession instance = AppSession.instance;
                String tv_access_key;
                if (instance.getUserCMEInfo() != null) {
                    tv_access_key = instance.getUserCMEInfo().tv_access_key();
                }
                else {
                    tv_access_key = "";
                }
                // The chart screen shows its back button and back image button and hides the left
                // drawer button.
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                final Bundle bundle = new Bundle();
                // Each field is URL-encoded before it is added, so reserved characters cannot
                // break the form string; for example a key "a b&c" is sent as t=a+b%26c.
                String postData = "";
                if (QuotePriceActivity.isNonEmpty(quotePriceActivity, tv_access_key)) {
                    try {
                        // UTF-8 is a charset every Java platform must support, so this catch does
                        // not run in practice; if it did, the raw value would be kept.
                        tv_access_key = URLEncoder.encode(tv_access_key, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ex) {}
                    postData = StringUtil.concat("t=", tv_access_key);
                }
                final AYQuote quote = quotePriceActivity.quote;
                // With no quote loaded, postData carries at most the t= field.
                if (quote != null) {
                    String exchangeCode = quote.exchange_code;
                    String productCode = quote.product_code;
                    // The product group comes from the activity, not the quote, yet it is still
                    // added only when a quote is present.
                    final String productGroup = quotePriceActivity.productGroup;
                    if (QuotePriceActivity.isNonEmpty(quotePriceActivity, exchangeCode)) {
                        try {
                            exchangeCode = URLEncoder.encode(exchangeCode, "UTF-8");
                        }
                        catch (UnsupportedEncodingException ex) {}
                        postData = StringUtil.append(postData, "&exchangeCode=", exchangeCode);
                    }
                    if (QuotePriceActivity.isNonEmpty(quotePriceActivity, productCode)) {
                        try {
                            productCode = URLEncoder.encode(productCode, "UTF-8");
                        }
                        catch (UnsupportedEncodingException ex) {}
                        postData = StringUtil.append(postData, "&productCode=", productCode);
                    }
                    if (QuotePriceActivity.isNonEmpty(quotePriceActivity, productGroup)) {
                        String encodedGroup;
                        try {
                            encodedGroup = URLEncoder.encode(productGroup, "UTF-8");
                        }
                        catch (UnsupportedEncodingException ex) {
                            encodedGroup = productGroup;
                        }
                        postData = StringUtil.append(postData, "&productGroup=", encodedGroup);
                    }
                }
                // The form string travels in a Bundle under "postData", and that Bundle is itself
                // the extra named "isShowUrlViewChart"; the chart URL is the String passed as
                // extra.
                bundle.putString("postData", postData);
                intent.putExtra(SecWebViewReDirectActivity.contentUrl, (String)this.extra);
                intent.putExtra("isShowUrlViewChart", bundle);
                quotePriceActivity.startActivity(intent);
                break;
            }
            // Shows loading with an empty argument array, then AppContext.postDelayed runs a
            // DispatchRunnable built from this listener and 12 after 1000 ms.
            case 1: {
                String[] args = new String[0];
                ((NotificateActivtiy)this.target).showLoading(false, args);
                AppContext.postDelayed(new DispatchRunnable(this, 12), 1000L);
                break;
            }

            // verify the reset token entered by the user
            case 2: {
                final EditText editText = (EditText)this.extra;
                // The emptiness check uses the untrimmed text, so a token of only spaces passes
                // and is sent as typed.
                if (editText.getText().toString().isEmpty()) {
                    AppUtils.showMessageResource(((AuthMethodDialog)this.target).getActivity(), R.string.cssf_empty_token);
                }
                else {
                    // These fields are read through the static AuthMethodDialog.activity, which
                    // must be set before this click or the call throws NullPointerException.
                    final String loginId = AuthMethodDialog.activity.get_usernameEditText().getText().toString().trim();
                    final EditText emailEditText = AuthMethodDialog.activity.get_emailEditText();
                    final EditText phoneEditText = AuthMethodDialog.activity.getPhoneEditText();
                    String email;
                    // Only a present and shown field supplies its trimmed text; otherwise email is
                    // sent as an empty string.
                    if (emailEditText != null && emailEditText.isShown()) {
                        email = emailEditText.getText().toString().trim();
                    }
                    else {
                        email = "";
                    }
                    String mobile;
                    if (phoneEditText != null && phoneEditText.isShown()) {
                        mobile = phoneEditText.getText().toString().trim();
                    }
                    else {
                        // When the phone field is missing or hidden, mobile is set to the fixed
                        // string "3".
                        mobile = "3";
                    }
                    final String token = editText.getText().toString();
                    final XmlPacket xmlPacket = new XmlPacket();
                    final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                    requestMessage.a_type = "verify_reset_token";
                    requestMessage.login_id = loginId;
                    requestMessage.message_prompt = "Y";
                    // Both values are assigned on every path above, so these checks are always
                    // true and both fields are always filled.
                    if (email != null) {
                        requestMessage.email = email;
                    }
                    if (mobile != null) {
                        requestMessage.mobile = mobile;
                    }
                    requestMessage.type = "INTERNET";
                    requestMessage.token = token;
                    // The request is sent only when serialize returns true; otherwise the click
                    // ends with no request and no message.
                    if (xmlPacket.serialize()) {
                        AppSession.instance.sendRequest(xmlPacket);
                    }
                }
                break;
            }

            // editMode is cleared before the user is stored for deletion and the password screen
            // opened; the activity comes from the adapter's owner, which must be a
            // PinListFragment.
            case 3: {
                PinListFragment.editMode = false;
                LanberelSession.getInstance().setUserToBeDelete(((UserAccount)this.extra).user);
                final Intent intent = new Intent(((PinListFragment)((AccountListAdapter)this.target).owner).getActivity(), LanberelInputPasswordActivity.class);
                ((PinListFragment)((AccountListAdapter)this.target).owner).getActivity().startActivity(intent);
                break;
            }

            default: {
                // Default: target is an LanberelDisclaimerActivity and extra is the PIN string. The
                // PIN is saved under passwordKey before the main screen starts.
                LanberelSession.getInstance().setPin(AccountApp.getContext(), LanberelSession.passwordKey, (String)this.extra);
                final Intent intent = new Intent(AccountApp.getContext(), LanberelFragmentMainActivity.class);
                final LanberelDisclaimerActivity lanberelDisclaimerActivity = (LanberelDisclaimerActivity)this.target;
                intent.addFlags(268435456);
                // The disclaimer is finished before the main screen starts, and the intent is
                // started from the application context rather than the activity.
                lanberelDisclaimerActivity.finish();
                // The main screen receives ShowTuto set to "Y".
                intent.putExtra("ShowTuto", "Y");
                AccountApp.getContext().startActivity(intent);
                break;
            }
        }
    }
}
