/*
 * Shows the signed-in client's masked email addresses after an agreement is submitted, with a
 * button that hands control back to the HKIDRAgreementActivity. onCreateView inflates the layout.
 * onActivityCreated then finds the views, fills in the email from AppSession and wires up the
 * button. setParent has to be called before the button is tapped.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import api.AppSession;
import kyc.BaseTradeFragment;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class AgreementSubmittedFragment extends
        BaseTradeFragment {

    public TextView emailView;
    public Button confirmButton;

    public HKIDRAgreementActivity parent;

    public AgreementSubmittedFragment() {
    }

    /**
     * The int is ignored; this builds the same fragment as the no-argument constructor.
     */
    public AgreementSubmittedFragment(int i) {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emailView = (TextView) getView().findViewById(R.id.emailValue);
        confirmButton = (Button) getView().findViewById(R.id.confirmButton);

        emailView.setText(getUserEmail());
        // parent must be set through setParent before the button is tapped. The login goes on
        // from there (the screen after login, or the password change), which closes the parent.
        confirmButton.setOnClickListener(v -> {
            parent.proceedAfterDisclaimer();
        });
    }

    public void setParent(HKIDRAgreementActivity parent) {
        this.parent = parent;
    }

    public static String maskEmails(String emails) {
        String[] emailArray = emails.trim().split(";");
        for (int count = 0; count < emailArray.length; count++) {
            String email = emailArray[count];
            String[] emailSplit = email.split("@");
            if (emailSplit.length == 2 && emailSplit[0].length() > 1) {
                String name = emailSplit[0];
                String domain = "....@" + emailSplit[1];
                if (name.length() > 4) {
                    email = name.substring(0, 4) + domain;
                } else {
                    email = name.substring(0, name.length() - 1) + domain;
                }
            }
            emailArray[count] = email;
        }

        return Arrays.stream(emailArray).collect(Collectors.joining("\n"));
    }

    public String getUserEmail() {
        AppSession session = AppSession.INSTANCE;
        client_auth_response auth = session.getClientAuthResponse();
        client_2nd_auth_response auth2 = session.getClient2ndAuthResponse();
        // The first auth response wins when it has an email. The second-auth response is the
        // fallback, and "--" is shown when neither has one.
        if (auth != null && auth.email != null) {
            return maskEmails(auth.email);
        }
        if (auth2 != null && auth2.email != null) {
            return maskEmails(auth2.email);
        }

        return "--";
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_hkidr_agree_submited,
                container,
                false);

    }

}
