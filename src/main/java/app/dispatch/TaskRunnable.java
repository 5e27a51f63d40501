/*
 * Performs one deferred action per instance: the constructor stores a target object and an integer
 * selector, and run casts the target to the class that selector expects, then works on its fields
 * and methods. The actions cover widget housekeeping (drawer peeking, auto-scroll steps, a
 * fast-scroller fade, item animations, menu rebuilds), chart and dialog updates on app screens,
 * and network work such as reconnecting a socket or sending a password-change request. The
 * instance keeps no state of its own besides its two final fields, so one object can be posted
 * repeatedly, as the auto-scroll case does with itself. If the selector is paired with a target of
 * the wrong class, the cast fails with a ClassCastException.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.t1_2;
import androidx.appcompat.widget.u2_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.a0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.m0_2;

import com.google.android.material.textfield.TextInputLayout;

import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.fragment.ChartFragment;
import hk.com.lanberel.ui.fragment.CnTradeInputFragment;
import app.obvanor.ObvaNorRelatesFragment;
import hk.com.lanberel.ui.fragment.LoadStockChartTask;
import hk.com.lanberel.ui.fragment.OrderInputFragment3;
import hk.com.lanberel.ui.fragment.LoginDialogFragment;
import hk.com.lanberel.ui.fragment.SecuritySettingFragment;
import hk.com.lanberel.ui.fragment.VersionTapListener;
import hk.com.lanberel.ui.view.FenshiView;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.StringUtil;

import api.AppSession;
import api.SocketConnection;
import api.XmlPacket;

import async.CancellableTask;
import app.ui.listeners.ChangePasswordTask;
import app.ui.listeners.DialogDismissListener;
import common.HelpWebViewClient;
import viewcompat.ViewCompatHelper;
import app.alert.AlertViewDialog;
import executor.WorkTaskExecutor;
import u9.LanberelSession;
import support.BatchingMenu;
import app.callback.ResponseDispatcher;
import text.TextBuilder;
import work.WorkProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Runs one of several deferred actions on {@link #target}, selected by {@link #type}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run; 0 to 28 each have a case, and any other value runs the
     * password-change request in the default branch.
     */
    public final int type;
    /**
     * The object the action works on; its expected class depends on type, and several cases unwrap
     * it further through a ResponseDispatcher's or wrapper's own target field.
     */
    public final Object target;

    /**
     * Both arguments are stored unchecked, so a mismatch between target and type only shows up
     * when run executes.
     */
    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Dispatches on type once per call; the cases that return early only skip the rest of their
     * own work.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((CancellableTask) target).cancel(true);
                break;
            case 1:
                ReferencePair pair = (ReferencePair) target;
                // Drops both references held by the pair, so neither object stays reachable
                // through it.
                pair.second = null;
                pair.first = null;
                break;
            case 2:
                // Peek the drawer on this callback's edge and cancel child touches
                androidx.drawerlayout.widget.b_2 dragCallback = (androidx.drawerlayout.widget.b_2) target;
                int edgeSize = dragCallback.b.getEdgeSize();
                int gravity = dragCallback.a;
                boolean leftEdge = true;
                DrawerLayout drawerLayout = dragCallback.d;
                int childIndex = 0;
                // Gravity 3 is Gravity.LEFT; any other gravity value, such as 5 for Gravity.RIGHT,
                // takes the right-edge path.
                if (gravity != 3) {
                    leftEdge = false;
                }
                View drawer;
                int childLeft;
                if (leftEdge) {
                    drawer = drawerLayout.e(3);
                    // For a left drawer the target x leaves only edgeSize pixels on screen: a 300
                    // px drawer with a 20 px edge gets -300 + 20 = -280; with no drawer the value
                    // is just edgeSize, but the null check below skips the move.
                    childLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerLayout.e(5);
                    // For the right edge the target is the parent width minus the edge, e.g. 1080
                    // - 20 = 1060, so edgeSize pixels of the drawer show.
                    childLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Moves the drawer only while it is still further off screen than the peek
                // position, so a drawer already peeking or further open is left where it is.
                if (drawer != null && ((leftEdge && drawer.getLeft() < childLeft) || (!leftEdge && drawer.getLeft() > childLeft))) {
                    // Continues only when h returns 0 for this drawer.
                    if (drawerLayout.h(drawer) == 0) {
                        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                        dragCallback.b.w(drawer, childLeft, drawer.getTop());
                        layoutParams.c = true;
                        drawerLayout.invalidate();
                        View otherDrawer = drawerLayout.e(gravity == 3 ? 5 : 3);
                        if (otherDrawer != null) {
                            drawerLayout.b(otherDrawer, true);
                        }
                        // Because w is set after the burst, the cancel events are sent only while
                        // w is false; later peeks skip them until w is cleared elsewhere.
                        if (!drawerLayout.w) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL; it is sent to every child, so
                            // none of them keeps tracking the touch that the drawer has taken
                            // over.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            while (childIndex < childCount) {
                                drawerLayout.getChildAt(childIndex).dispatchTouchEvent(cancelEvent);
                                childIndex++;
                            }
                            // The event came from MotionEvent.obtain and is recycled only after
                            // the last child has received it.
                            cancelEvent.recycle();
                            drawerLayout.w = true;
                        }
                    }
                }
                break;
            case 3:
                AlertViewDialog alertViewDialog = (AlertViewDialog) target;
                // Clears the message and hides all three buttons before dismissing, so the dialog
                // object holds none of this content afterwards.
                alertViewDialog.messageView.setText("");
                alertViewDialog.centerButton.setVisibility(View.INVISIBLE);
                alertViewDialog.leftButton.setVisibility(View.INVISIBLE);
                alertViewDialog.rightButton.setVisibility(View.INVISIBLE);
                alertViewDialog.dismiss();
                break;
            case 4:
                try {
                    ComponentActivity.l((ComponentActivity) target);
                } catch (IllegalStateException e) {
                    // Only these two exact messages are swallowed; any other IllegalStateException
                    // or NullPointerException, or a message that differs by a single character, is
                    // rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                break;
            case 5:
                t0_2 actionBar = (t0_2) target;
                Window.Callback callback = actionBar.b;
                Menu menu = actionBar.l();
                // When the menu supports batching, change notifications are held back while it is
                // cleared and refilled, so listeners see one update instead of one per item.
                BatchingMenu batchingMenu = menu instanceof BatchingMenu ? (BatchingMenu) menu : null;
                if (batchingMenu != null) {
                    batchingMenu.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either callback returns false, the menu is cleared again, so a refused
                    // panel ends up with no items rather than a partial set; onPreparePanel runs
                    // only after onCreatePanelMenu returns true.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // Sits in finally, so notifications resume even if a callback throws.
                    if (batchingMenu != null) {
                        batchingMenu.startDispatchingItemsChanged();
                    }
                }
                break;
            case 6:
                t1_2 widget = (t1_2) target;
                // Clears q before the drawable state is refreshed, so the refresh no longer sees
                // q.
                widget.q = null;
                widget.drawableStateChanged();
                break;
            case 7:
                ((Toolbar) target).v();
                break;
            case 8:
                // One step of list auto-scrolling; reposts itself while scrolling continues
                androidx.core.widget.b_2 autoScroller = (androidx.core.widget.b_2) target;
                if (autoScroller.t) {
                    // When r is set, it is cleared and the timing fields are reset to the current
                    // animation time, so the first delta is measured from now.
                    if (autoScroller.r) {
                        autoScroller.r = false;
                        androidx.core.widget.a_2 scroller = autoScroller.f;
                        scroller.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.i = -1L;
                        scroller.f = scroller.e;
                        scroller.j = 0.5f;
                        scroller.g = 0;
                        scroller.h = 0;
                    }
                    androidx.core.widget.a_2 scroller = autoScroller.f;
                    // Clears t and stops when the scroller has finished or e() returns false; with
                    // t false, later runs do nothing and the repost chain ends.
                    if (scroller.isFinished() || !autoScroller.e()) {
                        autoScroller.t = false;
                        return;
                    }
                    // When s is set, it is cleared and a cancel event (action 3) goes to the host
                    // view, so its own touch handling lets go while scrolling drives it.
                    if (autoScroller.s) {
                        autoScroller.s = false;
                        long eventTime = SystemClock.uptimeMillis();
                        MotionEvent cancelTouch = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                        autoScroller.h.onTouchEvent(cancelTouch);
                        cancelTouch.recycle();
                    }
                    // f is set in the reset block above, so zero here means that block never ran.
                    if (scroller.f == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    float ramp = scroller.a(now);
                    long elapsed = now - scroller.f;
                    scroller.f = now;
                    // The factor 4r - 4r^2 is 0 at r = 0 and r = 1 and peaks at 1 when r is 0.5;
                    // e.g. r = 0.25 gives 1 - 0.25 = 0.75, so 16 ms elapsed scales to 12.
                    float scale = elapsed * ((ramp * 4.0f) + ((-4.0f) * ramp * ramp));
                    // Both deltas are truncated to int, so a small scale times c or d can give 0
                    // pixels for a frame.
                    scroller.g = (int) (scroller.c * scale);
                    scroller.h = (int) (scale * scroller.d);
                    scroller.getDeltaX();
                    int deltaY = scroller.getDeltaY();
                    ((androidx.core.widget.j_2) autoScroller).w.scrollListBy(deltaY);
                    View hostView = autoScroller.h;
                    WeakHashMap scrollViewMap = ViewCompatHelper.viewMap;
                    // Posts itself for the next animation frame, so run keeps executing once per
                    // frame until the stop check above fires.
                    hostView.postOnAnimation(this);
                    break;
                }
                break;
            case 9:
                Object pendingData;
                // Takes the pending value and puts the marker a0_2.k back while holding the lock,
                // so a concurrent writer sees an empty slot; setValue then runs after the lock is
                // released.
                synchronized (((a0_2) target).a) {
                    pendingData = ((a0_2) target).f;
                    ((a0_2) target).f = a0_2.k;
                }
                ((a0_2) target).setValue(pendingData);
                break;
            case 10:
                androidx.media.a_2 connectionTask = (androidx.media.a_2) target;
                // Removes from g the entry keyed by the binder taken from d's a.
                connectionTask.f.g.remove(((androidx.media.o_2) connectionTask.d).a.getBinder());
                break;
            case 11:
                androidx.recyclerview.widget.n_2 fastScroller = (androidx.recyclerview.widget.n_2) target;
                // State 1 cancels the running animation before fading, state 2 fades from where it
                // is, and any other state returns with nothing changed.
                int animState = fastScroller.A;
                ValueAnimator valueAnimator = fastScroller.z;
                if (animState == 1) {
                    valueAnimator.cancel();
                } else if (animState != 2) {
                    return;
                }
                // State becomes 3, and the value animates from its current amount down to 0 over
                // 500 ms.
                fastScroller.A = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            case 12:
                // Run pending removals first, then moves and changes, then additions
                RecyclerView recyclerView = (RecyclerView) target;
                // With no animator attached, the pending lists are untouched and only o0 is reset
                // below.
                m0_2 animator = (m0_2) recyclerView.N;
                if (animator != null) {
                    androidx.recyclerview.widget.k_2 itemAnimator = (androidx.recyclerview.widget.k_2) animator;
                    ArrayList pendingRemovals = itemAnimator.h;
                    boolean hasRemovals = !pendingRemovals.isEmpty();
                    ArrayList pendingMoves = itemAnimator.j;
                    boolean hasMoves = !pendingMoves.isEmpty();
                    ArrayList pendingChanges = itemAnimator.k;
                    boolean hasChanges = !pendingChanges.isEmpty();
                    ArrayList pendingAdditions = itemAnimator.i;
                    boolean hasAdditions = !pendingAdditions.isEmpty();
                    // Nothing is started unless at least one pending list has entries.
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        Iterator iterator = pendingRemovals.iterator();
                        while (iterator.hasNext()) {
                            h1_2 holder = (h1_2) iterator.next();
                            View itemView = holder.a;
                            ViewPropertyAnimator animate = itemView.animate();
                            // Each removed holder is added to q before its fade to alpha 0 starts;
                            // the listener is given the animator, holder, view animator and view.
                            itemAnimator.q.add(holder);
                            animate.setDuration(itemAnimator.getRemoveDuration()).alpha(0.0f).setListener(new androidx.recyclerview.widget.f_2(itemAnimator, holder, animate, itemView)).start();
                        }
                        // Removals start directly, while each other kind below is copied into its
                        // own batch list and registered on the animator before its pending list is
                        // cleared.
                        pendingRemovals.clear();
                        if (hasMoves) {
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            itemAnimator.m.add(moves);
                            pendingMoves.clear();
                            androidx.recyclerview.widget.e_2 moveRunner = new androidx.recyclerview.widget.e_2(itemAnimator, moves, 0);
                            // Moves wait for the removal duration when removals ran, so items
                            // slide only after removed ones have faded; otherwise they start at
                            // once.
                            if (hasRemovals) {
                                View moveView = ((androidx.recyclerview.widget.j_2) moves.get(0)).a.a;
                                long removeDuration = itemAnimator.getRemoveDuration();
                                WeakHashMap moveViewMap = ViewCompatHelper.viewMap;
                                moveView.postOnAnimationDelayed(moveRunner, removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (hasChanges) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            itemAnimator.n.add(changes);
                            pendingChanges.clear();
                            androidx.recyclerview.widget.e_2 changeRunner = new androidx.recyclerview.widget.e_2(itemAnimator, changes, 1);
                            // Changes follow the same rule as moves: they are delayed by the
                            // removal duration only when there were removals.
                            if (hasRemovals) {
                                View changeView = ((androidx.recyclerview.widget.i_2) changes.get(0)).a.a;
                                long changeDelay = itemAnimator.getRemoveDuration();
                                WeakHashMap changeViewMap = ViewCompatHelper.viewMap;
                                changeView.postOnAnimationDelayed(changeRunner, changeDelay);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (hasAdditions) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            itemAnimator.l.add(additions);
                            pendingAdditions.clear();
                            androidx.recyclerview.widget.e_2 addRunner = new androidx.recyclerview.widget.e_2(itemAnimator, additions, 2);
                            if (hasRemovals || hasMoves || hasChanges) {
                                long removeDelay = hasRemovals ? itemAnimator.getRemoveDuration() : 0L;
                                long moveDuration = hasMoves ? itemAnimator.getMoveDuration() : 0L;
                                long changeDuration = hasChanges ? itemAnimator.getChangeDuration() : 0L;
                                View addView = ((h1_2) additions.get(0)).a;
                                // Additions start after the removals plus the longer of moves and
                                // changes, since those two run side by side; e.g. remove 120 ms,
                                // move 250 ms and change 200 ms give 120 + 250 = 370 ms.
                                long addDelay = removeDelay + Math.max(moveDuration, changeDuration);
                                WeakHashMap addViewMap = ViewCompatHelper.viewMap;
                                addView.postOnAnimationDelayed(addRunner, addDelay);
                            } else {
                                addRunner.run();
                            }
                        }
                    }
                }
                // Reset whether or not any animation started.
                recyclerView.o0 = false;
                break;
            case 13:
                ((StaggeredGridLayoutManager) target).w0();
                break;
            case 14:
                View iconView = ((TextInputLayout) target).h.l;
                // Simulates a tap on the icon view, then jumps its drawables to their current
                // state so they skip any state-change transition.
                iconView.performClick();
                iconView.jumpDrawablesToCurrentState();
                break;
            case 15:
                ((WatchlistManager) target).getWatchList();
                break;
            case 16:
                ((ObvaNorRelatesFragment) ((ResponseDispatcher) target).target).reloadData();
                break;
            case 17:
                CnTradeInputFragment cnTradeInputFragment = (CnTradeInputFragment) target;
                cnTradeInputFragment.orderTypeButton.setEnabled(true);
                TextView orderTypeView = cnTradeInputFragment.orderTypeButton;
                String orderType = cnTradeInputFragment.selectedOrderType;
                // A null or empty order type falls back to "PL".
                if (orderType == null || orderType.equals("")) {
                    orderType = "PL";
                }
                if (orderType.contains(" ")) {
                    // Spaces become underscores so the name forms a single resource key, e.g. "A
                    // B" looks up "orderhistory_type_A_B".
                    orderType = orderType.replace(" ", "_");
                }
                orderTypeView.setText(LanguageManager.getStringByName(StringUtil.concat("orderhistory_type_", orderType)));
                break;
            case 18:
                try {
                    ((LoginDialogFragment) ((u2_2) target).g).focusNextEmptyPwField();
                    break;
                } catch (Throwable ignored) {
                    break;
                }
            case 19:
                ((OrderInputFragment3) target).qtyEditText.getText().toString();
                break;
            case 20:
                SecuritySettingFragment securitySettingFragment = (SecuritySettingFragment) ((ResponseDispatcher) target).target;
                int defaultIndex = SecuritySettingFragment.DEFAULT_INDEX;
                // Looks the view up in the fragment's root view, so getView must not be null when
                // this runs.
                TextView ipPortView = (TextView) securitySettingFragment.getView().findViewById(R.id.manuInputIPandPortView);
                ipPortView.setVisibility(View.VISIBLE);
                // Attaches a VersionTapListener built with mode 0 to the now visible view.
                ipPortView.setOnTouchListener(new VersionTapListener(securitySettingFragment, 0));
                break;
            case 21:
                ChartFragment chartFragment = (ChartFragment) target;
                // The chart view receives the stock first, and then the day data goes into the
                // wrapper.
                chartFragment.kLineView.setStock(chartFragment.stock);
                chartFragment.stock.getExchange();
                chartFragment.stock.getCode();
                chartFragment.stock.getStockName();
                chartFragment.kDataWrapper.setmStockCompDayDataExList(chartFragment.dayDataList);
                // Recalculation is skipped when the wrapper holds no data.
                if (chartFragment.kDataWrapper.getDataSize() != 0) {
                    chartFragment.kDataWrapper.recalculate();
                }
                // Drawing is unlocked before the new data is handed over; postInvalidate lets the
                // redraw be requested from any thread.
                chartFragment.kLineView.setDrawLock(false);
                chartFragment.kLineView.setData(chartFragment.kDataWrapper);
                chartFragment.kLineView.postInvalidate();
                break;
            case 22:
                // Each step reaches the same ChartFragment through the dispatcher's
                // LoadStockChartTask; the stock, label fields and data are all set before the view
                // is invalidated.
                ChartFragment stockChart = ((LoadStockChartTask) ((ResponseDispatcher) target).target).chartFragment;
                stockChart.fenshiView.setStock(stockChart.stock);
                ChartFragment labelSource = ((LoadStockChartTask) ((ResponseDispatcher) target).target).chartFragment;
                FenshiView fenshiView = labelSource.fenshiView;
                String product = labelSource.product;
                String exchange = labelSource.exchange;
                String stockName = labelSource.stock.getStockName();
                fenshiView.product = product;
                fenshiView.exchange = exchange;
                fenshiView.stockName = stockName;
                ChartFragment dataSource = ((LoadStockChartTask) ((ResponseDispatcher) target).target).chartFragment;
                dataSource.fenshiView.bindData(dataSource.fenshiData, dataSource.stock.getCodeInfo());
                ((LoadStockChartTask) ((ResponseDispatcher) target).target).chartFragment.fenshiView.invalidate();
                break;
            case 23:
                ((SocketConnection) target).connect2();
                break;
            case 24:
                WorkTaskExecutor taskExecutor = (WorkTaskExecutor) ((WorkProcessor) target).taskExecutor;
                // Queues a new ResponseDispatcher of type 19 on the processor's executor instead
                // of doing the work on this thread.
                taskExecutor.submit(new ResponseDispatcher((WorkProcessor) target, 19));
                break;
            case 25:
                LanberelChartActivity chartActivity = (LanberelChartActivity) ((ResponseDispatcher) target).target;
                int initialIndex = LanberelChartActivity.initialIndex;
                try {
                    // If loading the stock throws anything, the activity is finished rather than
                    // left showing an unloaded chart.
                    chartActivity.chartView.loadStock(chartActivity.stock, chartActivity.stockLoaded);
                    break;
                } catch (Throwable ignored) {
                    chartActivity.finish();
                    break;
                }
            case 26:
                // Show the help page for the current web service locale
                Context context = (BeforeLoginMainActivity) target;
                // The query appended to the locale's base URL carries the package name, device id
                // and model.
                String query = "&app_id=" + context.getPackageName() + "&device_id=" + SystemInfo.getDeviceId() + "&model=" + SystemInfo.getModel();
                LanguageManager localeManager = LanguageManager.INSTANCE;
                String helpUrl = "";
                // The locales eng, big5 and gb each choose their own base URL field; any other
                // locale builds no URL here.
                if (localeManager.getWebserviceLocale().equals("eng")) {
                    helpUrl = TextBuilder.appendAll(new StringBuilder(), ExtendedApplication.rdUrlEn, query);
                } else if (localeManager.getWebserviceLocale().equals("big5")) {
                    helpUrl = TextBuilder.appendAll(new StringBuilder(), ExtendedApplication.rdUrlTc, query);
                } else if (localeManager.getWebserviceLocale().equals("gb")) {
                    helpUrl = TextBuilder.appendAll(new StringBuilder(), ExtendedApplication.rdUrlSc, query);
                }
                Dialog dialog = new Dialog(context);
                // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                // setContentView.
                dialog.requestWindowFeature(1);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.help_dialog);
                // Copies the window's attributes and sets width and height to -1 (MATCH_PARENT) so
                // the dialog fills the screen.
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                windowParams.copyFrom(dialog.getWindow().getAttributes());
                windowParams.width = -1;
                windowParams.height = -1;
                WebView webView = (WebView) dialog.findViewById(R.id.webView_dialog);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new HelpWebViewClient());
                Button button = (Button) dialog.findViewById(R.id.btn_dialog);
                button.setVisibility(View.VISIBLE);
                LanberelSession preferenceStore = LanberelSession.getInstance();
                Context applicationContext = context.getApplicationContext();
                String languageKey = LanberelSession.languageKey;
                // The page is loaded only when the stored language preference is 1, 2 or 3; all
                // three load the same URL, and any other value leaves the web view empty.
                if (preferenceStore.getIntPref(applicationContext, languageKey) == 2) {
                    webView.loadUrl(helpUrl);
                } else if (LanberelSession.getInstance().getIntPref(context.getApplicationContext(), languageKey) == 3) {
                    webView.loadUrl(helpUrl);
                } else if (LanberelSession.getInstance().getIntPref(context.getApplicationContext(), languageKey) == 1) {
                    webView.loadUrl(helpUrl);
                }
                // The button is the way to close the dialog, because it is not cancelable.
                button.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                // The full-size attributes are applied only after show.
                dialog.getWindow().setAttributes(windowParams);
                break;
            case 27:
                // Load the chart scaled down to the view size
                CNMarketDetailActivity cNMarketDetailActivity = (CNMarketDetailActivity) target;
                ChartView chartView = cNMarketDetailActivity.chartView;
                String stockCode = cNMarketDetailActivity.stockCode;
                // Codes of five characters or fewer map to HKEX and HK; longer codes starting with
                // '6' map to SHA and SH, and all others to SZA and SZ, e.g. "00700" gives HKEX,
                // "600000" gives SHA and "000001" gives SZA.
                String exchangeCode = stockCode.length() <= 5 ? "HKEX" : stockCode.charAt(0) == '6' ? "SHA" : "SZA";
                String market = stockCode.length() <= 5 ? "HK" : stockCode.charAt(0) == '6' ? "SH" : "SZ";
                int width = cNMarketDetailActivity.chartView.getWidth();
                int height = cNMarketDetailActivity.chartView.getHeight();
                // Both sides are divided by 4 above 600 px wide, by 3 above 400 and by 2 above
                // 200, and kept as they are at 200 or less; e.g. 800x480 becomes 200x120 and
                // 450x300 becomes 150x100, with integer division truncating.
                if (width > 600) {
                    width /= 4;
                    height /= 4;
                } else if (width > 400) {
                    width /= 3;
                    height /= 3;
                } else if (width > 200) {
                    width /= 2;
                    height /= 2;
                }
                Object[] formatArgs = new Object[6];
                formatArgs[0] = stockCode;
                formatArgs[1] = market;
                // 1 when the session reports the exchange as enabled, else 0; this fills the sixth
                // format argument.
                int exchangeFlag = AppSession.instance.isExchangeEnabled(exchangeCode) ? 1 : 0;
                String chartUrlFormat = ExtendedApplication.lastNotice;
                formatArgs[2] = 0;
                formatArgs[3] = Integer.valueOf(width);
                formatArgs[4] = Integer.valueOf(height);
                formatArgs[5] = Integer.valueOf(exchangeFlag);
                // The format string held in that field receives the code, market, 0, scaled width,
                // scaled height and flag in that order, so its placeholders must match these six
                // arguments.
                chartView.loadChartUrl(String.format(chartUrlFormat, formatArgs));
                break;
            case 28:
                AppSession appSession = AppSession.instance;
                // The auth response is reset only when one exists, and the activity closes in
                // either case.
                if (appSession.getClientAuthResponse() != null) {
                    appSession.getClientAuthResponse().resetOnPasswordChanged();
                }
                ((Change2ndPasswordActivity) target).finish();
                break;
            default:
                boolean debugMode = ExtendedApplication.debugMode;
                ChangePasswordActivity changePasswordActivity = ((ChangePasswordTask) target).activity;
                String oldPassword = changePasswordActivity.oldPassword;
                String newPassword = changePasswordActivity.newPassword;
                // Builds an XML packet carrying a chg_pwd request with the session's account code
                // and both passwords taken from the activity.
                XmlPacket xmlPacket = new XmlPacket();
                XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                requestMessage.a_type = "chg_pwd";
                requestMessage.type = "INTERNET";
                AppSession session = AppSession.instance;
                requestMessage.client_acc_code = session.getClientAccCode();
                requestMessage.old_pwd = oldPassword;
                requestMessage.new_pwd = newPassword;
                requestMessage.message_prompt = "Y";
                // The packet is sent only when serialize succeeds; otherwise the case ends without
                // sending or reporting anything.
                if (xmlPacket.serialize()) {
                    session.sendRequest(xmlPacket);
                    break;
                }
                break;
        }
    }
}
