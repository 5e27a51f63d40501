/*
 * Ties a request manager for MarketInfoService to the fragment's start and stop. onStart starts it
 * with the activity if it is not already running, and onStop asks it to stop. Both catch and print
 * any exception, so the superclass callback still runs.
 */
package app.news;

import com.octo.android.robospice.SpiceManager;

import app.kyc.BaseFragment;

import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceManager;

public class SpiceBaseFragment extends  BaseFragment
{


    /**
     * One manager per fragment instance, created with the field and never replaced.
     */
    public final BaseSpiceManager spiceManager = new BaseSpiceManager( MarketInfoService.class );

    /**
     * Empty and final, so subclasses cannot add view setup through this method.
     */
    @Override
    public final void initViews() {


    }

    @Override
    public final void onStart() {
        SpiceManager spiceManager = this.spiceManager;
        try
        {
            if ( !spiceManager.isStarted() )
            {
                spiceManager.start( this.getActivity() );
            }

        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public final void onStop() {
        SpiceManager spiceManager = this.spiceManager;
        if ( spiceManager != null )
        {
            try
            {
                if ( spiceManager.isStarted() )
                {
                    spiceManager.shouldStop();
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
        super.onStop();
    }
}
