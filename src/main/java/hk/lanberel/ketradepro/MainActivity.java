/*
 * Main screen: onCreate inflates the drawer layout, routes navigation item selections to this
 * activity, installs a NullMarketCallbacks as the TradeWrapper instance and registers this
 * activity as the global context, then adds one MarketInfoFragment to the main content area. Back
 * presses go to the drawer check first and reach the default handling only when that check does
 * not consume them.
 */
package hk.lanberel.ketradepro;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.q_2;

import hk.com.lanberel.chao.trade.R;

import trade.callbacks.NullMarketCallbacks;
import trade.callbacks.RandomColorFragment;
import trade.callbacks.TradeWrapper;

import app.obvanor.ActivityCallbacks;
import app.obvanor.MarketInfoFragment;

import app.AppContext;

public class MainActivity extends Activity implements q_2, ActivityCallbacks
{
    public RandomColorFragment navigationHelper;
    public MarketInfoFragment contentFragment;

    @Override
    public final void onBackPressed()
    {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        View mDrawerView = drawerLayout.e(Gravity.START);
        // When no drawer view is found for the start edge the condition is false, so the default
        // back behaviour runs.
        if ((mDrawerView != null ? drawerLayout.m(mDrawerView) : false))
        {
            drawerLayout.c();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The drawer's items go to this activity (the navigation menu callback reads it back).
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Both global registrations happen before the fragment transaction below is committed.
        TradeWrapper.setWrapperInstance(new NullMarketCallbacks());

        AppContext.setGlobalContext(this);

        contentFragment = new MarketInfoFragment(0);
        contentFragment.setArguments(new Bundle());

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.main_content, contentFragment);
        ft.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }
}
