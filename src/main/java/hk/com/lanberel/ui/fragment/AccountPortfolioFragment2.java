/*
 * Shows an account's summary amounts and ten pairs of currency labels from a portfolio_response,
 * and reacts to product taps. onCreateView inflates the layout once, keeps it in portfolioView and
 * returns that same view on later calls; it fills the header and collects the currency label
 * pairs. updateSummary must run after that. It blanks every label and writes the response fields,
 * then lets package-specific branches overwrite some labels, optionally reformats decimals, and
 * fills the currency pairs in list order. onEvent, for tag 3, switches page and posts delayed
 * tasks built from the tapped product.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.emoji2.text.o_2;
import androidx.media.k_2;

import app.adapter.PortfolioAdapter;
import app.adapter.PortfolioAdapter2;

import api.AppSession;

import app.AppContext;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.portfolio_response_limit;
import hk.com.lanberel.xml.model.portfolio_response_product;

import java.util.ArrayList;

import app.util.NumberFormatUtil;

public final class AccountPortfolioFragment2 extends AccountPortfolioFragment {

	/**
	 * Inflated on the first onCreateView and reused afterwards, so labels keep their text when the
	 * fragment's view is recreated.
	 */
	public View portfolioView = null;
	
	/**
	 * Last response passed to updateSummary; null until one has been shown.
	 */
	public portfolio_response portfolio = null;
	
	/**
	 * Currency name labels, filled from nameViewIds in onCreateView; entry i receives the currency
	 * of cash position i.
	 */
	public final ArrayList nameViews = new ArrayList();
	/**
	 * Currency amount labels, matched by position with nameViews.
	 */
	public final ArrayList valueViews = new ArrayList();

	/**
	 * Ten amount label ids, paired by position with nameViewIds.
	 */
	public final int[] valueViewIds = {
			R.id.ccyFooterValueTextView1,
			R.id.ccyFooterValueTextView2,
			R.id.ccyFooterValueTextView3,
			R.id.ccyFooterValueTextView4,
			R.id.ccyFooterValueTextView5,
			R.id.ccyFooterValueTextView6,
			R.id.ccyFooterValueTextView7,
			R.id.ccyFooterValueTextView8,
			R.id.ccyFooterValueTextView9,
			R.id.ccyFooterValueTextView10
		};

	public final int[] nameViewIds = {
			R.id.ccyFooterNameTextView1,
			R.id.ccyFooterNameTextView2,
			R.id.ccyFooterNameTextView3,
			R.id.ccyFooterNameTextView4,
			R.id.ccyFooterNameTextView5,
			R.id.ccyFooterNameTextView6,
			R.id.ccyFooterNameTextView7,
			R.id.ccyFooterNameTextView8,
			R.id.ccyFooterNameTextView9,
			R.id.ccyFooterNameTextView10
		};
	
	@Override
	public final PortfolioAdapter newAdapter() {
		// Supplies the adapter variant used by the base portfolio list.
		return new PortfolioAdapter2();
	}

	@Override
	public final void initViews() {
	}
	
	/**
	 * Clears the summary and currency labels.
	 */
	public final void clearValues() {
		// Any failure, such as portfolioView still being null, is caught and printed; in that case
		// the first lookup throws before any label is touched.
		try {
			TextView totalCashTextView = (TextView) this.portfolioView.findViewById(R.id.totalCashValueTextView);
			TextView availLimitTextView = (TextView) this.portfolioView.findViewById(R.id.availLimitValueTextView);
			TextView availCashTextView = (TextView) this.portfolioView.findViewById(R.id.availCashValueTextView);
			TextView stockValTextView = (TextView) this.portfolioView.findViewById(R.id.stockValValueTextView);
			TextView creditLimitValueTextView = (TextView) this.portfolioView.findViewById(R.id.creditLimitValueTextView);
			TextView profolioValueTextView = (TextView) this.portfolioView.findViewById(R.id.profolioValueTextView);
			TextView usedLimitTextView = (TextView) this.portfolioView.findViewById(R.id.usedLimitValueTextView);
			TextView marginValueTextView = (TextView) this.portfolioView.findViewById(R.id.marginValValueTextView);
			
			// When called from onCreateView the currency lists are filled only after this call, so
			// only the fixed labels get blanked there.
			for (int i = 0; i < this.valueViews.size(); i++) {
				TextView valueView = (TextView) this.valueViews.get(i);
				valueView.setText("");
			}
			for (int i = 0; i < this.nameViews.size(); i++) {
				TextView nameView = (TextView) this.nameViews.get(i);
				nameView.setText("");
			}
			
			totalCashTextView.setText("");
			availLimitTextView.setText("");
			availCashTextView.setText("");
			stockValTextView.setText("");
			creditLimitValueTextView.setText("");
			profolioValueTextView.setText("");
			
			usedLimitTextView.setText("");
			marginValueTextView.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so a reused view is detached from its previous
		// container before being returned; attaching it again while it still has a parent throws
		// IllegalStateException.
		if (this.portfolioView != null) {
			ViewGroup parent = (ViewGroup)this.portfolioView.getParent();
			if (parent != null) {
				parent.removeView(this.portfolioView);
			}
		} else {
			this.portfolioView = inflater.inflate(R.layout.view_sec_account_portfolio, container, false);
			this.clearValues();
		}

		try {
			AppSession app =  AppSession.instance;
			// The header text is set only in securities mode, with a suffix chosen by whether HKEX
			// quotes are nominal.
			if(app.getUserSetting().isSecuritiesMode()){
				String text = getString(R.string.accountportfolio_header_text);
				
				if(app.isNominal("HKEX")){
					
					text += " (" + getString(R.string.hkex_nominal) + ")";
					((TextView) this.portfolioView.findViewById(R.id.headerTextView)).setText(text);
				}else{
					text += " (" + getString(R.string.hkex_delay) + ")";
					((TextView) this.portfolioView.findViewById(R.id.headerTextView)).setText(text);
				}
			}
					
			// Looks up the labels by id and appends them in order, so list index i matches the
			// i-th id.
			for (int i = 0; i < this.valueViewIds.length; i++) {
				valueViews.add((TextView) this.portfolioView.findViewById(valueViewIds[i]));
			}
			
			for (int i = 0; i < this.nameViewIds.length; i++) {
				nameViews.add((TextView) this.portfolioView.findViewById(nameViewIds[i]));
			}
		} catch (Throwable t) {
		}
		
		if (ExtendedApplication.debugMode) {
		}
		// For this build key the remark label and texts are looked up by resource name at run
		// time. The remark is star_remark2 alone when HKEX is nominal; otherwise it is
		// star_remark1 and star_remark2 on two lines.
		if (ExtendedApplication.instance.isTradeAppFor("igbsc")) {
			String resName = "bottomRemarks";
			int labelId = getContext().getResources().getIdentifier(resName, "id", getContext().getPackageName());
			
			TextView label = (TextView) portfolioView.findViewById(labelId);
			String text = "";
			String resName2 = "star_remark2";
			int starRemark2Id = getContext().getResources().getIdentifier(resName2, "string", getContext().getPackageName());
			String star2String = getString(starRemark2Id);
			text = star2String;
			AppSession app = AppSession.instance;
			if (!app.isNominal("HKEX")) {
				String resName1 = "star_remark1";
				int starRemark1Id = getContext().getResources().getIdentifier(resName1, "string", getContext().getPackageName());
				String star1String = getString(starRemark1Id);
				text = star1String + "\n" + star2String;
			}
			label.setText(text);
			
		}

		return this.portfolioView;
	}
	
	/**
	 * Shows the given portfolio on the summary and currency labels.
	 */
	public final void updateSummary(portfolio_response portfolio) {
		try {
			// Blanking first means that a null portfolio, or a failure part way through, leaves no
			// values from the previous response.
			this.clearValues();
			this.portfolio = portfolio;
			ExtendedApplication application = ExtendedApplication.instance;
			
			if (this.portfolio != null) {
				
				portfolio_response data = this.portfolio;
				
				// Labels are found through getView(), so this must run after the view exists;
				// otherwise the exception is caught below and only the clearing has happened.
				TextView totalCashTextView = (TextView) getView().findViewById(R.id.totalCashValueTextView);
				TextView availLimitTextView = (TextView) getView().findViewById(R.id.availLimitValueTextView);
				TextView availCashTextView = (TextView) getView().findViewById(R.id.availCashValueTextView);
				TextView stockValTextView = (TextView) getView().findViewById(R.id.stockValValueTextView);
				TextView creditLimitTextView = (TextView) getView().findViewById(R.id.creditLimitValueTextView);
				TextView profolioValueTextView = (TextView) getView().findViewById(R.id.profolioValueTextView);
				TextView usedLimitTextView = (TextView) getView().findViewById(R.id.usedLimitValueTextView);
				TextView marginValueTextView = (TextView) getView().findViewById(R.id.marginValValueTextView);

				AppSession.instance.getUserSetting().CreditLimitCode();
				// The credit limit shown is the value of the limit whose code equals the user's
				// credit limit code. With several matches the last one wins, and with none the
				// label stays blank.
				String creditLimitCode = AppSession.instance.getUserSetting().CreditLimitCode();
				String creditLimit = "";

				if (data.limits != null) {
					for (int i = 0; i < data.limits.size(); i++) {
						portfolio_response_limit limit = data.limits.get(i);
						if(getActivity().getPackageName().contains("hk.com.lanberel.ajsec.trade")){
							if (limit.limit_code.equals(creditLimitCode)) {
								creditLimit = limit.limit_value == null ? "": NumberFormatUtil.formatAmount(limit.limit_value, 1.0);
							}
						}else{
							// In this branch, limits with a null code or value are skipped.
							if (limit.limit_code != null && limit.limit_value != null) {
								if (limit.limit_code.equals(creditLimitCode)) {
									creditLimit = limit.limit_value == null ? "": NumberFormatUtil.formatAmount(limit.limit_value, 1.0);
								}
							}
						}
						
						
					}
				}
				

				totalCashTextView.setText(NumberFormatUtil.formatAmount(data.total_cash, 1.0));
				
				 // The available limit is avail_loan for this build key. Otherwise it is
				 // avail_pp_e when avail_limit_e is null or empty, else avail_limit_e, and one
				 // package shows the smaller of the two.
				 if (ExtendedApplication.instance.isTradeAppFor("GCNS")) {
					 availLimitTextView.setText(NumberFormatUtil.formatAmount(data.avail_loan, 1.0));
				 } else {
                     if (data.avail_limit_e == null || data.avail_limit_e.equals("")) {
                         availLimitTextView.setText(NumberFormatUtil.formatAmount(data.avail_pp_e, 1.0));
                         
                     } else {
                    	 
                    	 if(getActivity().getPackageName().equals("hk.com.lanberel.igbsc.trade")){
                         	 // show the smaller of avail_pp_e and avail_limit_e
                        	 try
                        	 {
                        		 // For example, pp "5000" and limit "8000" show 5000. Equal values
                        		 // show avail_limit_e because the test is strict, and a
                        		 // non-numeric value falls back to avail_limit_e.
                        		 double avail_pp_doub = Double.parseDouble(data.avail_pp_e);
                        		 double avail_limit_doub = Double.parseDouble(data.avail_limit_e);
                        		 String toDisplay = avail_pp_doub < avail_limit_doub? data.avail_pp_e : data.avail_limit_e;
                        		 availLimitTextView.setText(NumberFormatUtil.formatAmount(toDisplay, 1.0));
                        	 }
                        	 catch(Exception e)
                        	 {
                        		 availLimitTextView.setText(NumberFormatUtil.formatAmount(data.avail_limit_e, 1.0));
                        	 }
                     	 }else{
                     		 availLimitTextView.setText(NumberFormatUtil.formatAmount(data.avail_limit_e, 1.0));
                     	 }                   	 
                     }
                 
                 } 

				availCashTextView.setText(NumberFormatUtil.formatAmount(data.total_avail_cash, 1.0));

				usedLimitTextView.setText(NumberFormatUtil.formatAmount(data.used_pp, 1.0));
				 
				creditLimitTextView.setText(creditLimit);
				marginValueTextView.setText(NumberFormatUtil.formatAmount(data.total_margin_value, 1.0));
				stockValTextView.setText(NumberFormatUtil.formatAmount(data.total_mkt_value, 1.0));
				
				// Portfolio value is market value plus cash: "120000.5" + "30000" gives 150000.5.
				// A null or non-numeric value leaves this label blank; later labels still run.
				try {
					double profileValue = Double.parseDouble(data.total_mkt_value) + Double.parseDouble(data.total_cash);
					profileValue = NumberFormatUtil.roundAmount(profileValue);
					profolioValueTextView.setText(NumberFormatUtil.formatAmount(profileValue, 1.0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The package checks below run after the general values, so each one overwrites
				// labels that are already set.
				if((getActivity().getPackageName().equals("hk.com.lanberel.cps.trade"))){
					creditLimit = NumberFormatUtil.formatAmount(data.avail_pp_e, 1.0);
					creditLimitTextView.setText(creditLimit);
				}
				
				if((getActivity().getPackageName().toString().equals("hk.com.lanberel.casfh.trade"))){
					availCashTextView.setText("");
				}

                if((getActivity().getPackageName().toString().equals("hk.com.lanberel.huafu.trade"))){
                    String value = null;
                    if(data.avail_pp_e != null && data.avail_limit_e!=null)
                    {
                        // With both values present the smaller is used, e.g. "5000" and "8000"
                        // give "5000.0" before formatting. With one missing the other is used, and
                        // with both missing an empty string is formatted. A non-numeric value
                        // throws to the outer catch, which skips every later step, including the
                        // cash positions.
                        value = Double.toString(Math.min(Double.parseDouble(data.avail_pp_e),Double.parseDouble(data.avail_limit_e)));
                    }
                    else if (data.avail_pp_e == null)
                    {
                        value = data.avail_limit_e;
                    }
                    else
                    {
                        value = data.avail_pp_e;
                    }
                    if(value == null)
                    {
                        value = "";
                    }
                    availCashTextView.setText(NumberFormatUtil.formatAmount(value, 1.0));
                }

                if (ExtendedApplication.debugMode) {
				}
                
                // This package reassigns five labels: total cash shows total_avail_cash, available
                // cash shows the credit limit text, credit limit shows used_pp, used limit shows
                // avail_pp_e and available limit shows total_cash.
                if(getActivity().getPackageName().toString().equals("hk.com.lanberel.pchk.trade"))
				{ 
						totalCashTextView.setText(NumberFormatUtil.formatAmount(data.total_avail_cash, 1.0));
						availCashTextView.setText(creditLimit);
						creditLimitTextView.setText(NumberFormatUtil.formatAmount(data.used_pp, 1.0));
						usedLimitTextView.setText(NumberFormatUtil.formatAmount(data.avail_pp_e, 1.0));
						availLimitTextView.setText(NumberFormatUtil.formatAmount(data.total_cash, 1.0));
				}

			// reformat the values with the configured number of decimal places
			if (application.lastErrorCode > 0)
			{
				// lastErrorCode is used as the digit count. Reformatting reads each label's
				// current text, so it has to come after every override above.
				int pricePlace = application.lastErrorCode;

				if (pricePlace > 0) 
				{
					formatValue(totalCashTextView, pricePlace);
					formatValue(availLimitTextView, pricePlace);
					formatValue(availCashTextView, pricePlace);
					formatValue(stockValTextView, pricePlace);
					formatValue(creditLimitTextView, pricePlace);
					formatValue(profolioValueTextView, pricePlace);
					formatValue(usedLimitTextView, pricePlace);
					formatValue(marginValueTextView, pricePlace);
				}
			}

			}
			
			// Cash positions are read from the parameter, outside the null check. Entry i goes to
			// label pair i, and an entry with a null currency is skipped but still uses its index:
			// [HKD, no currency, USD] fills pairs one and three and leaves pair two blank.
			ArrayList<portfolio_response_cash> cash_pos = portfolio.cash_pos;
			if (cash_pos != null) {
				for (int i = 0; i < portfolio.cash_pos.size(); i++) {
					portfolio_response_cash cash = portfolio.cash_pos.get(i);
					if (cash.ccy != null) {
						if (ExtendedApplication.debugMode) {
						}
						((TextView) this.valueViews.get(i)).setText(NumberFormatUtil.formatQuantity(cash.amt));
						((TextView) this.nameViews.get(i)).setText(cash.ccy);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites the label from its own displayed text with the given number of digits, so it must
	 * follow the setText whose value it reformats.
	 */
	public final void formatValue(TextView tv, int pricePlace){
		tv.setText(NumberFormatUtil.formatWithDigits(pricePlace, tv.getText().toString()));
	}
	
	@Override
	public final boolean onEvent(int tag, int count, Object obj) {
		String packageName = getActivity().getPackageName();

		// For this package every event is reported as handled without any action.
		if (packageName.equals("hk.com.lanberel.posang.trade")) 
		{
			return true;
		}
		
		// Tag 3 needs a BeforeLoginMainActivity host and a portfolio_response_product in obj; the
		// page shown is retryAttempts.
		if(tag == 3) {
			
			((BeforeLoginMainActivity)getActivity()).showPage(ExtendedApplication.instance.retryAttempts);
			
			// the follow-up tasks are posted with increasing delays
			AppContext.postDelayed(new o_2(3), 150);
			
			
			portfolio_response_product prod = (portfolio_response_product) obj;
			String excode = prod.product_group;
			String ques = prod.getProductNameInCurrentLanguage();
			String symbol = prod.product_code;
			String ex2 = prod.exchange_code;
			
			
			String producte_name =  prod.getProductNameInCurrentLanguage();
			String product_code= prod.product_code;
			String exchange_code= prod.exchange_code;
			String qty= prod.qty;
			// Product code, exchange, current-language name and quantity go to the 300 ms task;
			// the 450 ms quote task gets the code, exchange and name.
			AppContext.postDelayed(new k_2(product_code,exchange_code,producte_name,qty), 300);
			
			AppContext.postDelayed(new QuoteBroadcastTask(symbol,0,ex2,ques), 450);

		}
		// Every path returns true, including tags other than 3.
		return true;
	}
}
