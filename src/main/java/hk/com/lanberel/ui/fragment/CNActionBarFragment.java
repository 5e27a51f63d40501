/*
 * Runs an action bar whose buttons are found through the host activity's view tree rather than
 * through this fragment's own view. onActivityCreated looks up each button and sets its visibility
 * from boolean extras on the intent that started the activity. It then attaches click listeners,
 * and for some buttons only when the main drawer layout is also present. The public set...Visible
 * methods repeat these lookups on demand so the host can toggle buttons later, and most of them
 * act only if the drawer layout exists. Picking a product in search fills the shared CashState
 * singleton and opens the market detail screen, while quota updates are cached in fields and sent
 * on as a broadcast.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.kyc.BaseFragment;
import app.treeview.ClickHandler;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.QuotaCallback;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.xml.model.product_lite_response_product;
import app.obvanor.ProductSearchDialogFragment;
import app.obvanor.ProductSelectListener;
import state.CashState;
import util.KeyHelper;

import java.util.ArrayList;
import java.util.Objects;

public class CNActionBarFragment extends BaseFragment implements ProductSelectListener, QuotaCallback {

    /**
     * Each key is built by KeyHelper from ExtendedApplication.appContext plus a fixed suffix in a
     * static initializer, so that context must already be set when this class is first loaded.
     * Callers put a boolean under these keys on the intent that starts an activity, and
     * onActivityCreated reads them back from that activity's intent.
     */
    public static final String leftDrawerButtonVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".LEFTDRAWER_BUTTON_VISIBLE");
    public static final String rightDrawerButtonVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".RIGHTDRAWER_BUTTON_VISIBLE");
    public static final String portfolioRefreshButtonVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".PORTFOLIO_REFRESH_BUTTON_VISIBLE");
    public static final String backButtonVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".BACK_BUTTON_VISIBLE");
    public static final String backImageButtonVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".BACK_IMAGEBUTTON_VISIBLE");
    public static final String searchButtonVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".SEARCH_BUTTON_VISIBLE");
    public static final String searchButtonWithPortfolioVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".SEARCH_BUTTON_WITH_PORTFOLIO_VISIBLE");
    // The same key under the name LoginFragment uses (see ActionBarFragment).
    public static final String EXTRA_CLIENT_ACC_SELECTION = ActionBarFragment.EXTRA_CLIENT_ACC_SELECTION;

    /**
     * Fallback used when the intent has no left-drawer extra; it is the only visibility extra here
     * whose default is true, so the drawer button shows unless a caller passes false.
     */
    public static final boolean leftDrawerVisibleDefault = true;

    /**
     * Stays null until the host calls setClientAccSelectionCallbackInterface.
     */
    public ActivityReference clientAccSelectionCallback = null;
    /**
     * Assigned only at the end of onActivityCreated; until then it is null and
     * setClientAccSelectionEnabled does nothing visible.
     */
    public Button clientAccSelectionButton = null;

    /**
     * Cached by onActivityCreated; setPortfolioRefreshButtonVisible looks the view up again
     * instead of reading this field.
     */
    public ImageButton portfolioRefreshButton = null;
    /**
     * Assigned only when the app package defines a resource id named watchlistEditButton,
     * otherwise it keeps its previous value, which starts as null.
     */
    public ImageButton watchlistEditButton = null;
    public ProductSearchDialogFragment quoteMeterListener;

    /**
     * These hold the last values from onQuotaReceived and stay zero until the first update.
     */
    public int totalAllocated, balance, usedBalance;

    /**
     * Both getters return whatever onActivityCreated stored, so they give null if called before
     * that callback.
     */
    public ImageButton getPortfolioRefreshButton() {
        return portfolioRefreshButton;
    }

    public ImageButton getWatchlistEditButton() {
        return watchlistEditButton;
    }

    public void setClientAccSelectionCallbackInterface(ActivityReference callback) {
        clientAccSelectionCallback = callback;
    }

    /**
     * Enabling shows the button and attaches a listener built with this fragment and code 4. With
     * debug logging on, it also adds a touch listener. Disabling hides the button and detaches its
     * click listener. Any Throwable, including the NullPointerException raised when the button was
     * never found, is swallowed, so a failed call leaves the UI unchanged without an error.
     */
    public void setClientAccSelectionEnabled(boolean enablefFlag) {
        try {
            if (enablefFlag) {
                clientAccSelectionButton.setVisibility(View.VISIBLE);
                clientAccSelectionButton.setOnClickListener(new ActionBarClickListener2(this, 4));
                if (ExtendedApplication.isDebugLogging)
                    clientAccSelectionButton.setOnTouchListener(new FocusClearTouchListener(0));
            } else {
                clientAccSelectionButton.setVisibility(View.GONE);
                clientAccSelectionButton.setOnClickListener(null);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onProductSelected(product_lite_response_product product) {
        // If the current screen is already the market detail activity, found by class-name
        // substring, the back image button's click listener is fired first and then a fresh detail
        // screen is started. The new intent asks for the back image button and refresh button,
        // hides the left drawer button, and marks the launch as coming from search.
        Activity activity = getActivity();
        ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
        if (activity.getClass().getName().contains("CNMarketDetailActivity")) {
            backImageButton.callOnClick();
        }
        Intent marketDetailsIntent = new Intent(ExtendedApplication.resolveActivity(this), CNMarketDetailActivity.class);
        marketDetailsIntent.putExtra(backImageButtonVisibleExtra, true);
        marketDetailsIntent.putExtra(portfolioRefreshButtonVisibleExtra, true);
        marketDetailsIntent.putExtra(leftDrawerButtonVisibleExtra, false);
        marketDetailsIntent.putExtra("fromSearch", true);
        // Clearing before setting stops fields from a previously viewed product from leaking into
        // the new screen. The three values must be stored before startActivity so the detail
        // screen can read them from the singleton.
        CashState.getInstance().clear();
        CashState.getInstance().setProduct_code(product.product_code);
        CashState.getInstance().setExchange_code(product.exchange_code);
        CashState.getInstance().setProduct_name(product.name);
        startActivity(marketDetailsIntent);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment manager
        // adds the returned view itself.
        return inflater.inflate(R.layout.view_cn_sec_actionbar, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The returned arguments are not used here; the method is final, so subclasses cannot
        // change start behaviour.
        getArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the activity's layout exists, which is why all lookups go through
        // activity.findViewById here rather than in onCreateView.
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();

        final Button backButton = (Button) activity.findViewById(R.id.backActionButton);
        final ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
        final ImageButton leftDrawerButton = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
        ImageButton rightDrawerButton = (ImageButton) activity.findViewById(R.id.rightDrawerOpenActionButton);
        ImageButton searchButton = (ImageButton) activity.findViewById(R.id.searchButton);
        ImageButton SearchWithPortfolioButton = (ImageButton) activity.findViewById(R.id.portfolioSearchButton);
        // getIdentifier returns 0 when no id with this name exists in the package, so the
        // watchlist lookup is skipped in that case.
        if (ExtendedApplication.appContext.getResources().getIdentifier("watchlistEditButton", "id", ExtendedApplication.appContext.getPackageName()) != 0) {
            watchlistEditButton = (ImageButton) activity.findViewById(R.id.watchlistEditButton);
        }
        portfolioRefreshButton = (ImageButton) activity.findViewById(R.id.portfolioRefreshButton);

        final ImageView headerlogoimageview2 = (ImageView) activity.findViewById(R.id.headerLogoImageViewbg);
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

        // Every missing extra falls back to false except the left drawer, which uses
        // leftDrawerVisibleDefault; for example, an intent with no extras shows only the left
        // drawer button.
        boolean leftDrawerVisible = getActivity().getIntent().getBooleanExtra(leftDrawerButtonVisibleExtra, leftDrawerVisibleDefault);
        boolean rightDrawerVisible = getActivity().getIntent().getBooleanExtra(rightDrawerButtonVisibleExtra, false);
        boolean portfolioRefreshButtonVisible = getActivity().getIntent().getBooleanExtra(portfolioRefreshButtonVisibleExtra, false);
        boolean backButtonVisible = getActivity().getIntent().getBooleanExtra(backButtonVisibleExtra, false);
        boolean backImageButtonVisible = getActivity().getIntent().getBooleanExtra(backImageButtonVisibleExtra, false);
        boolean searchButtonVisible = getActivity().getIntent().getBooleanExtra(searchButtonVisibleExtra, false);
        boolean searchButtonWithPortfolioVisible = getActivity().getIntent().getBooleanExtra(searchButtonWithPortfolioVisibleExtra, false);

        // Back button
        if (backButton != null) {
            // The back button appears only when its extra is true and the package name differs
            // from the one tested. In that package it stays hidden whatever the extra says, and
            // debugMode does not change the outcome.
            if (backButtonVisible) {
                if (ExtendedApplication.debugMode) {
                    if (getActivity().getPackageName().equals("hk.com.lanberel.kdf.trade.de")) {
                        backButton.setVisibility(View.GONE);
                    } else {
                        backButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getActivity().getPackageName().equals("hk.com.lanberel.kdf.trade.de")) {
                        backButton.setVisibility(View.GONE);
                    } else {
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
        if (backImageButton != null) {
            // Every branch here hides the back image button, so the extra has no effect at this
            // point; showing it needs a later call to setbackImageButtonVisible.
            if (backImageButtonVisible) {
                if (ExtendedApplication.debugMode) {
                    backImageButton.setVisibility(View.GONE);
                } else {
                    backImageButton.setVisibility(View.GONE);
                }
            } else {
                backImageButton.setVisibility(View.GONE);
            }
        }
        // Only visibility is set here; unlike setLeftDrawerVisible, the drawer lock mode is not
        // touched.
        if (leftDrawerButton != null) {
            if (leftDrawerVisible) {
                leftDrawerButton.setVisibility(View.VISIBLE);
            } else {
                leftDrawerButton.setVisibility(View.GONE);
            }
        }
        // The button is hidden first, then setRightDrawerVisible decides its final state and the
        // right-edge lock mode from the extra.
        if (rightDrawerButton != null) {
            rightDrawerButton.setVisibility(View.GONE);
        }
        this.setRightDrawerVisible(rightDrawerVisible);
        if (searchButton != null) {
            searchButton.setVisibility(View.GONE);
        }

        // When search is not requested, debug builds use INVISIBLE, which keeps the button's
        // layout space, while other builds use GONE, which removes it.
        if (searchButton != null) {
            if (searchButtonVisible) {
                searchButton.setVisibility(View.VISIBLE);
            } else {
                if (ExtendedApplication.debugMode) {
                    searchButton.setVisibility(View.INVISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
            }
        }

        if (SearchWithPortfolioButton != null) {
            if (searchButtonWithPortfolioVisible) {
                SearchWithPortfolioButton.setVisibility(View.VISIBLE);
            } else {
                SearchWithPortfolioButton.setVisibility(View.GONE);
            }
        }

        // Both buttons start hidden. The refresh button then follows its extra, while the
        // watchlist edit button stays hidden until setWatchlistEditButtonVisible is called.
        if (portfolioRefreshButton != null) {
            portfolioRefreshButton.setVisibility(View.GONE);
        }
        if (watchlistEditButton != null) {
            watchlistEditButton.setVisibility(View.GONE);
        }
        this.setPortfolioRefreshButtonVisible(portfolioRefreshButtonVisible);

        Objects.toString(leftDrawerButton);
        Objects.toString(rightDrawerButton);
        Objects.toString(drawerLayout);

        // Each button gets its own listener instance built with this fragment and a distinct
        // integer. The left drawer, refresh and watchlist listeners are attached only when the
        // drawer layout exists, so on screens without it those buttons do not respond to clicks.
        if (backButton != null) {
            backButton.setOnClickListener(new ActionBarClickListener2(this, 0));
        }
        if (backImageButton != null) {
            backImageButton.setOnClickListener(new ActionBarClickListener2(this, 1));
        }
        if (leftDrawerButton != null && drawerLayout != null) {
            leftDrawerButton.setOnClickListener(new ActionBarClickListener2(this, 2));
        }
        if (rightDrawerButton != null) {
            rightDrawerButton.setOnClickListener(new ActionBarClickListener2(this, 3));
        }
        if (portfolioRefreshButton != null && drawerLayout != null) {
            portfolioRefreshButton.setOnClickListener(new ClickHandler(2));
        }
        if (watchlistEditButton != null && drawerLayout != null) {
            watchlistEditButton.setOnClickListener(new ClickHandler(3));
        }
        // This lookup runs last, and any failure is swallowed, leaving the field null;
        // setClientAccSelectionEnabled depends on this assignment.
        try {
            clientAccSelectionButton = (Button) getActivity().findViewById(R.id.clientAccSelectionButton);
        } catch (Throwable t) {
        }
    }

    /**
     * Does nothing unless the activity also contains the main drawer layout; use
     * setbackButtonWithoutDrawerLayoutVisible on screens without one.
     */
    public void setbackButtonVisible(boolean isVisible) {
        Activity activity = getActivity();

        final Button backButton = (Button) activity.findViewById(R.id.backActionButton);

        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);


        if (backButton != null && drawerLayout != null) {
            if (isVisible) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Like setbackButtonVisible, this needs the drawer layout to be present or the call has no
     * effect.
     */
    public void setbackImageButtonVisible(boolean isVisible) {
        Activity activity = getActivity();
        final ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);

        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);


        if (backImageButton != null && drawerLayout != null) {
            if (isVisible) {
                backImageButton.setVisibility(View.VISIBLE);
            } else {
                backImageButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Same toggle as setbackButtonVisible but without the drawer-layout requirement.
     */
    public void setbackButtonWithoutDrawerLayoutVisible(boolean isVisible) {
        Activity activity = getActivity();

        final Button backButton = (Button) activity.findViewById(R.id.backActionButton);
        if (backButton != null) {
            if (isVisible) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hiding also locks the drawer closed so it cannot be swiped open, and showing unlocks it. The
     * one-argument setDrawerLockMode applies to every drawer edge, so hiding the left button here
     * also locks the right drawer.
     */
    public void setLeftDrawerVisible(boolean isVisible) {
        Activity activity = getActivity();

        final ImageButton leftDrawerButton = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);


        if (leftDrawerButton != null && drawerLayout != null) {
            if (isVisible) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                leftDrawerButton.setVisibility(View.VISIBLE);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                leftDrawerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the left drawer button without changing the drawer lock mode.
     *
     * @param isVisible Whether the left drawer button is visible or not.
     */
    public void setLeftDrawerWithoutDrawerLayoutVisible(boolean isVisible) {
        Activity activity = getActivity();

        final ImageButton leftDrawerButton = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);


        if (leftDrawerButton != null) {
            if (isVisible) {
                leftDrawerButton.setVisibility(View.VISIBLE);
            } else {
                leftDrawerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first block needs the drawer layout and changes the lock mode only for the right edge.
     * The second block, in debug mode, applies the same visibility even when no drawer layout
     * exists.
     */
    public void setRightDrawerVisible(boolean isVisible) {
        Activity activity = getActivity();

        final ImageButton rightDrawerButton = (ImageButton) activity.findViewById(R.id.rightDrawerOpenActionButton);
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);


        if (rightDrawerButton != null && drawerLayout != null) {
            if (isVisible) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                rightDrawerButton.setVisibility(View.VISIBLE);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                rightDrawerButton.setVisibility(View.GONE);
            }
        }
        if (rightDrawerButton != null && ExtendedApplication.debugMode) {
            if (isVisible) {
                rightDrawerButton.setVisibility(View.VISIBLE);
            } else {
                rightDrawerButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Unlike the other toggles, this one does not require the drawer layout; the local lookup
     * shadows the cached field.
     */
    public void setPortfolioRefreshButtonVisible(boolean isVisible) {
        Activity activity = getActivity();

        final ImageButton portfolioRefreshButton = (ImageButton) activity.findViewById(R.id.portfolioRefreshButton);
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);


        if (portfolioRefreshButton != null) {
            if (isVisible) {
                portfolioRefreshButton.setVisibility(View.VISIBLE);
            } else {
                portfolioRefreshButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs both the button and the drawer layout; without the layout the call has no effect.
     */
    public void setWatchlistEditButtonVisible(boolean isVisible) {
        Activity activity = getActivity();
        final ImageButton watchlistEditButton = (ImageButton) activity.findViewById(R.id.watchlistEditButton);
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

        if (watchlistEditButton != null && drawerLayout != null) {
            if (isVisible) {
                watchlistEditButton.setVisibility(View.VISIBLE);
            } else {
                watchlistEditButton.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Sets the header logo background image.
     */
    public void setheaderLogoImageViewbg(String islogoPath) {
        Activity activity = getActivity();
        final ImageView headerlogoimageview1 = (ImageView) activity.findViewById(R.id.headerLogoImageViewbg);
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

        if (headerlogoimageview1 != null && drawerLayout != null) {
            // For "AShare", the drawable is chosen by the current language code, and for a code
            // other than 1, 2 or 3 the existing image is left unchanged. Any other value sets the
            // default background.
            if (islogoPath.equals("AShare")) {

                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1)
                    headerlogoimageview1.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_eng));
                else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
                    headerlogoimageview1.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_tc));
                else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
                    headerlogoimageview1.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_sc));
            } else {
                headerlogoimageview1.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_bg));
            }
        }
    }

    /**
     * Writes the argument as the header text, and does nothing if the activity has no header text
     * view.
     */
    public void setheaderLogoTextViewStr(String islogoPath) {

        TextView headerLogoTextView = (TextView) getActivity().findViewById(R.id.headerLogoTextView);
        if (headerLogoTextView != null) {
            headerLogoTextView.setText(islogoPath);
        }
    }

    /**
     * The size is read as density-independent pixels, so 18 gives the same physical size across
     * screen densities.
     */
    public void setHeaderLogoTextSize(final int size) {
        final TextView headerLogoTextView = (TextView) getActivity().findViewById(R.id.headerLogoTextView);

        if (headerLogoTextView != null) {
            headerLogoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    @Override
    public void onQuotaReceived(int balance, int totalAllocated, int usedBalance) {
        this.totalAllocated = totalAllocated;
        this.balance = balance;
        this.usedBalance = usedBalance;
        Intent intent = new Intent();
        intent.setAction("updateQuotemeter");
        intent.putExtra("totalAllocated", "" + totalAllocated);
        intent.putExtra("balance", "" + balance);
        intent.putExtra("used_balance", "" + usedBalance);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onUsageReceived(String productCode, int quotaUsed, ArrayList quoteLevels, ArrayList rejectedProducts) {
    }

    @Override
    public final void initViews() {
        Activity activity = getActivity();
        final Button backButton = (Button) activity.findViewById(R.id.backActionButton);


    }

    @Override
    public final void pauseChildren() {

    }

    @Override
    public final void resumeChildren() {

    }
}
