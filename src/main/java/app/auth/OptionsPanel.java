package app.auth;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import u9.LanberelSession;

/**
 * The token registration page of the UOB SG edition, shown in place of RegisterFragment's form
 * once its two entries are given: the registration page of the site, opened for the entered user
 * and registration number, ends on the final view that the registration page of the token screen
 * handles (RegistrationWebViewClient mode 4).
 */
public final class OptionsPanel extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.webView = new WebView(inflater.getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        if (LanberelFragmentMainActivity.registrationView != null) {
            this.webView.setWebViewClient(new RegistrationWebViewClient(LanberelFragmentMainActivity.registrationView,
                    LanberelSession.webClientConfig, 4));
        }
        return this.webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RegisterFragment form = RegisterFragment.getInstance();
        String user = form.firstPageInput1 == null ? "" : form.firstPageInput1.getText().toString().trim();
        String number = form.firstPageInput2 == null ? "" : form.firstPageInput2.getText().toString().trim();
        int preference = LanberelSession.getInstance().getIntPref(getActivity(), LanberelSession.languageKey);
        String lang = preference == 2 ? "big5" : preference == 3 ? "gb" : "eng";
        try {
            this.webView.loadUrl(LanberelSession.registrationBaseUrl + "SoftwareTokenRegistrationWebView.aspx?site="
                    + URLEncoder.encode(LanberelSession.REGISTER_SITE, "UTF-8")
                    + "&user_id=" + URLEncoder.encode(user, "UTF-8")
                    + "&reg_no=" + URLEncoder.encode(number, "UTF-8")
                    + "&lang=" + lang);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
