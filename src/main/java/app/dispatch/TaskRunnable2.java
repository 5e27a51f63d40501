/*
 * Runs one of many small deferred actions, picked by the integer kind, so a single Runnable type
 * can be handed to executors, handlers or threads for unrelated jobs. Each branch casts the two
 * untyped fields, input and receiver, to the types that branch expects, so whoever builds an
 * instance must pair each kind with matching objects or run() throws ClassCastException. The
 * branches deliver future and task results to callbacks and completers, install providers, stop an
 * activity through reflection, drain a reference queue, serialize tasks, release a shared scanner
 * model, and update trading screens with product, quote and cash data. Any kind outside 0 to 28
 * falls to the default branch, which reports a task failure.
 */
package app.dispatch;

import android.app.Application;
import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.a3_2;

import components.EmptyProvider;
import components.PendingProvider;
import components.ProviderHandler;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.fragment.CnTradeTableFragment;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.ui.fragment.ProductSearchFragment;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import cache.FormatCache;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import event.EventBuilder;

import logging.ClientType;
import logging.EventLogger;
import logging.EventType;
import logging.OptionsRecord;

import quote.CameraOpenTask;

import app.util.Checks;

/**
 * All three fields are final and set once by a constructor, so a given instance always dispatches
 * to the same branch of run().
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 each have their own case, and every other value
     * goes to the default failure-listener case.
     */
    public final int kind;
    /**
     * The value handed to the action, such as a Future, a response object, a View, a Camera or an
     * HTML string. Its type depends on kind.
     */
    public final Object input;
    /**
     * Usually the callback, fragment or holder the action acts on. Some kinds use it as data
     * instead: the Set of live registrations for 14, the cash rows for 18, a Typeface for 19 and
     * the consumed value for 20.
     */
    public final Object receiver;

    /**
     * Takes receiver before input, the reverse of the (kind, input, receiver) constructor below,
     * so callers must mind the argument order.
     */
    public TaskRunnable2(Object receiver, Object input, int kind, boolean marker) {
        this.kind = kind;
        this.receiver = receiver;
        this.input = input;
    }

    /**
     * Stores the same three fields, in the order kind, input, receiver.
     */
    public TaskRunnable2(int kind, Object input, Object receiver) {
        this.kind = kind;
        this.input = input;
        this.receiver = receiver;
    }

    /**
     * Fixes kind 10, so run() treats input as the code text typed into this order fragment.
     */
    public TaskRunnable2(OrderInputFragment receiver, String input, String label) {
        this.kind = 10;
        this.receiver = receiver;
        this.input = input;
    }

    /**
     * Used by kind 28. The entry's lock is held while the listener is read and called, so code
     * that changes the listener under the same lock cannot clear it between the null check and the
     * call. With a null listener nothing is reported.
     */
    private final void notifyCompleteListener() {
        synchronized (((tasks.ListenerEntry) this.receiver).lock) {
            tasks.CompleteListener completeListener = (tasks.CompleteListener) ((tasks.ListenerEntry) this.receiver).listener;
            if (completeListener != null) {
                completeListener.onComplete((tasks.CompletableTask) this.input);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 9 reads this flag. It becomes true when the session has no tradable product
        // group, which switches the tradability check to the static default rules.
        boolean useDefaultTradable = false;
        switch (this.kind) {
            case 0:
                // Kind 0 delivers a finished Future's outcome to a callback: the value goes to
                // onSuccess and any failure goes to onError.
                ResultCallback callback = (ResultCallback) this.receiver;
                Object value;
                try {
                    // getDone yields the Future's value. An ExecutionException, RuntimeException
                    // or Error thrown here each ends in onError.
                    value = FutureResults.getDone((Future) this.input);
                } catch (ExecutionException e) {
                    // Unwraps the real failure. If the ExecutionException carries no cause, the
                    // wrapper itself is reported, so onError is never passed null.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        callback.onError(e);
                        return;
                    } else {
                        callback.onError(cause);
                        return;
                    }
                } catch (RuntimeException | Error error) {
                    // This also covers a cancelled Future, because CancellationException is a
                    // RuntimeException.
                    callback.onError(error);
                    return;
                }
                // This call sits outside the try, so an exception thrown by onSuccess propagates
                // instead of also triggering onError.
                callback.onSuccess(value);
                return;
            case 1:
                // Kind 1 copies the outcome of a pending input future into the chained future's
                // completer. A cancelled input cancels the chained future with cancel(false). The
                // finally block clears inputFuture on every exit path, including success, failure
                // and cancellation.
                try {
                    try {
                        ChainedFuture chainedFuture = (ChainedFuture) this.receiver;
                        // awaitValue yields the input's value, or throws ExecutionException
                        // (handled just below) or CancellationException (handled by the outer
                        // try).
                        Object result = FutureResults.awaitValue((futures.PendingFuture) this.input);
                        completion.ResultCompleter resultCompleter = chainedFuture.completer;
                        // With a null completer the value is dropped without error.
                        if (resultCompleter != null) {
                            resultCompleter.set(result);
                        }
                        return;
                    } catch (ExecutionException e) {
                        ChainedFuture failedFuture = (ChainedFuture) this.receiver;
                        Throwable failureCause = e.getCause();
                        completion.ResultCompleter failureCompleter = failedFuture.completer;
                        if (failureCompleter != null) {
                            // Passes on the cause rather than the ExecutionException wrapper, so
                            // the chained future fails with the original error.
                            failureCompleter.setException(failureCause);
                            return;
                        }
                        return;
                    }
                } catch (CancellationException ignored) {
                    ((ChainedFuture) this.receiver).cancel(false);
                    return;
                } finally {
                    ((ChainedFuture) this.receiver).inputFuture = null;
                }
            case 2:
                // Kind 2 installs the real provider into a pending provider, and only once.
                PendingProvider pendingProvider = (PendingProvider) this.input;
                inject.ValueProvider valueProvider = (inject.ValueProvider) this.receiver;
                // A delegate other than the empty placeholder means a provider was already
                // installed. A second call therefore throws instead of overwriting the first
                // provider.
                if (pendingProvider.delegate != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The handler is taken and cleared in the same synchronized block that sets the
                // delegate. Another thread locking pendingProvider therefore sees either the old
                // handler with the empty delegate, or no handler with the new delegate.
                synchronized (pendingProvider) {
                    handler = pendingProvider.handler;
                    pendingProvider.handler = null;
                    pendingProvider.delegate = valueProvider;
                }
                // Calling getClass() on the taken handler throws NullPointerException when no
                // handler was stored.
                handler.getClass();
                return;
            case 3:
                // Kind 3 adds a provider to a set either lazily or eagerly, depending on whether
                // the set's values list exists yet.
                components.ProviderSet providerSet = (components.ProviderSet) this.input;
                inject.ValueProvider lazyProvider = (inject.ValueProvider) this.receiver;
                synchronized (providerSet) {
                    // While values is null, the provider itself is queued in providers. Once
                    // values exists, get() is called at once and its result is added. Both paths
                    // run under the set's lock, so the choice and the add happen together.
                    if (providerSet.values == null) {
                        providerSet.providers.add(lazyProvider);
                    } else {
                        providerSet.values.add(lazyProvider.get());
                    }
                }
                return;
            // Kind 4 stores receiver in the callbacks' tracked field. Kind 5 unregisters those
            // same callbacks from the Application in input.
            case 4:
                ((recreate.RecreationCallbacks) this.input).tracked = this.receiver;
                return;
            case 5:
                ((Application) this.input).unregisterActivityLifecycleCallbacks((recreate.RecreationCallbacks) this.receiver);
                return;
            case 6:
                try {
                    // Kind 6 calls a stop method, found by reflection, on input. The variant that
                    // takes a reason receives receiver, false and a fixed text. The fallback
                    // receives only receiver and false.
                    Method stopMethod = recreate.RecreationMethods.stopWithReason;
                    Object methodArgument = this.receiver;
                    Object methodTarget = this.input;
                    if (stopMethod != null) {
                        stopMethod.invoke(methodTarget, methodArgument, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    // Reached only when the reason-taking method is null.
                    Method fallbackMethod = recreate.RecreationMethods.stopWithoutReason;
                    Boolean stopFlag = Boolean.FALSE;
                    fallbackMethod.invoke(methodTarget, methodArgument, stopFlag);
                    return;
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Every other runtime exception is dropped
                    // silently and any other Throwable is logged, so only that one case reaches
                    // the caller.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            case 7:
                // Kind 7 fills in the default lot on the StockQuoteFragment reached through the
                // holder, then clears focus from its search field.
                a3_2 stockHolder = (a3_2) this.receiver;
                ((app.obvanor.StockQuoteFragment) stockHolder.g).fillDefaultLot();
                ((app.obvanor.StockQuoteFragment) stockHolder.g).searchEditText.clearFocus();
                return;
            // Kind 8 hands the product master response to DerivativeSelectFragment.loadProducts
            // with the flag set to true.
            case 8:
                ((DerivativeSelectFragment) this.receiver).loadProducts((product_master_response) this.input, true);
                return;
            case 9:
                // Kind 9 rebuilds the search fragment's product tree from a product master
                // response. Tradable products are nested under group, type, month and sub type
                // nodes, then shown through the list view's tree adapter. The progress indicator
                // is dismissed on both the null and the non-null path.
                ProductSearchFragment selectFragment = (ProductSearchFragment) this.receiver;
                selectFragment.getClass();
                product_master_response masterResponse = (product_master_response) this.input;
                // A null response returns without touching the list, but still clears the
                // loading state.
                if (masterResponse != null) {
                    // A missing list is replaced by an empty one so the size check and the loop
                    // can run. An empty list shows the no-such-product dialog but still clears the
                    // tree and refreshes the adapter, leaving an empty tree.
                    if (masterResponse.products == null) {
                        masterResponse.products = new ArrayList<>();
                    }
                    if (masterResponse.products.size() <= 0) {
                        hk.com.lanberel.manager.AppUtils.showMessageDialog(selectFragment.getActivity(), selectFragment.getString(R.string.no_such_product));
                    }
                    ArrayList<product_master_response_product> productList = masterResponse.products;
                    selectFragment.getFilterString();
                    if (productList != null) {
                        // The raw list becomes the fragment's cell data source. productNames and
                        // productCodes are cleared, so the tree is rebuilt from scratch on every
                        // response.
                        selectFragment.uiCellDataSourceArray = productList;
                        selectFragment.productNames.clear();
                        selectFragment.productCodes.clear();
                        // Maps a key to the container node already made for it, so each group,
                        // type, month or sub type node is created once, however many products
                        // share it. Groups use productGroup as the key, level-1 nodes use
                        // group_subType or group_type, month nodes use group_type_month, and
                        // option sub type nodes use group_type_month_subType.
                        HashMap nodesByKey = new HashMap();
                        // With no tradable product group in the session, each product is checked
                        // with the static default rules instead.
                        pg_list_response tradableProductGroup = api.AppSession.instance.getTradableProductGroup();
                        if (tradableProductGroup == null) {
                            useDefaultTradable = true;
                        }
                        int currentAppLangauge = hk.com.lanberel.manager.LanguageManager.INSTANCE.getCurrentAppLangauge();
                        boolean featureEnabled = ExtendedApplication.featureEnabled;
                        // A product is added only if group, type, sub type, month, name and
                        // exchange are all non-null and it is tradable on its exchange. The
                        // product code is not checked, so it may be null.
                        for (int index = 0; index < productList.size(); index++) {
                            String exchangeCode = productList.get(index).exchange_code;
                            String productSubType = productList.get(index).product_sub_type;
                            String productGroup = productList.get(index).product_group;
                            String contractMonth = productList.get(index).contract_month;
                            String productName = productList.get(index).name;
                            String productType = productList.get(index).product_type;
                            String productCode = productList.get(index).product_code;
                            boolean featureEnabledInLoop = ExtendedApplication.featureEnabled;
                            if (productGroup != null && productType != null && productSubType != null && contractMonth != null && productName != null && exchangeCode != null) {
                                // The leaf text is built from the product code, " - " and the
                                // name.
                                String label = util.StringConcat.join3(productCode, " - ", productName);
                                if ((!useDefaultTradable) ? tradableProductGroup.isProductTradableForExchange(exchangeCode, productGroup) : pg_list_response.isDefaultProductTradableForExchange(exchangeCode, productGroup)) {
                                    // The first product of a group creates its level-0 group node,
                                    // whose id is the current size of productCodes. Group nodes
                                    // are the only nodes added to productNames.
                                    if (((app.treeview.TreeItem) nodesByKey.get(productGroup)) == null) {
                                        String localizedProductGroupName = api.AppSession.instance.getProductGroup().getLocalizedProductGroupName(exchangeCode, productGroup, currentAppLangauge);
                                        app.treeview.TreeItem newGroupNode = new app.treeview.TreeItem(localizedProductGroupName, 0, selectFragment.productCodes.size(), -1, true);
                                        newGroupNode.exchangeCode = productList.get(index).exchange_code;
                                        newGroupNode.productCode = productList.get(index).product_code;
                                        nodesByKey.put(productGroup, newGroupNode);
                                        selectFragment.productNames.add(newGroupNode);
                                        newGroupNode.getLevel();
                                        newGroupNode.getId();
                                        newGroupNode.getParendId();
                                        // Every node is inserted at index 0, so productCodes ends
                                        // up in reverse creation order, with the last node built
                                        // at the front.
                                        selectFragment.productCodes.add(0, newGroupNode);
                                    }
                                    // Leaf ids are the list size plus 10000, which keeps them
                                    // apart from container ids that use the plain size. For
                                    // example, for the first product of a new group the group node
                                    // took id 0 and the size is now 1, so this leaf gets id 10001.
                                    // Its level is set in the branch below.
                                    app.treeview.TreeItem productNode = new app.treeview.TreeItem(label, 0, selectFragment.productCodes.size() + 10000, -1, false);
                                    productNode.exchangeCode = productList.get(index).exchange_code;
                                    productNode.productCode = productList.get(index).product_code;
                                    // A future whose sub type isn't S hangs under a level-1 node
                                    // that is keyed by group and sub type but labelled from the
                                    // product type text, and the leaf sits at level 2. For
                                    // example, group X with type FUT and sub type M uses key "X_M"
                                    // and text key "derivativeselect_product_type_fut".
                                    if (productType.equals("FUT") && !productSubType.equals("S")) {
                                        app.treeview.TreeItem groupNode = (app.treeview.TreeItem) nodesByKey.get(productGroup);
                                        String subTypeKey = util.StringConcat.join3(productGroup, "_", productSubType);
                                        app.treeview.TreeItem subTypeNode = (app.treeview.TreeItem) nodesByKey.get(subTypeKey);
                                        if (subTypeNode == null) {
                                            hk.com.lanberel.manager.LanguageManager languageManager = hk.com.lanberel.manager.LanguageManager.INSTANCE;
                                            String typeKey = "derivativeselect_product_type_" + productType.toLowerCase();
                                            languageManager.getClass();
                                            String typeLabel = hk.com.lanberel.manager.LanguageManager.getStringByName(typeKey);
                                            // Container ids again come from the list size at
                                            // creation. Continuing the example, this node gets id
                                            // 1 and takes the group's id 0 as its parent.
                                            subTypeNode = new app.treeview.TreeItem(typeLabel, 1, selectFragment.productCodes.size(), groupNode.getId(), true);
                                            subTypeNode.exchangeCode = productList.get(index).exchange_code;
                                            subTypeNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(subTypeKey, subTypeNode);
                                            subTypeNode.getLevel();
                                            subTypeNode.getId();
                                            subTypeNode.getParendId();
                                            selectFragment.productCodes.add(0, subTypeNode);
                                        }
                                        // A leaf below a level-1 node sits at level 2 with that
                                        // node as its parent, and keeps the id it got when it was
                                        // created.
                                        productNode.setLevel(2);
                                        productNode.setParendId(subTypeNode.getId());
                                        productNode.getLevel();
                                        productNode.getId();
                                        productNode.getParendId();
                                        productNode.getContentText();
                                        selectFragment.productCodes.add(0, productNode);
                                    } else if (productSubType.equals("S")) {
                                        app.treeview.TreeItem groupNode = (app.treeview.TreeItem) nodesByKey.get(productGroup);
                                        String subTypeKey = util.StringConcat.join3(productGroup, "_", productSubType);
                                        app.treeview.TreeItem subTypeNode = (app.treeview.TreeItem) nodesByKey.get(subTypeKey);
                                        if (subTypeNode == null) {
                                            hk.com.lanberel.manager.LanguageManager languageManager = hk.com.lanberel.manager.LanguageManager.INSTANCE;
                                            String subTypeTextKey = "derivativeselect_product_sub_type_" + productSubType.toLowerCase();
                                            languageManager.getClass();
                                            String subTypeLabel = hk.com.lanberel.manager.LanguageManager.getStringByName(subTypeTextKey);
                                            subTypeNode = new app.treeview.TreeItem(subTypeLabel, 1, selectFragment.productCodes.size(), groupNode.getId(), true);
                                            subTypeNode.exchangeCode = productList.get(index).exchange_code;
                                            subTypeNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(subTypeKey, subTypeNode);
                                            subTypeNode.getLevel();
                                            subTypeNode.getId();
                                            subTypeNode.getParendId();
                                            selectFragment.productCodes.add(0, subTypeNode);
                                        }
                                        productNode.setLevel(2);
                                        productNode.setParendId(subTypeNode.getId());
                                        productNode.getLevel();
                                        productNode.getId();
                                        productNode.getParendId();
                                        productNode.getContentText();
                                        selectFragment.productCodes.add(0, productNode);
                                    } else if (productType.equals("OPT")) {
                                        app.treeview.TreeItem groupNode = (app.treeview.TreeItem) nodesByKey.get(productGroup);
                                        String typeNodeKey = util.StringConcat.join3(productGroup, "_", productType);
                                        if (((app.treeview.TreeItem) nodesByKey.get(typeNodeKey)) == null) {
                                            hk.com.lanberel.manager.LanguageManager languageManager = hk.com.lanberel.manager.LanguageManager.INSTANCE;
                                            String typeKey = "derivativeselect_product_type_" + productType.toLowerCase();
                                            languageManager.getClass();
                                            String typeLabel = hk.com.lanberel.manager.LanguageManager.getStringByName(typeKey);
                                            app.treeview.TreeItem createdTypeNode = new app.treeview.TreeItem(typeLabel, 1, selectFragment.productCodes.size(), groupNode.getId(), true);
                                            createdTypeNode.exchangeCode = productList.get(index).exchange_code;
                                            createdTypeNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(typeNodeKey, createdTypeNode);
                                            createdTypeNode.getLevel();
                                            createdTypeNode.getId();
                                            createdTypeNode.getParendId();
                                            selectFragment.productCodes.add(0, createdTypeNode);
                                        }
                                        app.treeview.TreeItem typeNode = (app.treeview.TreeItem) nodesByKey.get(typeNodeKey);
                                        String monthKey = util.StringConcat.join5(productGroup, "_", productType, "_", contractMonth);
                                        if (((app.treeview.TreeItem) nodesByKey.get(monthKey)) == null) {
                                            // A month node shows the raw contract month string as
                                            // its text and takes the type node as its parent.
                                            app.treeview.TreeItem createdMonthNode = new app.treeview.TreeItem(contractMonth, 2, selectFragment.productCodes.size(), typeNode.getId(), true);
                                            createdMonthNode.exchangeCode = productList.get(index).exchange_code;
                                            createdMonthNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(monthKey, createdMonthNode);
                                            createdMonthNode.getLevel();
                                            createdMonthNode.getId();
                                            createdMonthNode.getParendId();
                                            selectFragment.productCodes.add(0, createdMonthNode);
                                        }
                                        app.treeview.TreeItem monthNode = (app.treeview.TreeItem) nodesByKey.get(monthKey);
                                        String subTypeKey = text.TextBuilder.appendAll(new StringBuilder().append(productGroup).append("_").append(productType).append("_").append(contractMonth), "_", productSubType);
                                        app.treeview.TreeItem subTypeNode = (app.treeview.TreeItem) nodesByKey.get(subTypeKey);
                                        if (subTypeNode == null) {
                                            hk.com.lanberel.manager.LanguageManager languageManager = hk.com.lanberel.manager.LanguageManager.INSTANCE;
                                            String subTypeTextKey = "derivativeselect_product_sub_type_" + productSubType.toLowerCase();
                                            languageManager.getClass();
                                            String subTypeLabel = hk.com.lanberel.manager.LanguageManager.getStringByName(subTypeTextKey);
                                            // A sub type node under a month sits at level 3 with
                                            // that month node as its parent.
                                            subTypeNode = new app.treeview.TreeItem(subTypeLabel, 3, selectFragment.productCodes.size(), monthNode.getId(), true);
                                            subTypeNode.exchangeCode = productList.get(index).exchange_code;
                                            subTypeNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(subTypeKey, subTypeNode);
                                            subTypeNode.getLevel();
                                            subTypeNode.getId();
                                            subTypeNode.getParendId();
                                            selectFragment.productCodes.add(0, subTypeNode);
                                        }
                                        productNode.setLevel(4);
                                        productNode.setParendId(subTypeNode.getId());
                                        productNode.getLevel();
                                        productNode.getId();
                                        productNode.getParendId();
                                        productNode.getContentText();
                                        selectFragment.productCodes.add(0, productNode);
                                    } else if (productType.equals("FUT")) {
                                        app.treeview.TreeItem groupNode = (app.treeview.TreeItem) nodesByKey.get(productGroup);
                                        String typeNodeKey = util.StringConcat.join3(productGroup, "_", productType);
                                        if (((app.treeview.TreeItem) nodesByKey.get(typeNodeKey)) == null) {
                                            hk.com.lanberel.manager.LanguageManager languageManager = hk.com.lanberel.manager.LanguageManager.INSTANCE;
                                            String typeKey = "derivativeselect_product_type_" + productType.toLowerCase();
                                            languageManager.getClass();
                                            String typeLabel = hk.com.lanberel.manager.LanguageManager.getStringByName(typeKey);
                                            app.treeview.TreeItem createdTypeNode = new app.treeview.TreeItem(typeLabel, 1, selectFragment.productCodes.size(), groupNode.getId(), true);
                                            createdTypeNode.exchangeCode = productList.get(index).exchange_code;
                                            createdTypeNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(typeNodeKey, createdTypeNode);
                                            createdTypeNode.getLevel();
                                            createdTypeNode.getId();
                                            createdTypeNode.getParendId();
                                            selectFragment.productCodes.add(0, createdTypeNode);
                                        }
                                        app.treeview.TreeItem typeNode = (app.treeview.TreeItem) nodesByKey.get(typeNodeKey);
                                        String monthKey = util.StringConcat.join5(productGroup, "_", productType, "_", contractMonth);
                                        app.treeview.TreeItem monthNode = (app.treeview.TreeItem) nodesByKey.get(monthKey);
                                        if (monthNode == null) {
                                            monthNode = new app.treeview.TreeItem(contractMonth, 2, selectFragment.productCodes.size(), typeNode.getId(), true);
                                            monthNode.exchangeCode = productList.get(index).exchange_code;
                                            monthNode.productCode = productList.get(index).product_code;
                                            nodesByKey.put(monthKey, monthNode);
                                            monthNode.getLevel();
                                            monthNode.getId();
                                            monthNode.getParendId();
                                            selectFragment.productCodes.add(0, monthNode);
                                        }
                                        productNode.setLevel(3);
                                        productNode.setParendId(monthNode.getId());
                                        productNode.getLevel();
                                        productNode.getId();
                                        productNode.getParendId();
                                        productNode.getContentText();
                                        selectFragment.productCodes.add(0, productNode);
                                    }
                                }
                            }
                        }
                        selectFragment.productNames.size();
                        selectFragment.productCodes.size();
                        ((app.treeview.TreeAdapter) ((ListView) selectFragment.getView().findViewById(R.id.productSelectListView)).getAdapter()).notifyDataSetChanged();
                    }
                    ((ExtendedActivity) selectFragment.getActivity()).dismissProgress(false);
                    return;
                }
                ((ExtendedActivity) selectFragment.getActivity()).dismissProgress(false);
                return;
            case 10:
                // Kind 10 writes the trimmed code into the order model only if something remains
                // after trimming. For example, "  700 " stores "700", while "   " leaves the
                // model's code unchanged.
                OrderInputFragment orderInputFragment = (OrderInputFragment) this.receiver;
                orderInputFragment.getClass();
                String enteredCode = (String) this.input;
                String trimmedCode = enteredCode.trim();
                if (trimmedCode.length() > 0 && orderInputFragment.getOrderInputModel() != null) {
                    orderInputFragment.getOrderInputModel().product_code = trimmedCode;
                }
                // sendQuoteReloadBroadcast receives the original, untrimmed text.
                if (orderInputFragment.getOrderInputModel() != null) {
                    orderInputFragment.sendQuoteReloadBroadcast(orderInputFragment.getOrderInputModel().exchange_code, enteredCode);
                }
                return;
            // Kind 11 tells the job scheduler that the job in receiver is finished, with
            // wantsReschedule false, so the scheduler does not run it again for this request.
            case 11:
                int serviceMarker = JobInfoSchedulerService.f;
                ((JobInfoSchedulerService) this.input).jobFinished((JobParameters) this.receiver, false);
                return;
            case 12:
                // Kind 12 pushes one market data map into both the ask and the bid fragments,
                // using the activity's current exchange and stock codes.
                CNMarketDetailActivity marketDetailActivity = (CNMarketDetailActivity) this.receiver;
                CnTradeTableFragment marketDataFragment = marketDetailActivity.askFragment;
                String detailMarketCode = marketDetailActivity.exchangeCode;
                String detailStockCode = marketDetailActivity.stockCode;
                HashMap marketData = (HashMap) this.input;
                marketDataFragment.setQuoteData(detailMarketCode, detailStockCode, marketData);
                marketDetailActivity.bidFragment.setQuoteData(marketDetailActivity.exchangeCode, marketDetailActivity.stockCode, marketData);
                return;
            case 13:
                // Kind 13 loads the input as an HTML string encoded as UTF-8, with no base URL and
                // no history URL. Any failure, including a bad cast or a null WebView, is
                // swallowed.
                try {
                    ((DisclaimerActivity) this.receiver).webView.loadDataWithBaseURL(null, (String) this.input, "text/html", "UTF-8", null);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 14:
                // Kind 14 drains a reference queue until the receiver set is empty. The set is
                // checked before each wait, so an empty set from the start drains nothing.
                ReferenceQueue referenceQueue = (ReferenceQueue) this.input;
                while (!((Set) this.receiver).isEmpty()) {
                    try {
                        // remove() blocks until a reference is enqueued. Cleanup runs only if the
                        // reference was still in its registry, and remove there returns true only
                        // once, so each cleanup runs at most once. clear() comes first, so the
                        // referent is detached before cleanup runs.
                        runtime.CleanupReference reference = (runtime.CleanupReference) referenceQueue.remove();
                        if (reference.registry.remove(reference)) {
                            reference.clear();
                            reference.cleanup.run();
                        }
                    } catch (InterruptedException ignored) {
                        // keep draining until every registered reference is handled
                    }
                }
                return;
            case 15:
                // Kind 15 runs a Callable and completes a result source with its value or its
                // error.
                Callable callable = (Callable) this.input;
                tasks.ResultSource resultSource = (tasks.ResultSource) this.receiver;
                Object callResult;
                try {
                    callResult = callable.call();
                } catch (errors.ProcessingException e) {
                    // A ProcessingException is passed on unchanged. Any other Exception is wrapped
                    // in a ProcessingException with a fixed message, so in this branch the source
                    // fails only with that type. Errors are not caught and leave run() without
                    // completing the source.
                    resultSource.setException(e);
                    return;
                } catch (Exception e) {
                    resultSource.setException(new errors.ProcessingException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                resultSource.setResult(callResult);
                return;
            case 16:
                runtime.SharedModel sharedModel = (runtime.SharedModel) this.input;
                tasks.ResultSource closeResultSource = (tasks.ResultSource) this.receiver;
                // Kind 16 drops one reference to a shared model, and the release that brings the
                // count to 0 tears the scanner down. The check rejects a negative count, for
                // example when a model whose count was already 0 is released again.
                int decrementAndGet = sharedModel.refCount.decrementAndGet();
                Checks.checkArgument(decrementAndGet >= 0);
                if (decrementAndGet == 0) {
                    scanner.BarcodeScannerImpl scannerImpl = (scanner.BarcodeScannerImpl) sharedModel;
                    // While holding the scanner's lock, the engine is released, the static
                    // released flag is set, and a close event is logged through the background
                    // executor. The event records a thick or thin client type and the converted
                    // options.
                    synchronized (scannerImpl) {
                        scannerImpl.engine.release();
                        scanner.BarcodeScannerImpl.released = true;
                        EventBuilder eventBuilder = new EventBuilder();
                        ClientType clientType = scannerImpl.thickClient ? ClientType.TYPE_THICK : ClientType.TYPE_THIN;
                        EventLogger eventLogger = scannerImpl.eventLogger;
                        eventBuilder.clientType = clientType;
                        androidx.recyclerview.widget.b_2 optionsHolder = new androidx.recyclerview.widget.b_2();
                        optionsHolder.g = scanner.OptionsConverter.convert(scannerImpl.options);
                        eventBuilder.optionsRecord = new OptionsRecord(optionsHolder);
                        logevent.LoggedEvent loggedEvent = new logevent.LoggedEvent(eventBuilder, 0);
                        EventType eventType = EventType.ON_DEVICE_BARCODE_CLOSE;
                        String logKey = eventLogger.logKey();
                        app.background.BackgroundExecutor.INSTANCE.execute(new androidx.media.k_2(eventLogger, loggedEvent, eventType, logKey));
                    }
                    // Marks the model as not loaded once the teardown is done.
                    sharedModel.loaded.set(false);
                }
                // Both caches are cleared and the source is completed with null on every call, not
                // only on the last release.
                cache.ResultCache.entries.clear();
                FormatCache.entries.clear();
                closeResultSource.setResult(null);
                return;
            case 17:
                runtime.SerialTaskRunner taskRunner = (runtime.SerialTaskRunner) this.input;
                // Kind 17 runs receiver as the single active task of a serial runner. getAndSet
                // stores the current thread, and the check requires the previous value to be null,
                // so a task starting while another is active fails the check.
                Checks.checkArgument(((Thread) ((AtomicReference) taskRunner.activeThread).getAndSet(Thread.currentThread())) == null);
                Runnable runnable = (Runnable) this.receiver;
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // On failure the runner is still freed and advanced before the error is
                    // rethrown. An error from that cleanup is attached as suppressed, so the
                    // task's own exception is the one that propagates.
                    try {
                        ((AtomicReference) taskRunner.activeThread).set(null);
                        taskRunner.scheduleNext();
                    } catch (Throwable cleanupError) {
                        th.addSuppressed(cleanupError);
                    }
                    throw th;
                }
                ((AtomicReference) taskRunner.activeThread).set(null);
                // activeThread is cleared before scheduleNext, so the next task's null check
                // passes.
                taskRunner.scheduleNext();
                return;
            case 18:
                View view = (View) this.input;
                // Kind 18 fills the cash position list of a portfolio view from the rows in
                // receiver, using a fresh adapter each time.
                ListView listView = (ListView) view.findViewById(R.id.cash_posListView);
                app.adapter.AccountCashAdapter cashAdapter = new app.adapter.AccountCashAdapter();
                cashAdapter.items = null;
                cashAdapter.items = new ArrayList<>();
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                ArrayList cashPositions = (ArrayList) this.receiver;
                // The ListView is sized at 100 pixels per row. For example, 3 positions give a
                // height of 300, and no rows give 0.
                layoutParams.height = cashPositions.size() * 100;
                listView.setLayoutParams(layoutParams);
                for (int position = 0; position < cashPositions.size(); position++) {
                    portfolio_response_cash cashPosition = (portfolio_response_cash) cashPositions.get(position);
                    cashAdapter.items.add(cashPosition);
                }
                listView.setAdapter(cashAdapter);
                cashAdapter.notifyDataSetChanged();
                return;
            case 19:
                // Kind 19 hands the loaded typeface to the loader's callback. If no callback is
                // set, the typeface is dropped.
                typeface.TypefaceCallback typefaceCallback = (typeface.TypefaceCallback) ((font.FontLoader) this.input).callback;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypeface((Typeface) this.receiver);
                    return;
                }
                return;
            // Kind 20 passes receiver, as the value, to the consumer held in input.
            case 20:
                ((consumers.ValueConsumer) this.input).accept(this.receiver);
                return;
            case 21:
                // Kind 21 builds a chart URL from the input text and loads it into the quote
                // fragment's chart view.
                config.CenterTab quoteScreen = config.CenterTab.Quote;
                quoteScreen.toString();
                app.obvanor.QuoteDetailFragment quoteFragment = (app.obvanor.QuoteDetailFragment) this.receiver;
                ((ChartView) quoteFragment.chartView).loadChartUrl(quoteFragment.buildChartUrl((String) this.input));
                quoteScreen.toString();
                return;
            case 22:
                // Kind 22 resubscribes all feeds, lets the price feed change the quote screen's
                // product code, and routes both price sources to the quote fragment. It then
                // subscribes the quote list in input, so the callbacks are already in place when
                // that subscription starts.
                api.RequestSender subscriptionManager = api.RequestSender.instance;
                api.RequestSender.subscribeAll();
                api.AppConstants.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(true);
                api.AppConstants priceFeedManager = api.AppConstants.getInstance();
                app.obvanor.QuoteDetailFragment feedCallback = (app.obvanor.QuoteDetailFragment) this.receiver;
                priceFeedManager.setCallback(feedCallback);
                api.AlternatePriceClient.INSTANCE.setCallback(feedCallback);
                subscriptionManager.subscribeQuoteList((ArrayList) this.input, false);
                return;
            case 23:
                // Kind 23 sets the input as the stock code on the ObvaNorFragment2 reached through
                // the holder, then clears focus from its search field.
                a3_2 inputHolder = (a3_2) this.receiver;
                ((app.obvanor.ObvaNorFragment2) inputHolder.g).setStockCode((String) this.input);
                ((app.obvanor.ObvaNorFragment2) inputHolder.g).getSearchEditText().clearFocus();
                return;
            case 24:
                // Kind 24 shows the product's name in the fragment's name view and also keeps it
                // as counterName.
                app.obvanor.ObvaNorFragment3 productNameFragment = (app.obvanor.ObvaNorFragment3) this.receiver;
                productNameFragment.getNameTextView().setText(((product_lite_response_product) this.input).name);
                productNameFragment.counterName = ((product_lite_response_product) this.input).name;
                return;
            case 25:
                a3_2 quoteHolder = (a3_2) this.receiver;
                app.obvanor.NewsListFragment marketQuote = (app.obvanor.NewsListFragment) quoteHolder.g;
                // Kind 25 sets market to 1 and pads an all-digit code to five digits before
                // refreshing. For example, "700" becomes "00700", "123456" stays "123456" and
                // "AB1" is left as it is. A digit string too long for an int parses as 0 and
                // becomes "00000".
                marketQuote.market = 1;
                String marketCode = String.valueOf(marketQuote.market);
                String enteredStockCode = (String) this.input;
                if (enteredStockCode != null) {
                    DecimalFormat decimalFormat = app.NumberFormatter.groupingFormat;
                    if (enteredStockCode.matches("[0-9]+")) {
                        int parsed = 0;
                        try {
                            parsed = Integer.parseInt(enteredStockCode);
                        } catch (Exception ignored) {
                            // too long for an int; pad 0 instead
                        }
                        enteredStockCode = String.format("%05d", Integer.valueOf(parsed));
                    }
                }
                // A null input is stored as the stock code and set on the search box as null.
                marketQuote.stockCode = enteredStockCode;
                app.obvanor.NewsListFragment refreshedQuote = (app.obvanor.NewsListFragment) quoteHolder.g;
                String stockCode = refreshedQuote.stockCode;
                refreshedQuote.searchEditText.setText(stockCode);
                refreshedQuote.searchEditText.clearFocus();
                refreshedQuote.refreshMarketInfo();
                return;
            // Kind 26 gives the opened camera to the scanner view held by the open task's handler,
            // which sets up its preview with it.
            case 26:
                ((camera.CameraHolder) ((CameraOpenTask) this.receiver).handler).scannerView.setupCameraPreview((Camera) this.input);
                return;
            case 27:
                ZXingScannerView zXingScannerView = (ZXingScannerView) this.receiver;
                // Kind 27 delivers one decoded scan. The handler is read and its field cleared
                // first, so a later result finds no handler and is dropped. The preview stops
                // before the handler runs.
                scanner.TabSelectRunnable resultHandler = zXingScannerView.o;
                zXingScannerView.o = null;
                me.dm7.barcodescanner.core.CameraPreview cameraPreview = zXingScannerView.g;
                if (cameraPreview != null) {
                    cameraPreview.stopPreview();
                }
                if (resultHandler != null) {
                    resultHandler.handleResult((com.google.zxing.Result) this.input);
                    return;
                }
                return;
            case 28:
                // Kind 28 reports the completed task in input to the complete listener in
                // receiver.
                notifyCompleteListener();
                return;
            default:
                // Any other kind reports the task's stored exception to the failure listener under
                // the entry's lock. checkNotNull fails if a listener is set but the task holds no
                // exception.
                tasks.ListenerEntry failureEntry = (tasks.ListenerEntry) this.receiver;
                synchronized (failureEntry.lock) {
                    tasks.FailureListener failureListener = (tasks.FailureListener) failureEntry.listener;
                    if (failureListener != null) {
                        Exception exception = ((tasks.CompletableTask) this.input).exception;
                        Checks.checkNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only kind 0 gets custom text, naming this class and the callback. Every other kind uses
        // Object's default text.
        switch (this.kind) {
            case 0:
                return TaskRunnable2.class.getSimpleName() + "," + ((ResultCallback) this.receiver);
            default:
                return super.toString();
        }
    }
}
