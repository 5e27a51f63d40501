/*
 * Hosts the screen shown before login: a left drawer of two pages (login at index 0, settings at
 * index 1), each a fragment inside one container and switched by showPage. Page fragments are
 * created lazily into pageFragments and kept after first use, so later switches only hide and show
 * them. currentPage, currentFragment and pageHistory track the visible page and the back trail,
 * which onKeyDown unwinds before asking to quit. onCreate must run initPages before anything calls
 * showPage, because showPage reads the map initPages creates; onCreate also registers a broadcast
 * receiver for logged-in sessions and sends an update-check request. Broadcasts and, in onResume,
 * notification extras drive navigation from outside by calling showPage or clicking drawer items.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import api.AppSession;

import app.AppContext;
import app.adapter.LeftDrawerAdapter;
import app.callback.ResponseDispatcher;
import app.obvanor.MainTabFragment;
import app.kyc.BaseFragment;
import app.dispatch.TaskRunnable;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.LoginFragment;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import hk.com.lanberel.ui.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BeforeLoginMainActivity extends ExtendedActivity {

    /**
     * Registered in onCreate on the application context only when the session is logged in, and
     * unregistered in onDestroy on the same context under the cached loggedIn flag.
     */
    public final Receiver receiver = new Receiver();
    public class Receiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Dispatches on the intent action and returns after each handled branch; any
            // exception, including a null pointer from a null action, is caught and printed below
            // so a bad broadcast goes no further.
            if (intent == null) return;
            try
            {

                // The action string first assigned to msgPrompt is overwritten by the
                // message_prompt extra, which is passed to the application to open the login
                // screen.
                if (intent.getAction().equals("ForceLogout")) {
                    String msgPrompt = intent.getAction();
                    msgPrompt = (String) intent.getSerializableExtra("message_prompt");

                    ExtendedApplication.instance.startLoginActivity(msgPrompt);

                    return;
                }

                if (intent.getAction().equals("ForceReload")) {

                    // loggedIn is the value captured in onCreate, so reload requests are ignored
                    // for sessions that were not logged in when the activity was created.
                    if(!loggedIn)
                    {
                        return;
                    }
                    try
                    {
                        // The page is either a BaseFragment, whose children are resumed, or a
                        // TabBarFragment, which is activated; if it is neither, the cast in the
                        // catch throws and the outer catch skips the data refresh below.
                        Fragment fragment = pageFragments.get(currentPage);
                        try
                        {
                            ((BaseFragment) fragment).resumeChildren();
                        }
                        catch (Throwable t)
                        {
                            ((TabBarFragment) fragment).activate();
                        }
                        try
                        {
                            AppSession session = AppSession.instance;
                            // The foreground activity's data refresh is skipped while the
                            // session's current screen is one of these three names.
                            if (!session.currentScreen.equals("connection_session_setting")
                                    && !session.currentScreen.equals("user_setting")
                                    && !session.currentScreen.equals("register_order_trade")) {
                                ((ExtendedActivity) ExtendedApplication.currentActivity).refreshData(false);
                            }
                        }
                        catch (Throwable t) {}
                        if(ExtendedApplication.debugMode) {

                        }
                    }
                    catch (Throwable t) {}
                    return;
                }

                // These three actions carry the target page index as a string extra under
                // different keys; a missing or non-numeric value makes parseInt throw, and the
                // broadcast is dropped by the outer catch.
                if (intent.getAction().equals("fromQuoteToPortfolio")) {
                    int portfolioPage = Integer.parseInt(intent.getStringExtra("portfolioPage"));
                    showPage(portfolioPage);
                    return;
                }

                if (intent.getAction().equals("fromQuoteToProduct")) {
                    int productInfo = Integer.parseInt(intent.getStringExtra("fromQuoteToProduct"));
                    showPage(productInfo);
                    return;
                }

                if (intent.getAction().equals("QuotePriceToFragment")) {
                    int quoteToFrag = Integer.parseInt(intent.getStringExtra("position"));
                    showPage(quoteToFrag);
                    return;
                }

                if (intent.getAction().equals("refreshExpireTime")) {

                    if(ExtendedApplication.debugMode) {

                    }
                    return;
                }

            }catch (Throwable t){
                t.printStackTrace();
            }

        }// End onReceive
    }// End Receiver class

    /**
     * The fragment now visible in fragmentContainerLayout; showPage compares against it by
     * identity to skip redundant switches.
     */
    public Fragment currentFragment = null;

    /**
     * Index of the visible page, or -1 before the first showPage; recordPreviousPage treats -1 as
     * nothing to remember.
     */
    public int currentPage = -1;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_before_login_main;
    }

    @Override
    public final void initViews() {

    }

    public final boolean useBackStack = true;
    /**
     * Set by onKeyDown just before showing a page popped from pageHistory, so recordPreviousPage
     * does not push the page being left back onto the history; recordPreviousPage clears it again.
     */
    public boolean skipBackStackPush = false;
    /**
     * Back trail of page indices, oldest first, popped from the end by onKeyDown. Example: showing
     * page 0, then 1, then 0 leaves [0, 1] with page 0 visible.
     */
    public final ArrayList<Integer> pageHistory = new ArrayList<Integer>();

    /**
     * Page index to fragment cache, null until initPages runs; showPage reads it without a null
     * check, so it must not be called earlier.
     */
    public HashMap<Integer, Fragment> pageFragments = null;
    /**
     * Session state captured in onCreate; it gates ForceReload handling and the receiver
     * unregistration in onDestroy.
     */
    public boolean loggedIn = false;

    /**
     * Fragment CLASS as Page.
     */
    public Fragment createPageFragment(int pageIdx) {
        // Indices follow the drawer order built in getLeftDrawerListViewAdapter; any other index
        // yields null, which makes showPage return without switching.
        Fragment fragment = null;
        if (pageIdx == 0) fragment = new LoginFragment();
        else if (pageIdx == 1) fragment = new SettingFragment();
        return fragment;
    }

    /**
     * Takes the input focus and the soft keyboard away from the page being left.
     */
    public final void hideSelected() {
        // Does nothing when no view has focus; otherwise the keyboard for the focused view's
        // window is closed and the focus dropped.
        android.view.View focused = getCurrentFocus();
        if (focused != null) {
            android.view.inputmethod.InputMethodManager input = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (input != null) {
                input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            focused.clearFocus();
        }
    }

    /**
     * Main function for loading a page Fragment into the Activity
     * @param position
     */
    public final void showPage(int position) {

        // Runs before every early return, so the keyboard closes even when the requested page is
        // already showing.
        hideSelected();

        if(ExtendedApplication.debugMode)
        {
        }
        boolean bExistFragment = true;
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Re-selecting the visible page only moves the drawer highlight; the transaction begun
        // above is left uncommitted and pageHistory is untouched.
        if (currentPage == position) {selectDrawerItem(position);return;}

        android.app.Fragment fragment = pageFragments.get(position);
        if (fragment == null) {
            fragment = createPageFragment(position);
            if (fragment == null) return;
            // bExistFragment later decides between show and add; for a newly created instance it
            // is true only if that same object is already cached under another index, otherwise
            // the fragment gets added to the container.
            bExistFragment = pageFragments.values().contains(fragment);
            pageFragments.put(position, fragment);
        }

        // Runs before currentPage changes, so the page being left is what gets pushed onto
        // pageHistory.
        recordPreviousPage(position);
        // Two indices may share one fragment object; then only the drawer highlight moves.
        if (currentFragment == fragment) {selectDrawerItem(position);return;}

        if (currentFragment != null)
        {
            // The outgoing page's child fragments, found by the ids from getChildFragmentIds in
            // its child manager, are hidden along with the page rather than removed, so their
            // state survives until it is shown again.
            try {
                BaseFragment baseFragment = (BaseFragment)currentFragment;
                try{
                    android.app.FragmentManager fm = baseFragment.getChildFragmentManager();
                    int childViewGroupResId[] = baseFragment.getChildFragmentIds();
                    for(int i=0;i<childViewGroupResId.length;i++)
                    {
                        BaseFragment temp = (BaseFragment) fm.findFragmentById(childViewGroupResId[i]);
                        ft.hide(temp);
                    }
                }catch (Throwable e)
                {
                    String errorMsg = e.getMessage();
                    e.printStackTrace();
                }
            }catch (Throwable t)
            {
                t.printStackTrace();
            }
            ft.hide(currentFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            // The hide is committed on its own and a fresh transaction is started, because a
            // FragmentTransaction cannot be committed twice.
            ft.commit();
            ft = getFragmentManager().beginTransaction();
            //Pause when show other fragment
            try
            {
                // A page that is neither a BaseFragment nor a TabBarFragment makes the fallback
                // cast throw out of showPage, after the hide has been committed but before
                // currentPage is updated.
                currentFragment.getClass().toString();
                ((BaseFragment) currentFragment).pauseChildren();
            }
            catch (Throwable t)
            {
                ((TabBarFragment)currentFragment).deactivate();
            }

        }

        // A cached page is shown again; a new one is added with the tag page_ plus its index, the
        // same tag initPages looks for when clearing leftover fragments.
        if (bExistFragment) {
            ft.show(fragment);
            //Show children fragment when re-start the activity
            try
            {
                BaseFragment baseFragment = (BaseFragment)fragment;
                try{
                    android.app.FragmentManager fm = baseFragment.getChildFragmentManager();
                    int childViewGroupResId[] = baseFragment.getChildFragmentIds();
                    for(int i=0;i<childViewGroupResId.length;i++)
                    {
                        BaseFragment temp = (BaseFragment) fm.findFragmentById(childViewGroupResId[i]);
                        ft.show(temp);
                        // Detaching and reattaching each child within one transaction tears down
                        // and rebuilds its view, so the children redraw when their page returns.
                        ft.detach(temp);
                        ft.attach(temp);
                    }
                }catch (Throwable e)
                {
                    String errorMsg = e.getMessage();
                    e.printStackTrace();
                }
            }catch (Throwable t)
            {
                t.printStackTrace();
            }
            //Resume when shown again
            try
            {
                fragment.getClass().toString();
                ((BaseFragment) fragment).resumeChildren();
            }
            catch(Throwable t)
            {
                ((TabBarFragment)fragment).activate();
            }
        }
        else {
            fragment.getClass().toString();
            ft.add(R.id.fragmentContainerLayout, fragment, "page_" + position);
        }

        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The state fields change only after the switch is committed; selectDrawerItem then
        // re-enters initPages, which skips page setup because the map already exists.
        currentFragment = fragment;
        ft.commit();
        currentPage = position;

        selectDrawerItem(position);
    }

    /**
     * Builds the page map once per activity instance: fragments still tagged page_0, page_1 and so
     * on are removed and every back stack entry is popped before page 0 is shown. The nested call
     * through showPage, selectDrawerItem and back into initPages stops because the map is set
     * first.
     */
    public final void initPages() {
        if(pageFragments == null)
        {
            try{
                FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();
                // The loop bound comes from a freshly built drawer adapter, so leftover tags are
                // only cleared for indices below its item count, currently two.
                int leftDrawerPageCount = getLeftDrawerListViewAdapter().getCount();
                for(int i = 0; i< leftDrawerPageCount; i++) {
                    Fragment f = getFragmentManager().findFragmentByTag("page_" + i);
                    if(f != null) {
                        ft.remove(f);
                    }
                }
                ft.commit();

                FragmentManager fm = getFragmentManager();
                int backStackEntryCount = fm.getBackStackEntryCount();
                // popBackStack is asynchronous and queues one pop per call, so calling it once per
                // entry empties the stack.
                for(int entry = 0; entry < backStackEntryCount; entry++){
                    fm.popBackStack();
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }

            // Assigned before showPage(0), because showPage reads the map and re-enters initPages
            // through selectDrawerItem.
            this.pageFragments = new HashMap<Integer, Fragment>();
            showPage(0);
            if(ExtendedApplication.debugMode)
            {
            }
        }

        // Runs on every initPages call, including each one made from selectDrawerItem, so each
        // page switch posts another delayed TaskRunnable while ads are enabled; defaultVersion is
        // multiplied by 1000 because postDelayed takes milliseconds.
        if(ExtendedApplication.getShowADs())
        {
            Handler handler = new Handler();
            handler.postDelayed(new TaskRunnable(this, 26), (ExtendedApplication.defaultVersion)*1000);
        }

    }

    public void recordPreviousPage(int position)
    {
        Runtime.getRuntime().maxMemory();
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().totalMemory();
        // Either consumes a pending skipBackStackPush, clearing it without pushing, or appends the
        // page being left; nothing is pushed before the first page is shown.
        int curPage = currentPage;
        if (skipBackStackPush) {
            skipBackStackPush = false;
            return;
        }

        if (useBackStack && curPage != -1) {
            pageHistory.add(curPage);
        }
    }

    public void selectDrawerItem(int position)
    {
        Runtime.getRuntime().maxMemory();
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().totalMemory();
        // The highlight goes through the adapter attached to leftDrawerList and is skipped when
        // the list or its adapter is missing; initPages is called afterwards either way.
        ListView drawerList = (ListView) findViewById(R.id.leftDrawerList);
        if (drawerList != null) {
            LeftDrawerAdapter adapter = (LeftDrawerAdapter) drawerList.getAdapter();
            if (adapter != null)
                adapter.setSelectedPosition(position);
        }
        initPages();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //   1. pop tab back first
        //   2. then, pop fragment...
        try {
            // A MainTabFragment gets the first chance to consume Back through its own tab history;
            // other page types fail the cast and fall through to page history.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot() && ((MainTabFragment)currentFragment).popTabHistory()) {
                return true;
            }
        } catch (Throwable t) {}
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot() && useBackStack) {
                int index = pageHistory.size() - 1;
                if (index >= 0) {
                    // Example: history [0] while page 1 shows; Back removes 0, sets the skip flag
                    // and shows page 0, leaving the history empty instead of pushing 1.
                    skipBackStackPush = true;
                    showPage(pageHistory.remove(index));
                    return true;
                }
            }
        } catch (Throwable t) {}
        // Ask before quitting
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot()) {
            // With no history left, Back on the root task asks for confirmation; the positive
            // button's listener is built with code 12, and the null negative listener only
            // dismisses the dialog.
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.alert_really_quit)
                    .setPositiveButton(R.string.alert_ok_title, new MultiActionClickListener(this, 12))
                    .setNegativeButton(R.string.alert_cancel_title, null)
                    .show();
            return true;
        }

        // Other keys, and Back when this activity is not the task root, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onEvent(int what, int arg1, Object obj) {
        return false;
    }

    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
        // A new adapter is built on each call, and its item order defines the page indices (0
        // login, 1 settings) that createPageFragment and initPages rely on.
        LeftDrawerAdapter adapter = new LeftDrawerAdapter();
        adapter.addIconNameItem(getString(R.string.leftdrawer_login_title_text), "left_drawer_login");//0
        adapter.addIconNameItem(getString(R.string.leftdrawer_setting_title_text), "left_drawer_setting");//1
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A failure while reading the session leaves loggedIn false, which also disables
            // ForceReload and skips unregistering in onDestroy.
            loggedIn = AppSession.instance.isLoggedIn();
        } catch (Throwable t) {
        }
        System.gc();
        if(loggedIn)
        {
            SettingManager settingManager = SettingManager.instance;

            // In this mode debugMode is switched on and the theme comes from the CN theme setting:
            // 101 is kept, and any other value becomes 100.
            if ("Y".equals(settingManager.getHKCNModeSetting()))
            {
                ExtendedApplication.debugMode = true;

                if(settingManager.getCNModeThemeSetting() == 101)
                {
                    SettingManager.setThemeSetting(101);
                }
                else
                {
                    SettingManager.setThemeSetting(100);
                }
            }
        }

        // Must come before receiver registration, since the navigation broadcasts call showPage,
        // which needs the page map.
        initPages();
        // Register broadcast listener
        if(AppSession.instance.isLoggedIn()) {
            // Registration asks the session again, while onDestroy unregisters based on the cached
            // loggedIn field; both checks have to agree for the receiver to be released.
            IntentFilter filter = new IntentFilter();
            filter.addAction("ForceLogout");
            filter.addAction("ForceReload");
            filter.addAction("fromQuoteToPortfolio");
            filter.addAction("fromQuoteToProduct");
            filter.addAction("QuotePriceToFragment");
            filter.addAction("refreshExpireTime");
            BroadcastHelper.registerReceiver(AppContext.getGlobalContext(),receiver, filter);
        }
        //check update
        long req_time = System.currentTimeMillis() / 1000L;

        String url;
        String params;
        String responseKey;
        // Maps the web service locale to the update service's language code: eng to en, big5 to
        // tc, gb to sc, and anything else to an empty value.
        String lang = LanguageManager.INSTANCE.getWebserviceLocale().equals("eng") ? "en" : LanguageManager.INSTANCE.getWebserviceLocale().equals("big5") ? "tc" : LanguageManager.INSTANCE.getWebserviceLocale().equals("gb") ? "sc" : "";

        // The query starts with an ampersand and is appended directly to the endpoint URL;
        // req_time is in whole seconds.
        String mCaseData = "&app_id=" + getPackageName().toString() + "&version=" + SystemInfo.getAppVersion() + "&lang=" + lang + "&device_id=" + SystemInfo.getDeviceId() + "&model=" + SystemInfo.getModel() + "&req_time=" + req_time;

        // Environment 3 selects the production endpoint and salt; every other environment uses the
        // mobile endpoint and its own salt.
        boolean isProduction = ExtendedApplication.instance.environment == 3;

            if(isProduction) {
                url = ExtendedApplication.appUpdateUrlWs;
                // req_key is the hash of the decimal request time immediately followed by the salt
                // text, so each request's key changes with req_time.
                responseKey = NumberFormatUtil.hash("" + req_time + "YOUR_PRD_REQ_KEY_SALT");
                params = mCaseData + "&req_key=" +  responseKey;
            } else {
                url = ExtendedApplication.appUpdateUrlMobile;
                responseKey = NumberFormatUtil.hash("" + req_time + "YOUR_REQ_KEY_SALT");
                params = mCaseData + "&req_key=" +  responseKey;
            }

            try {
                HttpManager httpManager = HttpManager.getInstance();
                // The response is routed back to this activity through ResponseDispatcher with
                // code 21; a failure to start the request is only printed.
                httpManager.get(url+params, new ResponseDispatcher(this, 21));
            } catch (Exception e) {
                e.printStackTrace();
            }

    }



    @Override
    protected void onDestroy() {
        // onCreate registered the receiver when logged in.
        if (loggedIn) {
            // Unregisters from the same application context the receiver was registered on.
            AppContext.getGlobalContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 使 getIntent() 取到正確的 intent
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onNewIntent replaces the stored intent, so a notification delivered to the running
        // activity is handled here on the resume that follows.
        Intent intent = getIntent();
        try {
            // Only intents whose fromPath extra matches this value are handled; customData is a
            // JSON string whose type field picks the target page, and a parse failure leaves type
            // null so nothing navigates.
            if(null != intent.getExtras() && null != intent.getStringExtra("fromPath") && intent.getStringExtra("fromPath").equals("xinge")) {
                String type = null;

                try {
                    if(intent.hasExtra("customData")) {
                        JSONObject customData = new JSONObject(intent.getStringExtra("customData"));

                        if(customData.has("type")) {
                            type = customData.getString("type");
                        }

                        if(customData.has("client_acc_code")) {
                            String client_acc_code = customData.getString("client_acc_code ");
                        }

                        if(customData.has("user_code")) {
                            String user_code = customData.getString("user_code");
                        }
                    }
                } catch (Throwable t){
                    t.printStackTrace();
                }

                if(null != type) {
                    ListView drawerList = findViewById(R.id.leftDrawerList);
                    LeftDrawerAdapter leftDrawerAdapter = (LeftDrawerAdapter)drawerList.getAdapter();

                    if(AppSession.instance.isLoggedIn()) {
                        // Type codes 10, 11, 12 and 14 map to 0 to 3, but only 1 (order journal)
                        // and 3 (price alert) lead anywhere; positions are looked up by drawer
                        // title, so they follow whatever items the attached drawer adapter holds.
                        int P = -1;
                        switch (type) {
                            case "10":
                                P = 0;
                                break;
                            case "11":
                                P = 1;
                                break;
                            case "12":
                                P = 2;
                                break;
                            case "14":
                                P = 3;
                                break;
                        }

                        switch (P)
                        {
                            case 1:
                                P = leftDrawerAdapter.indexOfTitle(getString(R.string.leftdrawer_orderjournal_title_text));
                                drawerList.performItemClick(drawerList,P,drawerList.getItemIdAtPosition(P));
                                break;
                            case 3:
                                P = leftDrawerAdapter.indexOfTitle(getString(R.string.leftdrawer_price_alert_title_text));
                                drawerList.performItemClick(drawerList,P,drawerList.getItemIdAtPosition(P));
                                break;
                        }
                    } else {
                        // Without a session, any notification carrying a type opens the login
                        // entry instead.
                        int P = leftDrawerAdapter.indexOfTitle(getString(R.string.leftdrawer_login_title_text));
                        drawerList.performItemClick(drawerList,P,drawerList.getItemIdAtPosition(P));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing drawer list or adapter, is printed and the resume
            // continues.
            e.printStackTrace();
        }

        if(ExtendedApplication.debugMode)
        {
        }
    }

}// End Class
