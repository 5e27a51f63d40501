/*
 * Base for fragments that forward resume and pause to child fragments listed by id, listen for a
 * broadcast while their view exists, and show or hide themselves through fragment transactions.
 * onActivityCreated calls the subclass's initViews, builds the receiver and registers it for the
 * "calllWillAppear" action; onDestroyView unregisters it, so the two must run in that order. For a
 * logged-in session outside debug mode, onActivityCreated also sets up client account selection on
 * the host activity. onResume and onPause start the child walk only while the fragment is added,
 * not hidden, and either inside the drawer layout or opted in through setFragmentLiveCycle; each
 * child then recurses into its own children.
 */
package app.kyc;

import android.view.View;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.f0_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.CashioFragment;

import api.AppSession;

import app.obvanor.ActivityCallbacks;
import tab.TabPagerAdapter;
import app.util.BroadcastHelper;

public abstract class BaseFragment extends Fragment implements ActivityCallbacks, KnownSignatures
{
  /**
   * Ids of the child fragments to walk; the empty default makes the resume and pause loops do
   * nothing. The setter stores the caller's array itself.
   */
  public int[] childFragmentIds = new int[]{};
  public f0_2 receiver;
  public Boolean insideDrawer = null;
  public ExtendedActivity activity;
  /**
   * When true, children are walked even outside the drawer layout; set through
   * setFragmentLiveCycle.
   */
  public boolean fragmentLifeCycle = false;


  public int[] getChildFragmentIDs()
  {
    return this.childFragmentIds;
  }

  public void setChildFragmentIDs(int[] ids)
  {
    this.childFragmentIds = ids;
  }

  /**
   * True only for CashioFragment instances; the event arguments are not read.
   */
  @Override
  public boolean onEvent( int t, int id, Object o ) {
    return this instanceof CashioFragment;
  }

  public void setCallback( TabPagerAdapter callbackInterface )
  {
  }

  public int[] getChildFragmentIds()
  {
    return this.childFragmentIds;
  }


  public ExtendedActivity getMActivity()
  {
    return this.activity;
  }

  /**
   * Whether the hosting activity contains the main drawer layout; the result is cached.
   */
  public boolean isInsideDrawer()
  {
    // Each call repeats the view lookup and overwrites insideDrawer; with no activity attached,
    // getActivity() is null and the caught exception yields false.
    try
    {
      boolean drawer = getActivity().findViewById(R.id.mainDrawerLayout) != null;
      insideDrawer = drawer;
    }
    catch (Throwable t)
    {
      insideDrawer = false;
    }
    return insideDrawer;
  }

  public void resumeChildren()
  {
    // Only propagates while this fragment is added and shown.
    if (!isAdded() || isHidden())
    {
      return;
    }

    if (isInsideDrawer() || fragmentLifeCycle)
    {
      FragmentManager childFragmentManager = getChildFragmentManager();

      int[] fragmentIds = getChildFragmentIds();

      for (int i = 0; i < fragmentIds.length; i++)
      {
        // A missing id or a child that is not a BaseFragment throws at the cast or call; the
        // throwable is swallowed so the remaining ids are still visited.
        try
        {
          ((BaseFragment) childFragmentManager.findFragmentById(fragmentIds[i])).getClass().toString();
          ((BaseFragment) childFragmentManager.findFragmentById(fragmentIds[i])).resumeChildren();
        }
        catch (Throwable t)
        {

        }
      }
    }
  }

  public void pauseChildren()
  {

    isHidden();
    // Unlike resumeChildren there is no added or hidden check here; onPause makes it before
    // calling in, while children reached recursively only get the drawer or opt-in test.
    if (isInsideDrawer() || fragmentLifeCycle)
    {
      FragmentManager childFragmentManager = getChildFragmentManager();

      for (int i = 0; i < this.getChildFragmentIds().length; i++)
      {
        try
        {
          ((BaseFragment) childFragmentManager.findFragmentById(this.getChildFragmentIds()[i])).getClass();
          ((BaseFragment) childFragmentManager.findFragmentById(this.getChildFragmentIds()[i])).pauseChildren();
        }
        catch (Throwable t)
        {

        }
      }
    }
  }

