/*
 * Shows a list of orders in one of three modes, set through setFilter: outstanding order history,
 * client orders, or other client orders. resumeChildren registers the fragment as AppSession's
 * second callback and asks the server for the mode's data. onResponse then either replaces the
 * whole orderHistory with a matching order_response or merges a trade notification into it, and
 * both paths end in resetFilteredOrders, which pushes the current status filter and three sort
 * modes into orderHistory and hands the result to the adapter. The sort buttons change those
 * fields and rerun the same step through updateFilterButtonText, and pauseChildren unregisters the
 * callback so no replies arrive while paused. filterMode and headerText are read while the views
 * are wired in onActivityCreated, so setFilter and setHeaderText shape the buttons and header only
 * when called before that.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.OrderHistoryAdapter;
import util.IntentFilterFactory;
import app.kyc.BaseFragment;
import app.kyc.BorderDrawable;

import api.AppSession;
import api.QuoteListener;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_history;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.order_trade_notification_response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class OrderHistoryFragment extends BaseFragment implements ResponseCallback, QuoteListener {

    /**
     * Values for filterMode; each one picks the request resumeChildren sends and the response type
     * onResponse accepts.
     */
    public static final int MODE_ORDER_HISTORY = 10000;
    public static final int MODE_CLIENT_ORDER = 10001;
    public static final int MODE_CLIENT_ORDER_OTHER = 10002;

    /**
     * An intent extra key, prefixed with the package through buildPackageKey. onActivityCreated
     * reads it to hide the header text when the launching intent sets it to false.
     */
    public static final String HEADER_VISIBLE_KEY = IntentFilterFactory.buildPackageKey(ExtendedApplication.appContext, new StringBuilder(), ".HEADER_VISIBLE");
    public static final boolean DEFAULT_HEADER_VISIBLE = true;

    public Button orderStatusFilterButton = null;
    public Button sortByTimeButton = null;
    public Button sortByOrderStatusButton = null;
    public Button sortByBuySellButton = null;

    /**
     * This equals MODE_ORDER_HISTORY, so a fragment that never gets setFilter shows outstanding
     * orders.
     */
    public static final int DEFAULT_FILTER_MODE = 10000;
    public int filterMode = DEFAULT_FILTER_MODE;

    /**
     * Sort modes for the three column buttons. The setters below treat 0 as unselected; for time
     * and buy/sell, 1 gets a down arrow and any other value an up arrow.
     */
    public int timeSortingMode = order_history.OrderTimeSorting.None;
    public int orderStatusSortingMode = order_history.OrderStatusSorting.None;
    public int buySellSortingMode = order_history.OrderBuySellSorting.None;
    public String orderStatusFilter = order_history.OrderFilterType.ALL;

    /**
     * This is final and always ALL, so turning on productFilterEnabled filters by this constant
     * rather than by a picked product.
     */
    public final String productFilterCode = order_history.OrderFilterType.ALL;


    public String headerText = "";
    /**
     * When true, resetFilteredOrders takes the product-filtering path and updateFilterButtonText
     * forces the status filter back to ALL.
     */
    public boolean productFilterEnabled = false;

    // Sorted and filtered orders shown in the list
    public order_history filteredOrders = null;

    // Actual order history data that filtering sitting on
    public order_history orderHistory = null;

    public OrderHistoryAdapter orderAdapter = null;

    public ListView orderListView = null;

    public OrderHistoryFragment() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * When true before onActivityCreated, the whole header layout is hidden, not only the header
     * text; if that layout is missing, the failure is ignored.
     */
    public boolean headerHidden = false;

    /** True while the status filter picker is open; MultiActionClickListener 6 clears it. */
    public boolean filterDialogShowing = false;

    /**
     * Asks the server for the orders again (the same request resumeChildren sends); the reply
     * rebuilds the list.
     */
    public void refreshOrders() {
        resumeChildren();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();

        if (((ExtendedActivity) getActivity()).getMenuBarFragment() != null)
            ((ExtendedActivity) getActivity()).getMenuBarFragment().setVisible(false);

        // This defaults to true, so the header text stays unless the intent passes false under
        // HEADER_VISIBLE_KEY.
        final boolean headerVisible = activity.getIntent().getBooleanExtra(HEADER_VISIBLE_KEY, DEFAULT_HEADER_VISIBLE);

        TextView tv = (TextView) getView().findViewById(R.id.orderHistoryHeaderTextView);
        if (headerHidden) {
            try {
                headerHidden = true;
                View headerView = getView().findViewById(R.id.headerLayout);
                headerView.setVisibility(View.GONE);
            } catch (Throwable ignore) {}

        } else  if (tv != null && !headerVisible) {
            tv.setVisibility(View.GONE);
        }

        // Cancel button
        ImageButton cancelOrderButton = (ImageButton) getView().findViewById(R.id.cancelAllOrderImageButton);

        Button cancelAllOrderButton = (Button) getView().findViewById(R.id.cancelAllOrderButton);

        // Under this one package name, the text cancel-all button replaces the image button; in
        // the client order mode both are hidden.
        if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
            cancelOrderButton.setVisibility(View.GONE);
            cancelAllOrderButton.setVisibility(View.VISIBLE);

            if (filterMode == MODE_ORDER_HISTORY) {

                // The number given to OrderActionClickListener picks its action: 0 for this text
                // button, 1 for the image button, 2 to 4 for the three sort buttons and 5 for the
                // status filter button.
                cancelAllOrderButton.setOnClickListener(new OrderActionClickListener(this, 0));

            } else if (filterMode == MODE_CLIENT_ORDER) {
                cancelOrderButton.setVisibility(View.GONE);
                cancelAllOrderButton.setVisibility(View.GONE);
            }
        } else {
            // In this branch only the image button gets a listener, and both cancel buttons are
            // hidden in the two client modes. The null checks let layouts without either button
            // pass.
            if (cancelOrderButton != null) {
                if (filterMode == MODE_ORDER_HISTORY) {

                    cancelOrderButton.setOnClickListener(new OrderActionClickListener(this, 1));

                } else if (filterMode == MODE_CLIENT_ORDER) {
                    cancelOrderButton.setVisibility(View.GONE);

                    if ( cancelAllOrderButton != null) {
                        cancelAllOrderButton.setVisibility(View.GONE);
                    }
                } else if (filterMode == MODE_CLIENT_ORDER_OTHER) {
                    cancelOrderButton.setVisibility(View.GONE);

                    if ( cancelAllOrderButton != null) {
                        cancelAllOrderButton.setVisibility(View.GONE);
                    }
                }
            }
        }


        sortByTimeButton = (Button) getView().findViewById(R.id.sortByTimeButton);
        if (sortByTimeButton != null) {
            sortByTimeButton.setOnClickListener(new OrderActionClickListener(this, 2));
        }
        sortByOrderStatusButton  = (Button) getView().findViewById(R.id.sortByOrderStatusButton);
        if (sortByOrderStatusButton != null) {
            sortByOrderStatusButton.setOnClickListener(new OrderActionClickListener(this, 3));
        }
        sortByBuySellButton  = (Button) getView().findViewById(R.id.sortByBSButton);
        if (sortByBuySellButton != null) {
            sortByBuySellButton.setOnClickListener(new OrderActionClickListener(this, 4));
        }


        orderStatusFilterButton = (Button) getView().findViewById(R.id.orderStatusFilterButton);

        if (orderStatusFilterButton != null) {
            // In the two client modes the filter button is shown and its label is set at once. The
            // resetFilteredOrders call inside updateFilterButtonText has no effect while
            // orderHistory or the adapter is still null, because its catch takes the failure.
            if ( (filterMode == MODE_CLIENT_ORDER ) || (filterMode == MODE_CLIENT_ORDER_OTHER)) {
                orderStatusFilterButton.setVisibility(View.VISIBLE);
                orderStatusFilterButton.setOnClickListener(new OrderActionClickListener(this, 5));
                updateFilterButtonText();
            } else if (filterMode == MODE_ORDER_HISTORY) {
                orderStatusFilterButton.setVisibility(View.GONE);
            }
        }



        ExtendedActivity extActivity = (ExtendedActivity) getActivity();


        TextView headerTextView = (TextView) getView().findViewById(R.id.orderHistoryHeaderTextView);
        // An empty headerText hides the header text view and also the activity's footer bar.
        if (headerTextView != null && !"".equals(headerText)) {
            headerTextView.setText(headerText);
        } else {
            if (headerTextView != null)
                headerTextView.setVisibility(View.GONE);
            if (extActivity.getFooterBarFragment() != null)
                extActivity.getFooterBarFragment().setVisible(false);
        }


        // createOrderAdapter is public and not final, so a subclass can supply its own adapter;
        // the list uses that adapter from here on.
        orderAdapter = createOrderAdapter();
        orderListView = (ListView) getView().findViewById(R.id.orderHistoryListView);

        if (orderListView != null) {
            orderListView.setAdapter(orderAdapter);
            orderListView.setOnItemClickListener(new OrderItemClickListener(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_order_history, container, false);

        return view;
    }


        @Override
        public final void resumeChildren() {

            // Registering as the second callback routes replies to onResponse; pauseChildren
            // clears both registrations.
            AppSession appSession = AppSession.INSTANCE;
            appSession.setSecondCallback(this);
            appSession.setUIContext((ExtendedActivity) getActivity());

            // Nothing is sent until onActivityCreated has found the list view.
            if (orderListView != null) {

            // Setting the same adapter again and notifying redraws the current filteredOrders
            // straight away, before any reply arrives.
            if (orderAdapter != null) {
                orderListView.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            }

                if (filterMode == MODE_ORDER_HISTORY) {
                    XmlPacket packet = new XmlPacket();
                    XMLRequestMessage msg = packet.getRequestMessage();
                    msg.a_type = "os_order";
                    msg.client_acc_code = appSession.getClientAccCode();

                    // When serialize reports success, the os_order request goes out. Only when it
                    // fails and the session holds an authenticated user is a register_order_trade
                    // request sent instead, and any error while building or sending it is dropped.
                    if (packet.serialize()) {
                        appSession.sendPacket(packet);
                    } else {
                        final String client_acc_code = appSession.getClientAccCode();
                        if ((appSession.getClientAuthResponse() != null) && appSession.getClientAuthResponse().isUserAuth()) {
                            try {
                                XmlPacket packet_otm = new XmlPacket();
                                XMLRequestMessage msgotm = packet_otm.getRequestMessage();
                                msgotm.a_type = "register_order_trade";
                                msgotm.client_acc_code = client_acc_code;
                                msgotm.user_code = appSession.getUserCode();
                                if (packet_otm.serialize()) {
                                    appSession.sendPacket(packet_otm);
                                }
                            } catch (Throwable e2) {
                            }
                        }
                    }
                } else if(filterMode == MODE_CLIENT_ORDER) {
                    // Both client modes send the same order journal request; the reply type then
                    // tells them apart in onResponse.
                    RequestSender.sendOrderJournal();
                }
                else if (filterMode == MODE_CLIENT_ORDER_OTHER) {
                    RequestSender.sendOrderJournal();
                }
            }
        }

        @Override
        public final void pauseChildren() {
            AppSession appSession = AppSession.INSTANCE;
            appSession.setSecondCallback(null);
            appSession.setUIContext(null);
    }

    public final void resetFilteredOrders() {
        // Any exception, such as a null orderHistory or adapter, is caught and ignored, so the
        // list keeps what it last showed.
        try {
            // The filter and sort settings are written onto orderHistory before each call, so the
            // result always follows the fragment's current fields.
            orderHistory.setOrderStatusFilter(this.orderStatusFilter);
            orderHistory.setOrderTimeSorting(this.timeSortingMode);
            orderHistory.setOrderStatusSorting(this.orderStatusSortingMode);
            orderHistory.setOrderBuySellSorting(this.buySellSortingMode);

            if (this.productFilterEnabled) {
                orderHistory.setProductFilterCode(this.productFilterCode);
                filteredOrders = orderHistory.applySortingAndFilteringProduct();
            } else {
                filteredOrders = orderHistory.applySortingAndFiltering();
            }
            // A null result stops here before the adapter is updated
            filteredOrders.size();
            orderAdapter.setDataObject(filteredOrders);
            orderAdapter.notifyDataSetChanged();
        } catch (Throwable exc) {
        }
    }

    /**
     * Update text on filter button.
     */
    public final void updateFilterButtonText() {
        // The label is the status filter's entry in the default OrderFilterList, placed after the
        // down-arrow string. resetFilteredOrders runs only in the non-product branch and only when
        // the filter button exists, so only then do the sort setters below re-sort the list. The
        // button stays non-null even while hidden in MODE_ORDER_HISTORY.
        String label = "";
        if (productFilterEnabled) {
            if (orderStatusFilterButton != null) {

                // Product filtering always shows and applies the ALL status.
                this.orderStatusFilter = order_history.OrderFilterType.ALL;
                label = OrderFilterList.getLabelForValue(OrderFilterList.getDefault(), this.orderStatusFilter);

                orderStatusFilterButton.setText(getResources().getString(R.string.orderhistory_arrow_down) + label);
            }
        } else {
            if (orderStatusFilterButton != null) {
                label = OrderFilterList.getLabelForValue(OrderFilterList.getDefault(), this.orderStatusFilter);

                orderStatusFilterButton.setText(getResources().getString(R.string.orderhistory_arrow_down) + label);
                resetFilteredOrders();
            }
        }
    }

    public String getOrderStatusFilter() {
        return this.orderStatusFilter;
    }

    /**
     * Builds the product picker list, starting with an ALL entry labelled by the product-filter
     * string and followed by the product codes in orderHistory. The HashSet drops repeated codes,
     * and sorted() puts them in natural string order before ProductCollector mode 1 adds them.
     * With no orderHistory yet, only the ALL entry is returned.
     */
    public OrderFilterList getProductDefault() {
        OrderFilterList filterList = new OrderFilterList();

        filterList.add( new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_product), order_history.OrderFilterType.ALL));

        if (orderHistory != null) {
            HashSet<String> codes = new HashSet<String>();
            orderHistory.forEach(new ProductCollector(codes, 0));
            codes.stream().sorted().forEach(new ProductCollector(filterList, 1));
        }

        return filterList;
    }

    public OrderHistoryAdapter createOrderAdapter() {
        return new OrderHistoryAdapter();
    }

    public void setFilter(int mode) {
        this.filterMode = mode;
    }
    public void setHeaderText(String str) {
        this.headerText = str;
    }

    /**
     * Choosing a status filter clears all three sort modes. The list and the sort button styles
     * change only when resetFilteredOrders or the sort setters run later.
     */
    public void setOrderStatusFilter(String orderStatusFilter) {
        this.timeSortingMode = order_history.OrderTimeSorting.None;
        this.orderStatusSortingMode = order_history.OrderStatusSorting.None;
        this.buySellSortingMode = order_history.OrderBuySellSorting.None;
        this.orderStatusFilter = orderStatusFilter;
    }

    @Override
    public final void onQuoteUpdate(HashMap quoteList) {
    }

    /**
     * Uses sortByTimeButton without a null check, so it expects onActivityCreated to have found
     * that button. A value of 0 gives the plain tab colours with a down arrow, 1 the selected
     * colours with a down arrow, and any other value the selected colours with an up arrow;
     * updateFilterButtonText then re-sorts.
     */
    public static void setTimeSorting(OrderHistoryFragment fragment, int sortingType) {
        fragment.timeSortingMode = sortingType;
        if (sortingType == 0) {
            fragment.sortByTimeButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_background_colour));
            fragment.sortByTimeButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_text_colour));
            fragment.sortByTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else if (sortingType == 1) {
            fragment.sortByTimeButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
            fragment.sortByTimeButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
            fragment.sortByTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else {
            fragment.sortByTimeButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
            fragment.sortByTimeButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
            fragment.sortByTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
        }
        fragment.updateFilterButtonText();
    }

    /**
     * Unlike the other two setters, any non-zero value here gets the same selected style with a
     * down arrow.
     */
    public static void setStatusSorting(OrderHistoryFragment fragment, int sortingType) {
        fragment.orderStatusSortingMode = sortingType;
        if (sortingType == 0) {
            fragment.sortByOrderStatusButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_background_colour));
            fragment.sortByOrderStatusButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_text_colour));
            fragment.sortByOrderStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else {
            fragment.sortByOrderStatusButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
            fragment.sortByOrderStatusButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
            fragment.sortByOrderStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        }
        fragment.updateFilterButtonText();
    }

     /**
      * Applies the same three styles as setTimeSorting, to the buy/sell button.
      */
     public static void setBuySellSorting(OrderHistoryFragment fragment, int sortingType) {
        fragment.buySellSortingMode = sortingType;
        if (sortingType == 0) {
            fragment.sortByBuySellButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_background_colour));
            fragment.sortByBuySellButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_text_colour));
            fragment.sortByBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else if (sortingType == 1) {
            fragment.sortByBuySellButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
            fragment.sortByBuySellButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
            fragment.sortByBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else {
            fragment.sortByBuySellButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
            fragment.sortByBuySellButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
            fragment.sortByBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
        }
        fragment.updateFilterButtonText();
    }

    @Override
    public final void onResponse(final XmlPacket packet, final XMLApiResponseMessage obj, final int statusCode) {
        // Trade notifications update orderHistory in place; if no full list has arrived yet, an
        // empty history is created to hold this one.
        if ((obj != null) && (obj instanceof order_trade_notification_response)) {
            if (this.orderHistory == null) {
                orderHistory = new order_history();
            }
            if(orderHistory!=null) {
                // A cancelled order is dropped from the outstanding order list
                boolean isMergeSuccessful = false;
                // Each order is tried in turn. In MODE_ORDER_HISTORY the removal check runs first
                // for that index, then merge, and the walk stops at the first order that accepts
                // the notification.
                for (int i = 0; i < orderHistory.size(); i++) {
                    if (this.filterMode == MODE_ORDER_HISTORY && orderHistory.get(i).order_no.equals(((order_trade_notification_response)obj).order_no) && "CAN".equals(((order_trade_notification_response)obj).order_status)){
                        orderHistory.remove(i);
                        break;
                    }
                    isMergeSuccessful = orderHistory.get(i).merge((order_trade_notification_response)obj);
                    if (isMergeSuccessful) {
                        break;
                    }
                }

                // isMergeSuccessful is still false after a removal, so the CAN test keeps the
                // removed order from coming back. For example, in MODE_ORDER_HISTORY a CAN for an
                // order not in the list adds nothing, while in MODE_CLIENT_ORDER the same
                // notification is added as a new order at index 0, the top of the list.
                if (!isMergeSuccessful &&(this.filterMode != MODE_ORDER_HISTORY || !"CAN".equals(((order_trade_notification_response)obj).order_status)) ) {
                    //Merging into existing order failed, create new order from the notification
                    orderHistory.add(0, order_response_order.initWithNotificationData((order_trade_notification_response)obj));
                }

                resetFilteredOrders();

                // The footer timestamp is set only when the reply carries one and the activity has
                // a footer bar.
                if (obj.getLastUpdated() != null && ((ExtendedActivity) getActivity()).getFooterBarFragment() != null) {
                    ((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(obj.getLastUpdated());
                }
            }
        } else if ((obj != null) && (obj instanceof order_response)) {
            // Each mode keeps only its own response type, and a reply of any other type returns
            // with the list unchanged. A filterMode outside the three constants accepts every
            // type.
            if (this.filterMode == MODE_ORDER_HISTORY) {
                if (!((order_response) obj).type.equals("os_order_response")) {
                    return;
                }
            } else if (this.filterMode == MODE_CLIENT_ORDER) {
                if (!((order_response) obj).type.equals("client_order_response")) {
                    return;
                }
            } else if (this.filterMode == MODE_CLIENT_ORDER_OTHER) {
                if (!((order_response) obj).type.equals("client_order_other_response")) {
                    return;
                }
            }

            order_response response = (order_response)obj;
            ArrayList<order_response_order> orders = response.order;
            if(orders != null){
                orders.size();
            }

            // A full response replaces the history, dropping any notifications merged into it
            // earlier, and the current filter and sort settings are applied to the new list.
            this.orderHistory = order_history.orderHistoryFrom_order_response_order(response.order);

            resetFilteredOrders();

            if (obj.getLastUpdated() != null && ((ExtendedActivity) getActivity()).getFooterBarFragment() != null) {
                ((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(obj.getLastUpdated());
            }
        }


    }

    @Override
    public final void onRequestFailed() {
    }


    @Override
    public void initViews() {
        TextView headerTextView = (TextView) getActivity().findViewById(R.id.orderHistoryHeaderTextView);
        if (headerTextView != null) {
            Drawable drawable = headerTextView.getBackground();
            if (drawable instanceof ColorDrawable) {

                int color = ((ColorDrawable) drawable).getColor();
                int alpha = Color.alpha(color);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                BorderDrawable mBorderDrawable = new BorderDrawable();
                mBorderDrawable.setFillColor(ThemeHelper.INSTANCE.getMainColor());
                mBorderDrawable.setEdges(true, true, false, false);
                headerTextView.setBackgroundDrawable(mBorderDrawable);
            }
        }
    }


}
