/*
 * Builds the top action bar for its host activity. It inflates view_actionbar, then in
 * onActivityCreated finds each bar button through the activity, sets its visibility from boolean
 * extras on the launching intent, and sends taps to the host when the host implements
 * ActionBarClickedInterface. The public setters let the host show or hide buttons later, lock or
 * unlock drawers, and swap header logos by the current app language. Most setters look the view up
 * by id again on each call and do nothing when it is absent; several also need mainDrawerLayout.
 * The client account button calls back through the reference given to
 * setClientAccSelectionCallbackInterface.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarClickedInterface;
import actionbar.ActionBarEvents;
import app.obvanor.ProductSearchDialogFragment;
import app.kyc.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.ThemeHelper;

public class ActionBarFragment extends BaseFragment implements ActionBarEvents {

    /**
     * Set in onActivityCreated only when the host activity implements ActionBarClickedInterface;
     * every tap handler attached there calls into it.
     */
    public ActionBarClickedInterface actionBarListener;
    public ProductSearchDialogFragment actionBarCallback;
    /**
     * Receives "showDialog" when the client account button is tapped.
     */
    public ActivityReference clientAccSelectionCallback = null;

    /**
     * Found through the activity in onActivityCreated and stays null when the layout has no such
     * view; setPortfolioRefreshButtonVisible reads its visibility.
     */
    public Button clientAccSelectionButton = null;

    /**
     * Filled in onActivityCreated and returned by the getter; setPortfolioRefreshButtonVisible
     * does its own lookup instead of using this field.
     */
    public ImageButton portfolioRefreshButton = null;
    public ImageButton watchlistEditButton = null;
    public ImageView headerLogoImageViewBg = null;

    public ImageButton getPortfolioRefreshButton() {
        return portfolioRefreshButton;
    }

    public ImageButton getWatchlistEditButton() {
        return this.watchlistEditButton;
    }

    // Intent extra keys, prefixed with the application package name
    public static final String leftDrawerButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".LEFTDRAWER_BUTTON_VISIBLE";
    /**
     * Only the left drawer extra defaults to true; every other extra read in onActivityCreated
     * defaults to false, so an intent carrying none of them shows just the left drawer button.
     */
    public static final boolean defaultLeftDrawerVisible = true;

    public static final String rightDrawerButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".RIGHTDRAWER_BUTTON_VISIBLE";

    public static final String portfolioRefreshButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".PORTFOLIO_REFRESH_BUTTON_VISIBLE";

    public static final String backButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".BACK_BUTTON_VISIBLE";

    public static final String backImageButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".BACK_IMAGEBUTTON_VISIBLE";
    
    public static final String backImageButtonRightKey = ExtendedApplication.appContext.getPackageName() + ".BACK_IMAGEBUTTON_RIGHT";

    public static final String searchButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".SEARCH_BUTTON_VISIBLE";

    /**
     * Drives portfolioSearchButton, separately from searchButtonVisibleKey, which drives
     * searchButton.
     */
    public static final String searchButtonWithPortfolioVisibleKey = ExtendedApplication.appContext.getPackageName() + ".SEARCH_BUTTON_WITH_PORTFOLIO_VISIBLE";

    /** Whether the opened screen offers the client account picker, and whether it hides its tabs. */
    public static final String EXTRA_CLIENT_ACC_SELECTION = ExtendedApplication.appContext.getPackageName() + ".CLIENT_ACC_SELECTION";
    public static final String EXTRA_HIDE_TABS = ExtendedApplication.appContext.getPackageName() + ".HIDE_TABS";

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar's views are looked up through the activity, so the search covers the whole
        // window; this runs once the activity has been created.
        Activity activity = getActivity();
        // the host activity gets the taps (every ExtendedActivity is one)
        if (activity instanceof ActionBarClickedInterface) {
            actionBarListener = (ActionBarClickedInterface) activity;
        }

        Button backBtn = (Button) activity.findViewById(R.id.backActionButton);
        ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
        ImageButton leftDrawerBtn = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
        ImageButton rightDrawerBtn = (ImageButton) activity.findViewById(R.id.rightDrawerOpenActionButton);
        ImageButton searchBtn = (ImageButton) activity.findViewById(R.id.searchButton);
        ImageButton portfolioSearchBtn = (ImageButton) activity.findViewById(R.id.portfolioSearchButton);
        
        // The edit button is only looked up when an id resource named "watchlistEditButton"
        // resolves in the app package; otherwise the field stays null and every later step skips
        // it.
        if (ExtendedApplication.appContext.getResources().getIdentifier("watchlistEditButton", "id", ExtendedApplication.appContext.getPackageName()) != 0) {
            watchlistEditButton = (ImageButton) activity.findViewById(R.id.watchlistEditButton);
        }
        portfolioRefreshButton = (ImageButton) activity.findViewById(R.id.portfolioRefreshButton);
        headerLogoImageViewBg = (ImageView) activity.findViewById(R.id.headerLogoImageViewbg);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

        // Each flag comes from the intent that launched the host activity, and a missing extra
        // takes the default given here.
        boolean leftDrawerBtnVisible = activity.getIntent().getBooleanExtra(leftDrawerButtonVisibleKey, defaultLeftDrawerVisible);
        boolean rightDrawerBtnVisible = activity.getIntent().getBooleanExtra(rightDrawerButtonVisibleKey, false);
        boolean portfolioRefreshButtonVisible = activity.getIntent().getBooleanExtra(portfolioRefreshButtonVisibleKey, false);
        boolean backButtonVisible = activity.getIntent().getBooleanExtra(backButtonVisibleKey, false);
        boolean backImageButtonVisible = activity.getIntent().getBooleanExtra(backImageButtonVisibleKey, false);
        boolean backImageButtonRight = activity.getIntent().getBooleanExtra(backImageButtonRightKey, false);
        boolean searchButtonVisible = activity.getIntent().getBooleanExtra(searchButtonVisibleKey, false);        
        boolean searchButtonWithPortfolioVisible = activity.getIntent().getBooleanExtra(searchButtonWithPortfolioVisibleKey, false);

        if (backBtn != null) {
        	// With the extra true the button shows, except when the package name contains the
        	// variant marker checked here. In that case it stays hidden unless the component name
        	// contains SetupPasscodeActivity or SetupPasscodeReActivity, and any exception from
        	// that check also leaves it hidden.
        	if(backButtonVisible){
        		if(!getActivity().getPackageName().contains("hk.com.lanberel.kdf.trade.de")){
        			backBtn.setVisibility(View.VISIBLE);
        		}else{
            		backBtn.setVisibility(View.GONE);
                	try {
                		if(getActivity().getComponentName().toString().contains("SetupPasscodeActivity") || getActivity().getComponentName().toString().contains("SetupPasscodeReActivity")){
    	    				backBtn.setVisibility(View.VISIBLE);
    					}
    				} catch (Exception e) {
    				}
        		}
        	}else{
        		backBtn.setVisibility(View.GONE);
        	}       	
        }
         if (backImageButton != null) {    	
        	// Every branch here hides the button, whatever the extra or debugMode says. It only
        	// becomes visible through a later setbackImageButtonVisible(true) call.
        	if(backImageButtonVisible){
        		if(!ExtendedApplication.debugMode){
        			backImageButton.setVisibility(View.GONE);
        		}else{
        			backImageButton.setVisibility(View.GONE);
        		}
        	}else{
        		backImageButton.setVisibility(View.GONE);
        	}   
        	// Moves the button to the parent's right edge and switches its image to the close_btn
        	// drawable; the cast expects the button to sit in a RelativeLayout.
        	if(backImageButtonRight){
        		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backImageButton.getLayoutParams();
        		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        		layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        		backImageButton.setLayoutParams(layoutParams);
        		
        		backImageButton.setImageResource(getResources().getIdentifier("close_btn","drawable", getActivity().getPackageName()));
        	} 
        }
        if (leftDrawerBtn != null) {
        	if(leftDrawerBtnVisible){   			
        			leftDrawerBtn.setVisibility(View.VISIBLE);  			
        	}else{
        		leftDrawerBtn.setVisibility(View.GONE);
        		}
        }
        
        // The button is hidden first, then setRightDrawerVisible applies the extra. When
        // mainDrawerLayout exists, that call also sets the right drawer's lock mode, so a false
        // extra keeps that drawer locked closed even against swipes.
        if (rightDrawerBtn != null) {
        	rightDrawerBtn.setVisibility(View.GONE);
        }
        	
        setRightDrawerVisible(rightDrawerBtnVisible);
       
        // The button is reset to GONE, and the block below decides. When the extra is false,
        // debugMode uses INVISIBLE so the button keeps its space in the bar; otherwise GONE
        // removes it from the layout.
        if (searchBtn != null) {
        	searchBtn.setVisibility(View.GONE);
        } 
        
        if (searchBtn != null) {
        	if(searchButtonVisible){
        		searchBtn.setVisibility(View.VISIBLE);
        	}else{
        		if(ExtendedApplication.debugMode){
        			searchBtn.setVisibility(View.INVISIBLE);
        		}else{
        			searchBtn.setVisibility(View.GONE);
        		}
        		
        	}
        }       

        if (portfolioSearchBtn != null) {
        	if(searchButtonWithPortfolioVisible){
        		portfolioSearchBtn.setVisibility(View.VISIBLE);
        	}else{
        		portfolioSearchBtn.setVisibility(View.GONE);
        	}
        }

        // Both buttons start hidden. The refresh button is then set from its extra, and the edit
        // button only appears through a later setWatchlistEditButtonVisible(true).
        if (portfolioRefreshButton != null) {
        	portfolioRefreshButton.setVisibility(View.GONE);
        }
        if (watchlistEditButton != null) {
        	watchlistEditButton.setVisibility(View.GONE);
        }
        // The account button must be found before setPortfolioRefreshButtonVisible runs, because
        // that method picks INVISIBLE or GONE for a hidden refresh button from this button's
        // visibility.
        try {
        	this.clientAccSelectionButton = (Button) activity.findViewById(R.id.clientAccSelectionButton);
        } catch (Throwable e) {
        }
        setPortfolioRefreshButtonVisible(portfolioRefreshButtonVisible);

        // The back handlers call actionBarListener, which is assigned only when the host
        // implements ActionBarClickedInterface.
        if (backBtn != null) {
            backBtn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    actionBarListener.onBackButtonFound();
                }
            });
        }
        
        if (backImageButton != null) {
        	backImageButton.setOnClickListener(new OnClickListener() {
        		public void onClick(View v) {
        			actionBarListener.onBackButtonFound();
        		}
        	});
        }

        // The drawer, refresh and watchlist handlers are attached only when the activity has
        // mainDrawerLayout; without it those buttons get no tap handler here.
        if (leftDrawerBtn != null && drawerLayout != null) {
            leftDrawerBtn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    actionBarListener.onLeftDrawerFound();
                }
            });
        }

        if (rightDrawerBtn != null && drawerLayout != null) {
            rightDrawerBtn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    actionBarListener.onRightDrawerFound();
                }
            });
        }

        if (portfolioRefreshButton != null && drawerLayout != null) {
            portfolioRefreshButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    actionBarListener.onPortfolioRefreshFound();
                }
            });
        }
        
        if (watchlistEditButton != null && drawerLayout != null) {
        	watchlistEditButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    actionBarListener.onWatchlistEditFound();
                }
            });
        }


        // getView returns the layout inflated in onCreateView, whose background follows the
        // theme's nav header colour.
        if (getView() != null) {
            getView().setBackgroundColor(ThemeHelper.INSTANCE.getNavHeaderColor());
        }
        
        try {
        	this.clientAccSelectionButton = (Button) getActivity().findViewById(R.id.clientAccSelectionButton);
        } catch (Throwable e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_actionbar, container, false);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    public void setClientAccSelectionCallbackInterface(ActivityReference clientAccSelectionCallback) {
    	this.clientAccSelectionCallback = clientAccSelectionCallback;
	}
    
    /**
     * The whole body sits in a try that swallows any Throwable. If clientAccSelectionButton was
     * never found, both enabling and disabling stop at the first call and leave everything
     * unchanged.
     */
    public void setClientAccSelectionEnabled(boolean isEnabled) {
    	try {
	    	if (isEnabled) {
	    		
	    		this.clientAccSelectionButton.setVisibility(View.VISIBLE);
	    		this.clientAccSelectionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clientAccSelectionCallback.makeChange("showDialog");
					}
				});
	    		
	    		if (ExtendedApplication.isDebugLogging) {
		    		// The touch listener returns false, so the touch is not consumed and the click
		    		// listener above still fires.
		    		this.clientAccSelectionButton.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return false;
						}
					});
	    		}
	    		
	    	} else {
	    		
	    		clientAccSelectionButton.setVisibility(View.GONE);
	    		clientAccSelectionButton.setOnClickListener(null);
	    		
	    	}
    	} catch (Throwable e) {

    	}
    }

    /**
     * v must contain headerLogoImageView. The current app language picks the image: 3 gives the
     * _sc logo, 2 the _tc logo, and any other value the default logo.
     */
    public void setMultiLangActionBarLogo(View v) {
        ImageView headerLogoImageView = (ImageView) v.findViewById(R.id.headerLogoImageView);
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
            headerLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_sc));
        else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
            headerLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_tc));
        else
            headerLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo));
    }

    /**
     * Clears the foreground logo and shows the language logo in the background image view instead,
     * using the same 3, 2 or other choice as setMultiLangActionBarLogo. The headerLogoImageViewBg
     * field is replaced by the view found under v.
     */
    public void setMultiLangActionBarBgForOldApp(View v) {
        ImageView headerLogoImageView = (ImageView) v.findViewById(R.id.headerLogoImageView);
        headerLogoImageView.setImageDrawable(null);
        headerLogoImageViewBg = (ImageView) v.findViewById(R.id.headerLogoImageViewbg);
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
            headerLogoImageViewBg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_sc));
        else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
            headerLogoImageViewBg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_tc));
        else
            headerLogoImageViewBg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo));
    }

    @Override
    public final void initViews() {
        Button backBtn = (Button) getActivity().findViewById(R.id.backActionButton);
    }

    @Override
    public final void resumeChildren() {

    }

    @Override
    public final void pauseChildren() {

    }

    /**
     * Does nothing when the activity has no mainDrawerLayout;
     * setbackButtonWithoutDrawerLayoutVisible makes the same change without that requirement.
     */
    public void setbackButtonVisible(boolean visible) {
        Activity activity = getActivity();
        Button backBtn = (Button) activity.findViewById(R.id.backActionButton);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
        if (backBtn != null) {
            if (drawerLayout != null) {
                if(visible){
                	backBtn.setVisibility(View.VISIBLE);               	
                }else {
                    	backBtn.setVisibility(View.GONE);
                        }
            }
        }
    }

    public void setbackButtonWithoutDrawerLayoutVisible(boolean visible) {
        Activity activity = getActivity();
        Button backBtn = (Button) activity.findViewById(R.id.backActionButton);
        if (backBtn != null) {
            if (visible) {
                backBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The only method here that can make the back image button visible, and only when
     * mainDrawerLayout exists.
     */
    public void setbackImageButtonVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
        if (backImageButton != null && drawerLayout != null) {
                if(visible){
                	backImageButton.setVisibility(View.VISIBLE);               	
                }else {
                    	backImageButton.setVisibility(View.GONE);
                        }
        }
    }
    
    /**
     * The one-argument lock mode applies to all drawers. Hiding the button therefore stops every
     * drawer from opening by swipe, and showing it unlocks them all.
     */
    public void setLeftDrawerVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton leftDrawerBtn = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
        if (leftDrawerBtn != null && drawerLayout != null) {
        	if(visible){
        		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        		leftDrawerBtn.setVisibility(View.VISIBLE);
        	} else {
        		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        		leftDrawerBtn.setVisibility(View.GONE);
        		}

            }
        }

    /**
     * Changes only the button's visibility, leaves drawer lock modes as they are, and works
     * without mainDrawerLayout.
     */
    public void setLeftDrawerWithoutDrawerLayoutVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton leftDrawerBtn = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
        if (leftDrawerBtn != null) {
            if (visible) {
                leftDrawerBtn.setVisibility(View.VISIBLE);
            } else {
                leftDrawerBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setLeftDrawerVisible, the two-argument setDrawerLockMode locks or unlocks only the
     * drawer at the given edge, leaving the others unchanged.
     */
    public void setRightDrawerVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton rightDrawerBtn = (ImageButton) activity.findViewById(R.id.rightDrawerOpenActionButton);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
        if (rightDrawerBtn != null && drawerLayout != null) {
        	if(visible){
        		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, 5);
        		rightDrawerBtn.setVisibility(View.VISIBLE);
        	} else {
        		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, 5);
        		rightDrawerBtn.setVisibility(View.GONE);
        		}
            }

        // In debugMode the visibility is applied again even without mainDrawerLayout, so the
        // button follows the flag on screens without drawers. When debugMode is false, such
        // screens leave it as it was.
        if (rightDrawerBtn != null) {
		      if (ExtendedApplication.debugMode) {
	            	if(visible){
	            		rightDrawerBtn.setVisibility(View.VISIBLE);
	            	} else {
	            		rightDrawerBtn.setVisibility(View.GONE);
	            		}
	            	}
            }
        }
    
    /**
     * Looks the button up by id again instead of using the field. Example of the hidden case: with
     * the account button VISIBLE, the refresh button becomes INVISIBLE and keeps its slot in the
     * bar; with it GONE, or null so the check throws, the refresh button becomes GONE.
     */
    public void setPortfolioRefreshButtonVisible(boolean portfolioRefreshButtonVisible) {

        Activity activity = getActivity();
        ImageButton portfolioRefreshButton = (ImageButton) activity.findViewById(R.id.portfolioRefreshButton);

        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

        if (portfolioRefreshButton != null) {
            if (portfolioRefreshButtonVisible) {
                portfolioRefreshButton.setVisibility(View.VISIBLE);
            } else {
                try {
                    if (clientAccSelectionButton.getVisibility() == View.GONE) {
                        portfolioRefreshButton.setVisibility(View.GONE);
                    } else {
                        portfolioRefreshButton.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    portfolioRefreshButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs both the edit button and mainDrawerLayout; if either is missing, the call has no
     * effect.
     */
    public void setWatchlistEditButtonVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton watchlistEditButton = (ImageButton) activity.findViewById(R.id.watchlistEditButton);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
        if (watchlistEditButton != null && drawerLayout != null) {
            if (visible) {
                watchlistEditButton.setVisibility(View.VISIBLE);
            } else {
                watchlistEditButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For "AShare", language value 1, 2 or 3 selects the _eng, _tc or _sc background, and any
     * other value leaves the current image. Every other AppName gets nav_header_logo_bg. Nothing
     * happens without mainDrawerLayout.
     */
    public void setheaderLogoImageViewbg(String AppName) {
        Activity activity = getActivity();
        ImageView headerLogoImageViewbg = (ImageView) activity.findViewById(R.id.headerLogoImageViewbg);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

        if (headerLogoImageViewbg != null && drawerLayout != null) {
            if (AppName.equals("AShare")) {
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1)
                    headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_eng));
                else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
                    headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_tc));
                else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
                    headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_sc));
            } else
                headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_bg));
        }
    }

    /**
     * Sets the header text only when the activity's layout contains headerLogoTextView.
     */
    public void setheaderLogoTextViewStr(String AppText) {
        Activity activity = getActivity();
        TextView headerLogoTextView = (TextView) activity.findViewById(R.id.headerLogoTextView);
        if (headerLogoTextView != null) {
        	headerLogoTextView.setText(AppText);
        }
    }
}
