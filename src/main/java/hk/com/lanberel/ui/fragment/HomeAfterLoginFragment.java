/*
 * Shows the home page after login: a grid of ten shortcut cells, each pairing a landing bitmap
 * held by CHAOApplication with a left-drawer title. It also sets handlers on the host activity's
 * login and setting buttons and shows the app version text. onCreateView inflates the layout once
 * and reuses it afterwards, while onActivityCreated builds a new adapter and new listeners on that
 * view each time it runs.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.adapter.ImageTextAdapter;
import app.adapter.ImageTextItem;
import app.kyc.BaseFragment;
import hk.com.lanberel.CHAOApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SystemInfo;

import java.util.ArrayList;

public final class HomeAfterLoginFragment extends BaseFragment {
    /**
     * Kept across view recreation so that later onCreateView calls return the same view tree.
     */
    public View rootView;

    public HomeAfterLoginFragment() {}

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public HomeAfterLoginFragment(int i) {}

    @Override
    public final void initViews() {}

    @Override
    public final void resumeChildren() {}

    @Override
    public final void pauseChildren() {}

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Activity activity = getActivity();
        ArrayList<ImageTextItem> list = new ArrayList<>();
        ImageTextAdapter adapter;
        Bitmap bitmap;
        String text;
        ImageTextItem imageTextItem;

        GridView gridView = (GridView) getView().findViewById(R.id.kimengHomeGridView);
        adapter = new ImageTextAdapter(activity, R.layout.cell_kimeng_custom_grid_after_login, list);

        bitmap = CHAOApplication.landingBitmap2;
        text = getString(R.string.leftdrawer_watchlist_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap3;
        text = getString(R.string.leftdrawer_bs_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap4;
        text = getString(R.string.leftdrawer_quote_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap5;
        text = getString(R.string.leftdrawer_accountprofolio_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap6;
        text = getString(R.string.leftdrawer_orderjournal_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap7;
        text = getString(R.string.leftdrawer_pendingorder_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap8;
        text = getString(R.string.leftdrawer_ipoapplist_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap9;
        text = getString(R.string.leftdrawer_cashinout_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        // Bitmap 11 comes before bitmap 10 here, so the grid order follows the titles, with
        // e-statement ahead of settings, rather than the bitmap numbering.
        bitmap = CHAOApplication.landingBitmap11;
        text = getString(R.string.leftdrawer_estatement_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        bitmap = CHAOApplication.landingBitmap10;
        text = getString(R.string.leftdrawer_setting_title_text);
        imageTextItem = new ImageTextItem(text, bitmap);
        list.add(imageTextItem);

        // The adapter is set only after all ten cells are in the list.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new androidx.appcompat.widget.m0_2(this, 6));

        // These are looked up in the host activity, not in this fragment's view, so they are null
        // when the activity's layout lacks them; the checks below allow for that.
        Button loginButton = (Button) activity.findViewById(R.id.loginButton);
        Button settingButton = (Button) activity.findViewById(R.id.settingButton);

        if (loginButton != null) loginButton.setOnClickListener(new TabClickListener(this, 0));
        if (settingButton != null) settingButton.setOnClickListener(new TabClickListener(this, 1));

        TextView versionNumberTextView = (TextView) getView().findViewById(R.id.versionNumberTextView);
        versionNumberTextView.setText(SystemInfo.getVersionName());
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A cached root still attached to an earlier parent is detached first, because Android
        // rejects adding a view that already has a parent.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            // Inflated with attachToRoot false, so the framework attaches the returned view to the
            // container.
            this.rootView = layoutInflater.inflate(R.layout.view_kimeng_home_after_login, viewGroup, false);
        }
        return this.rootView;
    }

    public final void onStart() {
        super.onStart();
        getArguments();
    }
}
