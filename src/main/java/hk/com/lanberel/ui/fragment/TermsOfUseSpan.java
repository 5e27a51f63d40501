/*
 * A clickable text span for the login page that opens the terms-of-use URL from
 * ExtendedApplication in the in-app web view activity, with both back buttons shown and the drawer
 * button hidden. Its text is drawn bold in colorF without an underline.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;

public final class TermsOfUseSpan extends ClickableSpan {
    public final SecLoginFragment fragment;

    public TermsOfUseSpan(SecLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onClick(View widget) {
        SecLoginFragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), UOBOWebViewActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra(UOBOWebViewActivity.contentUrl, hk.com.lanberel.ExtendedApplication.termsOfUseUrl);
        // Starts the activity through the fragment's activity, so the fragment must still be
        // attached when the span is tapped.
        fragment.getActivity().startActivity(intent);
    }

    /**
     * Replaces the ClickableSpan default of the link colour and an underline with colorF, a bold
     * typeface and no underline.
     */
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(this.fragment.getResources().getColor(R.color.colorF));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
        ds.setUnderlineText(false);
    }
}
