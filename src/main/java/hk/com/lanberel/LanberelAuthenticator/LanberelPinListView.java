/*
 * Inflates the PIN list layout, applies the language stored in preferences to the hosting
 * Activity, then places a new PinListFragment into the pinlist_main container. The context must be
 * an Activity, since both the language call and the fragment manager depend on that cast.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import hk.com.lanberel.chao.trade.R;

import app.auth.PinListFragment;
import u9.LanberelSession;

public class LanberelPinListView extends FrameLayout {

    public LanberelPinListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupViews();
    }

    public LanberelPinListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }
    
    public final void setupViews() {
    	inflate(getContext(), R.layout.lanberel_view_pinlist, this);
    	
    	LanberelSession.getInstance().setLanguage((Activity)getContext(), LanberelSession.getInstance().getIntPref(getContext(), LanberelSession.languageKey));
    	
    	PinListFragment pinlistFragment = new PinListFragment();
		FragmentTransaction transaction = ((Activity) (getContext())).getFragmentManager().beginTransaction();
		
		transaction.replace(R.id.pinlist_main, pinlistFragment);
		// The transaction is added to the back stack, and every construction of this view commits
		// another replacement.
		transaction.addToBackStack(null);
		transaction.commit();
    }
}