  @Override
  public void onActivityCreated( Bundle savedInstanceState )
  {
    super.onActivityCreated(savedInstanceState);
    // initViews runs before the receiver exists, so subclass setup sees receiver as null on the
    // first creation.
    this.initViews();
    this.receiver = new f0_2(this, 11);

    try
    {
      // Hides the tab bar logout button when the layout contains one; a null root view is caught
      // and logged.
      if (this.getView().findViewById(R.id.logoutButtonForTabBarNav) != null)
      {
        ((Button) this.getView().findViewById(R.id.logoutButtonForTabBarNav)).setVisibility(View.GONE);
      }
    }
    catch (Throwable ignored)
    {
      ignored.printStackTrace();
    }

    ExtendedApplication.instance.getClass();
    IntentFilter willAppear = new IntentFilter();
    willAppear.addAction("calllWillAppear");
    BroadcastHelper.registerReceiver(this.getContext(), this.receiver, willAppear);
    // Client account selection is set up only for a logged-in session, outside debug mode, with an
    // ExtendedActivity host; any failure inside it is swallowed.
    if (AppSession.instance.isLoggedIn() && !ExtendedApplication.debugMode && this.getActivity() instanceof ExtendedActivity)
    {
      ExtendedActivity activity = (ExtendedActivity) this.getActivity();

      try
      {
        boolean clientSelectionEnabled = activity.hasManagedClients();
        activity.getActionBarFragment().setClientAccSelectionEnabled(clientSelectionEnabled);
        if (clientSelectionEnabled)
        {
          activity.getActionBarFragment().setClientAccSelectionCallbackInterface(activity);
          // The current account is pushed to the activity only when the session lists at least one
          // managed client code.
          if (AppSession.instance.getClientAuthResponse().managed_client_codes().length > 0)
          {
            activity.updateClientAccount(AppSession.instance.getClientAccCode());
          }
          activity.setClientSelectionEnabled(true);
        }
      }
      catch (Throwable ignored)
      {
      }
    }

  }

  public void setVisible( boolean showHide )
  {
    // With or without child ids, the transaction runs on the manager holding this fragment.
    FragmentManager m;
    if (getChildFragmentIDs().length != 0)
    {
      m = getFragmentManager();
    }
    else
    {
      m = getFragmentManager();
    }
    if (showHide)
    {
      m.beginTransaction().show(this).commit();
    }
    else
    {
      m.beginTransaction().hide(this).commit();
    }
  }

  public void setVisibleAnimated( boolean showHide )
  {
    // Always uses the manager holding this fragment, whatever the child ids.
    FragmentManager m = getFragmentManager();
    if (showHide)
    {
      m.beginTransaction()
        .setCustomAnimations(android.R.animator.fade_in,
          android.R.animator.fade_out)
        .show(this).commit();
    }
    else
    {
      m
        .beginTransaction()
        .setCustomAnimations(android.R.animator.fade_in,
          android.R.animator.fade_out)
        .hide(this).commit();
    }
  }

  public void setFragmentLiveCycle( boolean suspendable )
  {
    fragmentLifeCycle = suspendable;
  }

  @Override
  public final void onAttach( Context context )
  {
    super.onAttach(context);
    // For any other host the activity field is left unchanged, so getMActivity returns null on a
    // first attach.
    if (context instanceof ExtendedActivity)
    {
      this.activity = (ExtendedActivity) context;
    }
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {

    this.getClass().toString();
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause()
  {
    super.onPause();

    this.getClass().toString();
    isAdded();
    isHidden();
    isVisible();
    this.getClass().toString();
    if (isAdded() && !isHidden() && (isInsideDrawer() || fragmentLifeCycle))
    {
      pauseChildren();
    }

  }

  @Override
  public void onResume()
  {
    super.onResume();

    isAdded();
    isHidden();
    isVisible();
    this.getClass().toString();

    if (isAdded() && !isHidden() && (isInsideDrawer() || fragmentLifeCycle))
    {
      resumeChildren();
    }
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();

    // Undoes the registration made in onActivityCreated; a recreated view registers a new receiver
    // there.
    this.getActivity().unregisterReceiver(this.receiver);
  }

  public abstract void initViews();
}
