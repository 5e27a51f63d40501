/*
 * Fragment whose view, inflated from fragment_another, gets a random gray background each time it
 * is created.
 */
package trade.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.chao.trade.R;

import java.util.Random;

import app.obvanor.BaseFragment;

public final class RandomColorFragment extends BaseFragment {
	public RandomColorFragment() {
		super(0);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 

		View rootView = inflater.inflate(R.layout.fragment_another, container,
				false);
		Random rnd = new Random();
		// nextInt(255) yields 0 to 254; equal red, green and blue give a gray, so 0 is black and
		// 254 is almost white.
		int c = rnd.nextInt(255);
		int color = Color.rgb(c, c,c);
		rootView.setBackgroundColor(color);
		return rootView;
	}

	/**
	 * The int argument is not used; both constructors pass 0 to BaseFragment.
	 */
	public RandomColorFragment(int i) {
		super(0);
	}
}
