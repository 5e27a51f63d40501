/*
 * Delivers the result of a RoboSpice request to one screen. The integer kind fixed at construction
 * picks the branch, and that branch casts both the result and the target to its own types. Most
 * success branches store the result in a field of the target and then call reloadData, so the
 * screen redraws from the field it was just given; the relates branches first rebuild the target's
 * row list. Kind and target must agree, because a mismatched pair fails at the cast with a
 * ClassCastException. Failures are routed by the same kind to one private handler per kind.
 */
package hk.com.lanberel.ui.fragment;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.AppContext;
import app.CertificateParser;
import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalances;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorCashflows;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorPLs;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorProfile;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelates;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import app.obvanor.BalanceSheetFragment;
import app.obvanor.ObvaNorCashFlowFragment;
import app.obvanor.ObvaNorFragment2;
import app.obvanor.ObvaNorRelatesFragment;
import app.obvanor.IndexBarFragment;
import app.obvanor.IndexQuoteFragment;
import app.obvanor.IndustryTabFragment;
import app.obvanor.ObvaNorProfileFragment;
import app.obvanor.ProfitLossFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class BalanceRequestListener implements RequestListener {
    /**
     * Branch selector for both callbacks. On success, kinds 0 to 14 each have their own branch,
     * and every other value, including 15 and negatives, takes the default index-quote branch. On
     * failure, only 0 to 15 reach a handler.
     */
    public final int kind;
    /**
     * Typed as Object, so it can hold activities and fragments alike: for example, kind 6 casts it
     * to NewsDetailActivity and kind 13 to IndexBarFragment.
     */
    public final Object target;

    /**
     * Arguments come as target first, then kind; the kind is not checked against the target's type
     * here, only at the cast in onRequestSuccess.
     */
    public BalanceRequestListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Cases 0-5 and 7-11 share one shape. They store the result on the target and reload it. They
     * then pass the result's Stock to the parent, but only when the parent is a ObvaNorFragment2;
     * otherwise the stock is dropped.
     */
    @Override
    public void onRequestSuccess(Object result) {
        switch (kind) {
            case 0: {
                // The result must be non-null in this branch. Unlike kinds 6 and 13 and the
                // default, there is no null check, and getStock is called on it after the redraw.
                ObvaNorBalances resultBalances = (ObvaNorBalances) result;
                BalanceFragment balanceFragment = (BalanceFragment) target;
                balanceFragment.balances = resultBalances;
                // The fragment redraws from the new balances before the parent receives the stock,
                // so the parent's update always comes second.
                balanceFragment.reloadData();

                Stock stock = resultBalances.getStock();
                // A fragment not nested in another returns null here, which fails instanceof, so
                // no separate null check is needed.
                if (balanceFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) balanceFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 1: {
                ObvaNorCashflows resultCashFlows = (ObvaNorCashflows) result;
                // Kinds 1 and 8 cast to the same ObvaNorCashFlowFragment and run identical steps,
                // as do kinds 2 and 10, and kinds 3 and 11.
                ObvaNorCashFlowFragment cashFlowFragment = (ObvaNorCashFlowFragment) target;
                cashFlowFragment.cashFlows = resultCashFlows;
                cashFlowFragment.reloadData();

                Stock stock = resultCashFlows.getStock();
                if (cashFlowFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) cashFlowFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 2: {
                ObvaNorPLs resultPLs = (ObvaNorPLs) result;
                ProfitLossFragment profitLossFragment = (ProfitLossFragment) target;
                profitLossFragment.profitLoss = resultPLs;
                profitLossFragment.reloadData();

                Stock stock = resultPLs.getStock();
                if (profitLossFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) profitLossFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 3: {
                ObvaNorProfile resultProfile = (ObvaNorProfile) result;
                ObvaNorProfileFragment profileFragment = (ObvaNorProfileFragment) target;
                profileFragment.profile = resultProfile;

                Objects.toString(resultProfile);
                Objects.toString(profileFragment.profile);

                profileFragment.reloadData();
                // Reads the stock through profileFragment.profile, which is the object assigned
                // just above, so this is the same as resultProfile.getStock().
                Stock stock = profileFragment.profile.getStock();
                if (profileFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) profileFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 4: {
                ObvaNorRelates resultRelates = (ObvaNorRelates) result;
                ObvaNorRelatesFragment relateFragment = (ObvaNorRelatesFragment) target;
                relateFragment.relates = resultRelates;

                // The fragment's existing items list is emptied in place rather than replaced, so
                // rows from an earlier result never mix with the new ones, and every reference to
                // that same list sees the change.
                ArrayList list = relateFragment.items;
                list.clear();

                // Related items are grouped three per row
                for (int i = 0; i < relateFragment.relates.arr0.size() || i < relateFragment.relates.arr1.size(); i += 3) {
                    // The loop runs while i is below the size of either arr0 or arr1, so the row
                    // count follows the longer list. With sizes 4 and 2, i takes 0 and 3 and two
                    // rows are built; the second asks getLeft and getRight for indexes 3, 4 and 5,
                    // although neither list has more than four entries.
                    int j = i + 1;
                    int k = i + 2;
                    list.add(new ObvaNorRelatedItem(
                            relateFragment.relates.getLeft(i), relateFragment.relates.getLeft(j), relateFragment.relates.getLeft(k),
                            relateFragment.relates.getRight(i), relateFragment.relates.getRight(j), relateFragment.relates.getRight(k)));
                }

                // The redraw comes only after the whole row list has been rebuilt.
                relateFragment.reloadData();

                Stock stock = resultRelates.getStock();
                if (relateFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) relateFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 5: {
                ObvaNorDividends resultDividends = (ObvaNorDividends) result;
                ObvaNorDividendFragment dividendFragment = (ObvaNorDividendFragment) target;
                dividendFragment.dividends = resultDividends;
                dividendFragment.reloadData();

                Stock stock = resultDividends.getStock();
                if (dividendFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) dividendFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 6: {
                Newses newses = (Newses) result;
                // A null or empty result leaves the activity's current news and display untouched;
                // only the first item is used and any others are ignored.
                if (newses != null && newses.size() > 0) {
                    News news = newses.get(0);
                    NewsDetailActivity newsDetailActivity = (NewsDetailActivity) target;
                    newsDetailActivity.news = news;
                    CertificateParser.parse(news);
                    newsDetailActivity.reloadData();
                }
                break;
            }
            case 7: {
                ObvaNorBalances resultBalances = (ObvaNorBalances) result;
                // Same steps as kind 0, but the target is app.obvanor.BalanceSheetFragment rather
                // than the BalanceFragment used there.
                BalanceSheetFragment balanceFragment = (BalanceSheetFragment) target;
                balanceFragment.balances = resultBalances;
                balanceFragment.reloadData();

                Stock stock = resultBalances.getStock();
                if (balanceFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) balanceFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 8: {
                ObvaNorCashflows resultCashFlows = (ObvaNorCashflows) result;
                ObvaNorCashFlowFragment cashFlowFragment = (ObvaNorCashFlowFragment) target;
                cashFlowFragment.cashFlows = resultCashFlows;
                cashFlowFragment.reloadData();

                Stock stock = resultCashFlows.getStock();
                if (cashFlowFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) cashFlowFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 9: {
                ObvaNorDividends resultDividends = (ObvaNorDividends) result;
                // Differs from kind 5 only in the target class: this is
                // app.obvanor.ObvaNorDividendFragment, while kind 5 uses the
                // ObvaNorDividendFragment of this package.
                app.obvanor.ObvaNorDividendFragment dividendFragment = (app.obvanor.ObvaNorDividendFragment) target;
                dividendFragment.dividends = resultDividends;
                dividendFragment.reloadData();

                Stock stock = resultDividends.getStock();
                if (dividendFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) dividendFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 10: {
                ObvaNorPLs resultPLs = (ObvaNorPLs) result;
                ProfitLossFragment profitLossFragment = (ProfitLossFragment) target;
                profitLossFragment.profitLoss = resultPLs;
                profitLossFragment.reloadData();

                Stock stock = resultPLs.getStock();
                if (profitLossFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) profitLossFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 11: {
                ObvaNorProfile resultProfile = (ObvaNorProfile) result;
                ObvaNorProfileFragment profileFragment = (ObvaNorProfileFragment) target;
                profileFragment.profile = resultProfile;

                Objects.toString(resultProfile);
                Objects.toString(profileFragment.profile);

                profileFragment.reloadData();
                Stock stock = profileFragment.profile.getStock();
                if (profileFragment.getParentFragment() instanceof ObvaNorFragment2) {
                    ((ObvaNorFragment2) profileFragment.getParentFragment()).setStock(stock);
                }
                break;
            }
            case 12: {
                ObvaNorRelates resultRelates = (ObvaNorRelates) result;
                ObvaNorRelatesFragment relateFragment = (ObvaNorRelatesFragment) target;
                // Same three-per-row rebuild as kind 4, on the same fragment type.
                relateFragment.relates = resultRelates;

                ArrayList list = relateFragment.items;
                list.clear();

                // Related items are grouped three per row
                for (int i = 0; i < relateFragment.relates.arr0.size() || i < relateFragment.relates.arr1.size(); i += 3) {
                    int j = i + 1;
                    int k = i + 2;
                    list.add(new ObvaNorRelatedItem(
                            relateFragment.relates.getLeft(i), relateFragment.relates.getLeft(j), relateFragment.relates.getLeft(k),
                            relateFragment.relates.getRight(i), relateFragment.relates.getRight(j), relateFragment.relates.getRight(k)));
                }

                // Unlike kind 4, this branch ends here and never passes the stock to a parent
                // fragment.
                relateFragment.reloadData();
                break;
            }
            case 13: {
                IndexesQuote indexesQuote = (IndexesQuote) result;
                // A null quote result returns from the method before the target is cast, leaving
                // the bar's current quotes in place.
                if (indexesQuote == null) {
                    return;
                }
                IndexBarFragment indexBarFragment = (IndexBarFragment) target;
                // The quotes list is cleared and refilled in place; addAll takes indexesQuote
                // directly, so IndexesQuote is itself a Collection of quotes.
                indexBarFragment.quotes.clear();
                indexBarFragment.quotes.addAll(indexesQuote);
                indexBarFragment.reloadData();
                break;
            }
            case 14: {
                Industries industriesData = (Industries) result;
                // The result object itself must be non-null; a null industries list inside it
                // leaves the adapter's items unchanged.
                if (industriesData.getIndustries() != null) {
                    IndustryTabFragment industryFragment = (IndustryTabFragment) target;
                    // Clear, addAll, then notifyDataSetChanged, so the list view is told once,
                    // after its content has been fully replaced.
                    industryFragment.industryAdapter.clear();
                    industryFragment.industryAdapter.addAll(industriesData.getIndustries());
                    industryFragment.industryAdapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                // Reached by kind 15 and by any value outside 0 to 14, so an unexpected kind is
                // treated as an index quote for an IndexQuoteFragment.
                IndexesQuote indexesQuote = (IndexesQuote) result;
                if (indexesQuote == null) {
                    return;
                }
                IndexQuoteFragment indexQuoteFragment = (IndexQuoteFragment) target;
                indexQuoteFragment.indexesQuote = indexesQuote;
                // The suffix is restamped from AppContext's current time string on every delivered
                // quote, before reloadData runs.
                indexQuoteFragment.suffix = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
                indexQuoteFragment.reloadData();
                break;
            }
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // Each kind from 0 to 15 calls its own private handler; any other value matches no case,
        // and the failure goes no further.
        switch (kind) {
            case 0:
                handleErrorA(spiceException);
                break;
            case 1:
                handleErrorB(spiceException);
                break;
            case 2:
                handleErrorC(spiceException);
                break;
            case 3:
                handleErrorD(spiceException);
                break;
            case 4:
                handleErrorE(spiceException);
                break;
            case 5:
                handleErrorF(spiceException);
                break;
            case 6:
                handleErrorG(spiceException);
                break;
            case 7:
                handleErrorH(spiceException);
                break;
            case 8:
                handleErrorI(spiceException);
                break;
            case 9:
                handleErrorJ(spiceException);
                break;
            case 10:
                handleErrorK(spiceException);
                break;
            case 11:
                handleErrorL(spiceException);
                break;
            case 12:
                handleErrorM(spiceException);
                break;
            case 13:
                handleErrorN(spiceException);
                break;
            case 14:
                handleErrorO(spiceException);
                break;
            case 15:
                handleErrorP(spiceException);
                break;
        }

    }

    private void handleErrorA(SpiceException spiceException) {

    }

    private void handleErrorB(SpiceException spiceException) {

    }

    private void handleErrorC(SpiceException spiceException) {

    }

    private void handleErrorD(SpiceException spiceException) {

    }

    private void handleErrorE(SpiceException spiceException) {

    }

    private void handleErrorF(SpiceException spiceException) {

    }

    private void handleErrorG(SpiceException spiceException) {

    }

    private void handleErrorH(SpiceException spiceException) {

    }

    private void handleErrorI(SpiceException spiceException) {

    }

    private void handleErrorJ(SpiceException spiceException) {

    }

    private void handleErrorK(SpiceException spiceException) {

    }

    private void handleErrorL(SpiceException spiceException) {

    }

    private void handleErrorM(SpiceException spiceException) {

    }

    private void handleErrorN(SpiceException spiceException) {

    }

    private void handleErrorO(SpiceException spiceException) {

    }

    private void handleErrorP(SpiceException spiceException) {

    }
}
