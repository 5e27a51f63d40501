/*
 * Login screen that reuses SecLoginFragment with its own layout, and for app packages whose name
 * contains "itrade" it collapses the banner view.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.view.AdsView;

public final class LoginNoLogoFragment extends SecLoginFragment {
    public LoginNoLogoFragment() {
    }

    public LoginNoLogoFragment(int i) {
        // The argument is ignored, and the superclass always receives 0.
        super(0);
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_sec_no_logo_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super inflates getLayoutResourceId() and wires the login form on that view, so the
        // view it returns is the one shown.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        View bannerView = (AdsView) contentView.findViewById(R.id.kimengBannerImageView);

        if (getContext().getPackageName().contains("itrade")) {
            // Invisible alone would still take space. Setting the layout height to 0 removes the
            // banner's space as well.
            bannerView.setVisibility(View.INVISIBLE);
            bannerView.getLayoutParams().height = 0;
        }
        return contentView;
    }
}
