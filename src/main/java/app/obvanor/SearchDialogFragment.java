/*
 * Shows a full-screen list of managed client accounts and writes the picked one into the shared
 * account helper and onto the calling button. The fragment registers itself with AppSession as the
 * second callback, so account enquiry responses arrive in onResponse. onResponse stores the items
 * in tableData, updates the status line from statusId and rebuilds the list. Tapping a row reads
 * tableData at the same position, applies it, unregisters the callback and dismisses the dialog.
 */
package app.obvanor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.h_2;
import androidx.appcompat.widget.u2_2;

import account.ClientAccountInfo;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.AppContext;
import app.ui.listeners.ActionClickListener;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.PressedClientAccEffectButton;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.id_value_response;
import hk.com.lanberel.xml.model.id_value_response_item;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

/**
 * Full-screen dialog listing managed client accounts; the picked account is
 * applied to the callback button.
 **/
public final class SearchDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, ResponseCallback {
    public String selectedExchange;

    public EditText searchBox;

    /**
     * Response items in the order the list shows them; onItemClick relies on this to map a row
     * position back to an item.
     */
    public ArrayList tableData;

    public Timer searchTimer = null;

    public View dialogView;

    /**
     * Status shown under the search box: 1 means loading with a spinner, 2 means results found,
     * and any other value means no result.
     */
    public int statusId;

    public SearchDialogCallback callback;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        final Dialog dialog;
        dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        final LayoutInflater inflater = getActivity().getLayoutInflater();

        dialogView = inflater.inflate(R.layout.search_dialog_fragment, null);

        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // bundle.
        selectedExchange = getArguments().getString("selectedExchangeString", "");

        // Transparent Background....
        final ColorDrawable transparentDraw = new ColorDrawable(Color.WHITE & 0x00FFFFFF);
        transparentDraw.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(transparentDraw);
        dialog.getWindow().setContentView(dialogView);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;

        dialog.setCanceledOnTouchOutside(false);

        final EditText searchTextView = (EditText) dialogView.findViewById(R.id.serachBox);

        final TextWatcher textWatcher = new u2_2(this, 9);

        searchTextView.addTextChangedListener(textWatcher);

        // Must run before searchBox is used below, because setTableView is what assigns searchBox;
        // with an empty type it shows an empty list.
        setTableView("");

        final AppSession appMgr = AppSession.INSTANCE;
        // From here on account enquiry responses reach onResponse; onItemClick clears the
        // registration again.
        appMgr.setSecondCallback(this);
        appMgr.setUIContext((ExtendedActivity) getActivity());
        searchBox.setFocusableInTouchMode(true);
        // Shows whatever statusId holds, which is no result unless setStatusId ran before the
        // dialog was created.
        updateStatusView();

        final Button backButton = (Button) dialogView.findViewById(R.id.backButton);

        backButton.setOnClickListener(new ActionClickListener(this, 10));

        return dialog;
    }

    /**
     * Rebuilds the list from scratch with a new adapter on each call, so nothing is appended to
     * earlier rows. Only the managed account response type fills rows, one per tableData item with
     * its title and value. Any other type, or a null tableData, leaves the list empty.
     */
    public void setTableView(final String type) {
        final ArrayList spans = new ArrayList();

        final h_2 adapter = new h_2(getActivity(), 0, spans, 5);

        searchBox = (EditText) dialogView.findViewById(R.id.serachBox);
        AppContext.setEditTextFilterDigitAndLetter(searchBox);
        final ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (type.equals("managed_client_acc_enq_response")) {
            for (int i = 0; tableData != null && i < tableData.size(); i++) {

                final id_value_response_item item = (id_value_response_item) tableData.get(i);

                final String id = item.id;
                final String title = item.title;
                final String value = item.value;

                final TitleValueItem accitem = new TitleValueItem();
                accitem.title = title;
                accitem.value = value;
                adapter.add(accitem);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public final void updateStatusView() {
        final ProgressBar pb = (ProgressBar) dialogView.findViewById(R.id.progressSearchBar);
        final TextView tv = (TextView) dialogView.findViewById(R.id.statusTextView);
        // Resets to the no-result text with the spinner hidden first, so each call reflects only
        // the current statusId.
        tv.setText(R.string.searchdialogfragment_no_result);
        pb.setVisibility(View.GONE);
        if (statusId == 1) {
            pb.setVisibility(View.VISIBLE);
            tv.setText(R.string.searchdialogfragment_loading);
        } else if (statusId == 2) {
            tv.setText(R.string.searchdialogfragment_hv_result);
        }
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId) {
        if (callback != null) {
            final id_value_response_item item = (id_value_response_item) this.tableData.get(position);
            final String id = item.id;
            final SearchDialogCallback callback = this.callback;
            // The callback must be a PressedClientAccEffectButton; this cast sits outside the try,
            // so another callback type throws ClassCastException.
            final PressedClientAccEffectButton button = (PressedClientAccEffectButton) callback;
            try {
                final String id2 = item.id;
                final String title = item.title;
                final String value = item.value;
                // A null id leaves the account helper and the button unchanged, yet the dialog
                // still closes.
                if (id2 != null) {
                    // The account is written into a static helper shared through
                    // PressedClientAccEffectButton, and the button text is then read back from it.
                    final ClientAccountInfo account = PressedClientAccEffectButton.helper;
                    account.setClient_acc_id(id2);
                    account.setClient_acc_title(title);
                    account.setClient_acc_value(value);
                    button.setText(account.getClient_acc_title());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a callback is set, so the response registration never outlives a
        // pick.
        AppSession.INSTANCE.setSecondCallback(null);
        SearchDialogFragment.this.dismiss();
    }

    @Override
    public final void onRequestFailed() {
    }

    @Override
    public final void onResponse(final XmlPacket packet, final XMLApiResponseMessage response, final int msgID) {
        Objects.toString(response);
        if (response != null) {
            response.toString();
            // Only an id_value_response of the managed account type is handled; every other
            // response is ignored.
            if (response instanceof id_value_response) {
                final id_value_response idResponse = (id_value_response) response;
                if (idResponse.type.equals("managed_client_acc_enq_response")) {
                    if (idResponse.items != null && idResponse.items.size() > 0) {
                        this.tableData = idResponse.items;
                        statusId = 2;
                        updateStatusView();
                        setTableView(idResponse.type);
                    } else {
                        // A null or empty item list clears tableData and shows no result over an
                        // empty list.
                        this.tableData = null;
                        statusId = 0;
                        updateStatusView();
                        setTableView(idResponse.type);
                    }
                }
            }
        }
    }

    public SearchDialogCallback getCallback() {
        return callback;
    }

    public ArrayList getTableDataResult() {
        return tableData;
    }

    public void setCallback(final SearchDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Does not refresh the view; updateStatusView has to run afterwards, as onCreateDialog does.
     */
    public void setStatusId(final int id) {
        statusId = id;
    }

    /**
     * Rows change only on the next setTableView call with the managed account type.
     */
    public void setTableDataResult(final ArrayList data) {
        tableData = data;
    }

}
