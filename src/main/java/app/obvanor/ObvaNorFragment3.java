/*
 * Company information screen on top of ObvaNorFragment2 that tracks the current counter. When
 * auto-complete search is enabled, the search field gets a touch listener. A chosen product posts
 * a TaskRunnable2 after 300 ms and sets the stock code to the product's counter_id. updateCounter
 * turns a counter string into a display name (its last path segment without extension) and makes
 * it the stock code. onShow posts a DispatchRunnable after 300 ms once such a name exists.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.f2_2;

import app.AppContext;
import config.AppConfig;
import app.dispatch.TaskRunnable2;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.product_lite_response_product;
import app.ui.listeners.DispatchRunnable;

public final class ObvaNorFragment3 extends ObvaNorFragment2 implements ProductSelectListener, ObvaNorStockHost {
	public SearchDialogFragment2 suggestionHelper;
	public String counterName;

	public ObvaNorFragment3() {}

	public ObvaNorFragment3(int i) {}

	@Override
	public String getCounterID() {
		return getStockCode();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_phillip_co_info, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if(AppConfig.getInstance().getAutoCompleteSearch())
			getSearchEditText().setOnTouchListener(new f2_2(this,9));
	}

    @Override
	public final void onProductSelected(final product_lite_response_product _product) {
		AppContext.runDelayed(new TaskRunnable2(this,_product,24,false), 300L);
    // Runs right away, so the code is already changed by the time the delayed task runs.
    setStockCode(_product.counter_id);
	}
  
  @Override
  public final void updateCounter(final String countername) {
		final String pid = getCounterID();
		// Ignores null and the counter that is already current, so repeated calls with the same
		// value do not reset the name.
		if ((pid == null || !pid.equals(countername)) && countername != null) {
			String array = "";
			try {
				// keep only the file name part of the path, without extension
				final String[] split = countername.split("/");
				// For "x/y/abc.png" this gives "abc"; if splitting leaves no parts, as for "/",
				// the index throws, the catch prints it and the name stays empty.
				array = split[split.length - 1].split("\\.")[0];
			} catch (Throwable t) {
				t.printStackTrace();
			}
            this.counterName = array;
      getNameTextView().setText(counterName);
      setStockCode(countername);
		}
  }
  
	@Override
	public final void onShow() {
		super.onShow();
		final String f = getStockCode();
		// counterName is set only by updateCounter, so the delayed dispatch runs only after a
		// counter has been applied once.
		if(counterName!=null){
			AppContext.runDelayed(new DispatchRunnable(this, 20), 300L);
		}
	}
}
