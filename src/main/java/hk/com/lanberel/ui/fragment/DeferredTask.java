/*
 * A Runnable whose work is chosen by kind, with three untyped slots holding that kind's arguments.
 * Kind 0 updates order input from a quote. Kind 1 runs a Callable and posts its result through a
 * Handler. Kind 2 replaces the chart fragment. Kind 3 selects a matching tab on a
 * SlidingTabLayout, and any other kind does the same on a SlidingTabLayout2.
 */
package hk.com.lanberel.ui.fragment;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.os.Handler;

import app.obvanor.MultiActionReceiver;
import app.obvanor.QuoteDetailFragment;
import app.dispatch.TaskRunnable2;
import app.dispatch.ResultCallback;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import result.ResultDispatcher;
import tab.TabPagerAdapter;

import java.util.concurrent.Callable;

public final class DeferredTask implements Runnable {
	public final int kind;
	public Object firstArg;
	public Object secondArg;
	public Object thirdArg;
	/**
	 * Kind 1 with empty slots: firstArg (the Handler), secondArg (the callback) and thirdArg (the
	 * Callable) must be set before run.
	 */
	public DeferredTask() {
		kind = 1;
	}
	
	public DeferredTask(BroadcastReceiver receiver, String pageID, TabPagerAdapter adapter, int kind) {
		this.kind = kind;
		firstArg = receiver;
		secondArg = pageID;
		thirdArg = adapter;
	}
	
	/**
	 * Arguments are stored in reverse order, with arg2 in firstArg and target in thirdArg, which
	 * is where kinds 0 and 2 read them.
	 */
	public DeferredTask(Object target, String arg1, String arg2, int kind) {
		this.kind = kind;
		thirdArg = target;
		secondArg = arg1;
		firstArg = arg2;
	}
	
	@Override
	public final void run() {
		switch (kind) {
		case 0:
			{
				// A null quote makes this kind do nothing.
				Quote quote = (Quote) thirdArg;
				if (quote != null)
					OrderInputFragment.updateFromQuote((String) secondArg, quote, (String) firstArg, false);
			}
			break;
			
		case 1:
			{
				Object obj = null;
				Callable<Object> task = (Callable<Object>) thirdArg;
				try {
					obj = task.call();
				} catch (Exception e) {
					// a failed task delivers a null result
				}
				Handler handler = (Handler) firstArg;
				// The result, null after a failure, is wrapped with code 20 and the callback from
				// secondArg, then run on the handler's thread.
				TaskRunnable2 trunnable = new TaskRunnable2(20, (ResultDispatcher) (ResultCallback) secondArg, obj);
				handler.post(trunnable);
				
			}
			break;
		
		case 2:
			{
				QuoteDetailFragment detailfragment = (QuoteDetailFragment) thirdArg;
				FragmentTransaction transaction = detailfragment.getFragmentManager().beginTransaction();
				String ric = (String) firstArg;
				String timePeriod = (String) secondArg;
				// The chart counts as US only when firstArg equals "us", ignoring case.
				boolean isUs = ric.equalsIgnoreCase("us");
				transaction.replace(R.id.newChartView, ChartFragment.newInstance(timePeriod, ric, isUs));
					
				transaction.commit();
					
			}
			break;
		
		case 3:
			{
				// A null page ID leaves the tabs unchanged.
				String pageID = (String) secondArg;
				if (pageID != null) {
					// Each tab whose page ID matches is selected without animation, so if several
					// match, the last one stays selected.
					for (int i = 0; i < ((SlidingTabLayout) ((MultiActionReceiver) firstArg).target).tabStrip.getChildCount(); i ++) {
						if (pageID.equals(((TabPagerAdapter) thirdArg).getTabItem(i).getViewPageID()+"")) {
							((SlidingTabLayout) ((MultiActionReceiver) firstArg).target).viewPager.setCurrentItem(i, false);
							// page 6 does not replace the remembered tab
							if (((TabPagerAdapter) thirdArg).getTabItem(i).getViewPageID() != 6){
								((SlidingTabLayout) ((MultiActionReceiver) firstArg).target).tabCount = ((TabPagerAdapter) thirdArg).getTabItem(i).getViewPageID();
							}
						}
					}
					
				}
			}
			break;
		
		default:
			{
				String pageID = (String) secondArg;
				if (pageID != null) {
					for (int i = 0; i < ((SlidingTabLayout2) ((MultiActionReceiver) firstArg).target).tabStrip.getChildCount(); i ++) {
						if (pageID.equals(((TabPagerAdapter) thirdArg).getTabItem(i).getViewPageID()+"")) {
							((SlidingTabLayout2) ((MultiActionReceiver) firstArg).target).viewPager.setCurrentItem(i, false);
							// page 6 does not replace the remembered tab
							if (((TabPagerAdapter) thirdArg).getTabItem(i).getViewPageID() != 6){
								((SlidingTabLayout2) ((MultiActionReceiver) firstArg).target).tabCount = ((TabPagerAdapter) thirdArg).getTabItem(i).getViewPageID();
							}
						}
					}
					
				}
			}
			break;
		}
	}
}
