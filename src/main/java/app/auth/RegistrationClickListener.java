/*
 * Handles buttons of the registration view by action code. Action 1 hides the chooser and loads
 * the securities or futures registration page for the stored language. Any value other than 0 and
 * 1 reads the user ID, shows the loading indicator and schedules a TimeoutTask.
 */
package app.auth;

import android.app.Activity;
import android.view.View;

import u9.LanberelSession;
import app.tasks.TimeoutTask;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.chao.trade.R;

public final class RegistrationClickListener implements View.OnClickListener {

    /**
     * 0, 1 or any other value picks one of the three branches in onClick.
     */
    public final int action;
    public final LanberelRegistrationView registrationView;


    public RegistrationClickListener(final LanberelRegistrationView view, final int action) {
        this.action = action;
        this.registrationView = view;
    }


    @Override
    public void onClick(final View v) {
        switch (this.action) {
            case 0:
                final Activity ac = (Activity) registrationView.getContext();
                // This action has no handler and always fails
                throw null;

            case 1:
                registrationView.chooserView.setVisibility(View.GONE);
                // The chooser's displayed text is compared with the two localized labels, so it
                // must match a resource string exactly; any other text loads no page.
                final String selectedSecurity = registrationView.chooserTextView.getText().toString();

                if (selectedSecurity.equals(registrationView.getContext().getResources().getString(R.string
                        .registration_chooser_uob_securities))) {

                    if (LanberelSession.getInstance().getIntPref(registrationView.getContext(), LanberelSession.languageKey) == 2) {
                        // The language parameter is appended with '&', so securitiesUrl and
                        // futuresUrl are expected to already hold a query string; a language
                        // preference other than 1, 2 or 3 loads nothing.
                        registrationView.webView.loadUrl(registrationView.securitiesUrl + "&lang=big5");

                    } else if (LanberelSession.getInstance().getIntPref(registrationView.getContext(), LanberelSession.languageKey) == 3) {
                        registrationView.webView.loadUrl(registrationView.securitiesUrl + "&lang=gb");

                    } else if (LanberelSession.getInstance().getIntPref(registrationView.getContext(), LanberelSession.languageKey) == 1) {
                        registrationView.webView.loadUrl(registrationView.securitiesUrl + "&lang=eng");
                    }

                } else if (selectedSecurity.equals(registrationView.getContext().getResources().getString(R.string
                        .registration_chooser_uob_futures))) {

                    if (LanberelSession.getInstance().getIntPref(registrationView.getContext(), LanberelSession.languageKey) == 2) {
                        // Same language mapping as the securities branch, applied to futuresUrl.
                        registrationView.webView.loadUrl(registrationView.futuresUrl + "&lang=big5");

                    } else if (LanberelSession.getInstance().getIntPref(registrationView.getContext(), LanberelSession.languageKey) == 3) {
                        registrationView.webView.loadUrl(registrationView.futuresUrl + "&lang=gb");

                    } else if (LanberelSession.getInstance().getIntPref(registrationView.getContext(), LanberelSession.languageKey) == 1) {
                        registrationView.webView.loadUrl(registrationView.futuresUrl + "&lang=eng");
                    }
                }
                break;

            default:
                // Surrounding whitespace is trimmed before the ID is handed to the task.
                final String userId = registrationView.userIdEditText.getText().toString().trim();
                LanberelSession.getInstance().showLoading(registrationView.getContext());

                // The loading indicator is shown first; the task gets code 5, this listener and
                // the user ID, and runs after a delay of 200.
                LanberelSession.getInstance().runDelayed(new TimeoutTask(5, this, userId), 200L);
                break;
        }
    }
}
